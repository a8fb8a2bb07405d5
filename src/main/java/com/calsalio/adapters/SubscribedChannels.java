/*
 * Lists ChannelObjectModel entries as subscribed_channels_item rows showing the wrapped channel's
 * logo and title. The constructor prepares TV-logo placeholder options and initialises the
 * ImageLoader singleton. getView then inflates a new row on each call, binds the fields through
 * initViews, and starts the asynchronous logo load before setting the title text and its typeface.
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
import com.calsalio.model.ChannelObjectModel;

import java.util.List;

public class SubscribedChannels extends ArrayAdapter<ChannelObjectModel> {
	private static int resource = R.layout.subscribed_channels_item;
	private TextView lblChannelName;
	private ImageView imgChannelLogo;
	private LayoutInflater mInflater;
	ImageLoader imageLoader = ImageLoader.getInstance();
	DisplayImageOptions options;
	ImageLoaderConfiguration config;

	public SubscribedChannels(Context context, List<ChannelObjectModel> objects) {
		super(context, resource, objects);
		mInflater = (LayoutInflater) getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		// tv_logo is shown while loading, for an empty URI and on failure, and loaded logos are
		// cached in memory and on disc.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.tv_logo)
				.showImageForEmptyUri(R.drawable.tv_logo)
				.showImageOnFail(R.drawable.tv_logo).cacheInMemory(true)
				.cacheOnDisc(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		config = new ImageLoaderConfiguration.Builder(context).build();
		imageLoader.init(config);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Because the row is always newly inflated, convertView is unused, and lblChannelName and
		// imgChannelLogo only ever refer to the row returned by the latest call.
		View view = mInflater.inflate(resource, null);
		ChannelObjectModel channel = getItem(position);

		initViews(view);
		imageLoader.displayImage(channel.getChannel().getLogo(),
				imgChannelLogo, options);
		lblChannelName.setText(channel.getChannel().getTitle());
		lblChannelName.setTypeface(Util.getTypeface(getContext(),
				3));

		return view;
	}

	private void initViews(View view) {
		lblChannelName = (TextView) view
				.findViewById(R.id.subscribed_channels_item_lblChannelName);

		imgChannelLogo= (ImageView) view.findViewById(R.id.subscribed_channels_item_imgChannelLogo);
	}

}
