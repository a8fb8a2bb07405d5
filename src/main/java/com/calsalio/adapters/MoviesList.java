/*
 * Binds a list of VodObjectModel entries to movie_item rows, showing each movie's logo, title,
 * description and price. The constructor builds the image display options and initialises the
 * ImageLoader singleton that every adapter shares. getView then fills one row per position,
 * reusing rows through a ViewHolder kept in the view's tag, so the findViewById lookups run only
 * when a row is first inflated.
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
import com.calsalio.model.VodObjectModel;

import java.util.List;

public class MoviesList extends ArrayAdapter<VodObjectModel> {

	private List<VodObjectModel> vods;

	private static final int resource = R.layout.movie_item;
	ImageLoader imageLoader = ImageLoader.getInstance();
	DisplayImageOptions options;
	ImageLoaderConfiguration config;
	private LayoutInflater mInflater;

	public MoviesList(Context context, List<VodObjectModel> objects) {
		super(context, R.layout.movie_item, objects);
		vods = objects;
		mInflater = (LayoutInflater) getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		// The same drawable is shown while loading, for an empty logo URI and when loading fails,
		// so a row never shows a blank image. RGB_565 stores 2 bytes per pixel, so a 200x300 logo
		// takes 120,000 bytes instead of 240,000.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.movie_item)
				.showImageForEmptyUri(R.drawable.movie_item)
				.showImageOnFail(R.drawable.movie_item).cacheInMemory(true)
				.cacheOnDisc(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();

		config = new ImageLoaderConfiguration.Builder(context).build();
		imageLoader.init(config);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;		
		// A null convertView means there is no row to reuse, so one is inflated and its holder
		// attached with setTag. Otherwise the holder is read back from the tag, which works
		// because every reused row first went through this branch.
		if(convertView==null){
			convertView=mInflater.inflate(R.layout.movie_item, null);
			viewHolder= new ViewHolder();
			viewHolder.lblMovieName = (TextView) convertView.findViewById(R.id.movie_item_lblMovieName);
			viewHolder.lblMovieDescription = (TextView) convertView.findViewById(R.id.movie_item_lblMovieDescription);
			viewHolder.lblMoviePrice = (TextView) convertView.findViewById(R.id.movie_item_lblMoviePrice);
			viewHolder.imgMovie = (ImageView) convertView.findViewById(R.id.movie_item_imgMovie);
			convertView.setTag(viewHolder);
		}else{
			viewHolder= (ViewHolder) convertView.getTag();
		}
		VodObjectModel movie = getItem(position);
		imageLoader.displayImage(movie.getVod().getLogo(),
				viewHolder.imgMovie, options);
		viewHolder.lblMovieName.setText(movie.getVod().getTitle());
		viewHolder.lblMovieDescription.setText(movie.getVod()
				.getDescription());
		// A price of 4.99 appears as "$ 4.99".
		viewHolder.lblMoviePrice.setText("$ "
				+ movie.getVod().getPrice());
		viewHolder.lblMovieName.setTypeface(Util.getTypeface(getContext(),
				3));
		viewHolder.lblMovieDescription.setTypeface(Util.getTypeface(
				getContext(), 2));
		viewHolder.lblMoviePrice.setTypeface(Util.getTypeface(getContext(),
				2));
		return convertView;
	}	
	static class ViewHolder{
		private TextView lblMovieName;
		private TextView lblMovieDescription;
		private TextView lblMoviePrice;
		private ImageView imgMovie;
	}
}
