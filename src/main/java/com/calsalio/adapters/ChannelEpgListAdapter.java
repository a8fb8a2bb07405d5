/*
 * Shows a list of EpgModel entries as rows, each with a programme title and, when the programme
 * has both a start and a stop time, an "HH:mm - HH:mm" range and a visible arrow. getView builds a
 * new row on each call, points the shared label fields at it through initViews, and then fills and
 * styles those labels.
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
import java.util.List;

public class ChannelEpgListAdapter extends ArrayAdapter<EpgModel> {

    private static final int resource = R.layout.channel_epg_item;
    /**
     * Overwritten by initViews on every getView call, so these fields refer only to the row most
     * recently built and are valid only within that call.
     */
    private TextView lblChannelEpgNextProgramme, lblChannelEpgTime;
    private ImageView imgArrow;
    private SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
    /**
     * Field initializers run after the super constructor returns, so getContext() already holds
     * the context passed in.
     */
    private LayoutInflater mInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    public ChannelEpgListAdapter(Context context, List<EpgModel> objects) {
        super(context, resource, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A new row is inflated on every call and convertView is not used, so nothing set on an
        // earlier row, such as the arrow's visibility, carries over.
        View view = mInflater.inflate(resource, null);
        EpgModel channelEpg = getItem(position);
        initViews(view);
        lblChannelEpgNextProgramme.setText(channelEpg.getEpgChannelProgramme().getTitle());
        // The arrow stays hidden unless both times exist; without them the time label keeps
        // whatever text the layout gives it.
        imgArrow.setVisibility(View.INVISIBLE);
        if (channelEpg.getEpgChannelProgramme().getStart() != null && channelEpg.getEpgChannelProgramme().getStop() != null) {
            imgArrow.setVisibility(View.VISIBLE);
            String timeStart = sdf.format(channelEpg.getEpgChannelProgramme().getStart());
            String timeStop = sdf.format(channelEpg.getEpgChannelProgramme().getStop());
            lblChannelEpgTime.setText(timeStart + " - " + timeStop);

        }
        // Typefaces are set on every call because each row is newly inflated.
        lblChannelEpgNextProgramme.setTypeface(Util.getTypeface(getContext(), 3));
        lblChannelEpgTime.setTypeface(Util.getTypeface(getContext(), 2));

        return view;

    }

    /**
     * Must run before the label fields are touched in getView.
     */
    private void initViews(View view){
        lblChannelEpgNextProgramme = (TextView) view.findViewById(R.id.channel_epg_item_lblChannelName);
        lblChannelEpgTime = (TextView) view.findViewById(R.id.channel_epg_item_lblChannelTime);
        imgArrow = (ImageView) view.findViewById(R.id.channel_epg_arrow);
    }

}
