/*
 * Shows each ReminderObjectModel as a reminders_item row with the channel logo, the programme
 * title, the channel title and the programme's start and stop times. Unlike a holder-based
 * adapter, getView inflates a new row on every call and initViews rewrites the adapter's view
 * fields to point into that row, so initViews must run before any of those fields are set.
 */
package com.calsalio.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.calsalio.R;
import com.calsalio.common.Util;
import com.calsalio.model.ReminderObjectModel;

import java.text.SimpleDateFormat;
import java.util.List;

public class RemindersList extends ArrayAdapter<ReminderObjectModel> {

	/**
	 * Formats hours and minutes on a 24-hour clock in the device's default time zone, so a
	 * programme from 9:05 PM to 10:30 PM shows as "21:05 - 22:30".
	 */
	private SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
	private TextView lblReminderName, lblChannelName, lblTime;
	private ImageView imgChannel;
	ImageLoader imageLoader = ImageLoader.getInstance();
	DisplayImageOptions options;
	private LayoutInflater mInflater;
	ImageLoaderConfiguration config;
	private static final int resource= R.layout.reminders_item;

	public RemindersList(Context context, List<ReminderObjectModel> objects) {
		super(context, R.layout.reminders_item, objects);
		mInflater = (LayoutInflater) getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		// The live channels drawable is shown while loading, when the logo URI is empty and when
		// loading fails. Images are cached in memory and on disc, so rows scrolled back into view
		// don't fetch their logo again.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.live_channels_img)
				.showImageForEmptyUri(R.drawable.live_channels_img)
				.showImageOnFail(R.drawable.live_channels_img)
				.cacheInMemory(true).cacheOnDisc(true)
				.considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565)
				.build();
		config = new ImageLoaderConfiguration.Builder(context).build();
		imageLoader.init(config);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// convertView is ignored, so each call pays for a full inflate and a fresh set of view
		// lookups.
		View view = mInflater.inflate(resource, null);

		ReminderObjectModel reminder = getItem(position);

		initViews(view);

		imageLoader.displayImage(reminder.getContent().getLogo(), imgChannel,
				options);

		lblReminderName.setText(reminder.getEpgChannelProgramme().getTitle());

		String timeStart = sdf.format(reminder.getEpgChannelProgramme()
				.getStart());
		String timeStop = sdf
				.format(reminder.getEpgChannelProgramme().getStop());
		lblTime.setText(timeStart + " - " + timeStop);
		lblChannelName.setText(reminder.getContent().getTitle());

		lblReminderName.setTypeface(Util.getTypeface(getContext(),
				3));
		lblChannelName.setTypeface(Util.getTypeface(getContext(),
				2));
		lblTime.setTypeface(Util.getTypeface(getContext(), 2));
		return view;
	}

	private void initViews(View view) {
		imgChannel = (ImageView) view.findViewById(R.id.reminder_item_imgChannel);
		lblReminderName = (TextView) view
				.findViewById(R.id.reminder_item_lblChannelName);
		lblTime = (TextView) view.findViewById(R.id.reminder_item_lblTime);
		lblChannelName = (TextView) view.findViewById(R.id.reminder_item_lblChannel);
	}

}
