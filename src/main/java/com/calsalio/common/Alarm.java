/*
 * Posts a notification when a reminder alarm is delivered. The programme name is the title, and
 * the text is the channel found by channelId in the channelMap extra, or empty when no channel
 * matches. Tapping the notification opens LiveChannelsActivity and clears it.
 */
package com.calsalio.common;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.calsalio.LiveChannelsActivity;
import com.calsalio.R;
import com.calsalio.model.ChannelModel;

import java.util.HashMap;

/**
 * Fires when a reminder's alarm goes off: a notification names the programme and its channel,
 * and opens the live channels.
 */
public class Alarm extends BroadcastReceiver {

	@SuppressWarnings({ "unchecked", "deprecation" })
	@Override
	public void onReceive(Context context, Intent intent) {
		String programme = intent.getStringExtra("epgChannelProgrammName");
		HashMap<String, ChannelModel> channelMap = (HashMap<String, ChannelModel>) intent.getSerializableExtra("channelMap");
		ChannelModel channel = channelMap.get(intent.getStringExtra("channelId"));

		// Request code 0 with FLAG_UPDATE_CURRENT means every alarm shares one PendingIntent.
		PendingIntent openChannels = PendingIntent.getActivity(context, 0,
				new Intent(context, LiveChannelsActivity.class), PendingIntent.FLAG_UPDATE_CURRENT);
		Notification notification = new Notification.Builder(context)
				.setSmallIcon(R.drawable.notification)
				.setContentTitle(programme)
				.setContentText(channel == null ? "" : channel.getTitle())
				.setContentIntent(openChannels)
				.setAutoCancel(true)
				.build();

		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// The programme id is the notification id, so a second alarm for the same programme
		// replaces the first notification.
		notificationManager.notify(Integer.parseInt(intent.getStringExtra("epgChannelProgrammeId")), notification);
	}
}
