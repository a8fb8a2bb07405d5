/*
 * Fills right_drawer_list_item rows with nothing but a ChannelModel's logo, loaded through the
 * shared ImageLoader singleton with a quick-links placeholder. Each getView call inflates a fresh
 * row, and initViews points the single imgChannel field at it before the image request is made.
 */
package com.calsalio.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.calsalio.R;
import com.calsalio.model.ChannelModel;

import java.util.List;

public class RightDrawerAdapter extends ArrayAdapter<ChannelModel> {

	static int resource = R.layout.right_drawer_list_item;
	private ImageView imgChannel;
	ImageLoader imageLoader = ImageLoader.getInstance();
	DisplayImageOptions options;
	private LayoutInflater mInflater;
	ImageLoaderConfiguration config;

	public RightDrawerAdapter(Context context, List<ChannelModel> objects) {
		super(context, resource, objects);
		mInflater = (LayoutInflater) getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		// One placeholder covers loading, an empty URI and failure. RGB_565 uses half the memory
		// per pixel of ARGB_8888 because it drops the alpha channel.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.right_quick_links)
				.showImageForEmptyUri(R.drawable.right_quick_links)
				.showImageOnFail(R.drawable.right_quick_links)
				.cacheInMemory(true).cacheOnDisc(true)
				.considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565)
				.build();
		config = new ImageLoaderConfiguration.Builder(context).build();
		imageLoader.init(config);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is built on every call, so imgChannel always refers to the row returned last.
		View view = mInflater.inflate(resource, null);
		ChannelModel channel = getItem(position);
		initViews(view);
		imageLoader.displayImage(channel.getLogo(), imgChannel, options);
		return view;
	}

	private void initViews(View view) {
		imgChannel = (ImageView) view
				.findViewById(R.id.right_drawer_list_item_imgQuickLink);
	}

	@Override
	public int getPosition(ChannelModel item) {
		return super.getPosition(item);
	}

}
