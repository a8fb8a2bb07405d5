/*
 * Shows each SubscriptionObjectModel as a subscribed_packages_item row that holds only the package
 * name, set in typeface 3, with the logo ImageView hidden. Each getView call inflates a new row,
 * and initViews rebinds the two view fields before they are used.
 */
package com.calsalio.adapters;

import android.content.Context;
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
import com.calsalio.model.SubscriptionObjectModel;

import java.util.List;

public class SubscribedPackages extends ArrayAdapter<SubscriptionObjectModel> {

	private TextView lblPackageName;
	private ImageView imgPackageLogo;
	private static final int resource = R.layout.subscribed_packages_item;
	/**
	 * Field initialisers run after the super constructor has stored the context, so getContext()
	 * is already valid here.
	 */
	private LayoutInflater mInflater = (LayoutInflater) getContext().getSystemService(
			Context.LAYOUT_INFLATER_SERVICE);
	ImageLoader imageLoader = ImageLoader.getInstance();
	DisplayImageOptions options;
	ImageLoaderConfiguration config;

	public SubscribedPackages(Context context,
			List<SubscriptionObjectModel> objects) {
		super(context, R.layout.subscribed_packages_item, objects);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = mInflater.inflate(R.layout.subscribed_packages_item, null);

		SubscriptionObjectModel subscription = getItem(position);
		initViews(view);
		lblPackageName.setText(subscription.getPackage().getName());
		// The logo view is set to GONE on every row, so it takes no space in the layout and the
		// package name alone fills the row.
		imgPackageLogo.setVisibility(View.GONE);
		lblPackageName.setTypeface(Util.getTypeface(getContext(),
				3));
		return view;
	}

	private void initViews(View view) {
		lblPackageName = (TextView) view
				.findViewById(R.id.subscribed_packages_item_lblPackageName);
		imgPackageLogo = (ImageView) view
				.findViewById(R.id.subscribed_packages_item_imgPackageLogo);
	}
}
