/*
 * Shows a list of reminders as rows, each with its programme's title and an "HH:mm - HH:mm" time
 * range, for example "20:00 - 21:30" for a programme from 20:00 to 21:30. getView inflates a new
 * row on each call, binds the label fields to it with initViews, and then fills and styles them.
 */
package com.calsalio.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.calsalio.R;
import com.calsalio.common.Util;
import com.calsalio.model.ReminderObjectModel;

import java.text.SimpleDateFormat;
import java.util.List;

public class ChannelReminderListAdapter extends ArrayAdapter<ReminderObjectModel> {

    private static final int resource = R.layout.channel_reminder_item;
    /**
     * These are reassigned for each row built, so they are meaningful only inside the current
     * getView call.
     */
    private TextView lblReminderName, lblReminderTime;
    private SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
    private LayoutInflater mInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    public ChannelReminderListAdapter(Context context, List<ReminderObjectModel> objects) {
        super(context, resource, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A fresh row is inflated each time and convertView is ignored, so no state from earlier
        // rows carries over.
        View view = mInflater.inflate(resource, null);
        ReminderObjectModel reminder = getItem(position);
        initViews(view);
        lblReminderName.setText(reminder.getEpgChannelProgramme().getTitle());
        // Start and stop are formatted with no null check, so every reminder's programme is
        // expected to carry both times.
        String timeStart = sdf.format(reminder.getEpgChannelProgramme().getStart());
        String timeStop = sdf.format(reminder.getEpgChannelProgramme().getStop());
        lblReminderTime.setText(timeStart + " - " + timeStop);
        lblReminderName.setTypeface(Util.getTypeface(getContext(), 3));
        lblReminderTime.setTypeface(Util.getTypeface(getContext(), 2));

        return view;
    }

    /**
     * Binds the label fields to the given row and must run before they are written.
     */
    private void initViews(View view){
        lblReminderName = (TextView) view.findViewById(R.id.channel_reminder_item_lblChannelName);
        lblReminderTime = (TextView) view.findViewById(R.id.channel_reminder_item_lblChannelTime);
    }

}
