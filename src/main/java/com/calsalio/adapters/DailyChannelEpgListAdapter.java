/*
 * Lists a day's EpgModel entries as rows, each with a title and an "HH:mm - HH:mm" range, and
 * hides the arrow for programmes that had already ended when the adapter was created. getView
 * inflates a new row on each call, binds the shared fields with initViews, and then fills and
 * styles them.
 */
package com.calsalio.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calsalio.R;
import com.calsalio.common.Util;
import com.calsalio.model.EpgModel;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class DailyChannelEpgListAdapter extends ArrayAdapter<EpgModel> {

    private static final int resource = R.layout.channel_epg_item;
    private TextView lblChannelEpgNextProgramme, lblChannelEpgTime;
    private ImageView imgArrow;
    SimpleDateFormat formatHours = new SimpleDateFormat("HH:mm");
    /**
     * Captured once, when the adapter is constructed, so every row is compared against that
     * moment; a programme that ends later stays arrowed until a new adapter is built.
     */
    Date timeNow = new Date();
    private LayoutInflater mInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    public DailyChannelEpgListAdapter(Context context, List<EpgModel> objects) {
        super(context, resource, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Each row is newly inflated, so the arrow starts from the layout's visibility and is only
        // ever hidden, never re-shown.
        View view = mInflater.inflate(resource, null);
        EpgModel channelEpg = getItem(position);
        initViews(view);
        lblChannelEpgNextProgramme.setText(channelEpg.getEpgChannelProgramme().getTitle());
        // Both times are formatted without a null check, so every programme must carry start and
        // stop.
        lblChannelEpgTime.setText(formatHours.format(channelEpg.getEpgChannelProgramme().getStart()) + " - " + formatHours.format(channelEpg.getEpgChannelProgramme().getStop()));

        // Example: with timeNow at 14:00, a 12:00-13:30 programme hides its arrow, while one from
        // 13:30 to 15:00 keeps it; a stop equal to timeNow is not before it, so the arrow stays.
        if (channelEpg.getEpgChannelProgramme().getStop().before(timeNow))
            imgArrow.setVisibility(View.INVISIBLE);
        lblChannelEpgNextProgramme.setTypeface(Util.getTypeface(getContext(), 3));
        lblChannelEpgTime.setTypeface(Util.getTypeface(getContext(), 2));

        return view;

    }

    /**
     * Must run before getView writes to the label fields.
     */
    private void initViews(View view) {
        lblChannelEpgNextProgramme = (TextView) view.findViewById(R.id.channel_epg_item_lblChannelName);
        lblChannelEpgTime = (TextView) view.findViewById(R.id.channel_epg_item_lblChannelTime);
        imgArrow = (ImageView) view.findViewById(R.id.channel_epg_arrow);
    }

}
