/*
 * Adapter for the live channel list, in which each row shows the channel logo loaded by Universal
 * Image Loader, the channel title, and up to three EPG entries for now, next and later. It keeps
 * objects, the full list given to the constructor, and objectsFiltered, the list on screen;
 * getCount, getItem, getPosition and getView all read objectsFiltered. ListFilter builds a
 * case-insensitive title match in performFiltering, then publishResults swaps the result into
 * objectsFiltered and notifies the list. Both fields begin as the same list reference.
 */
package com.calsalio.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.calsalio.R;
import com.calsalio.common.Util;
import com.calsalio.model.ChannelModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class ChannelsList extends ArrayAdapter<ChannelModel> {

    public static final String TAG = ChannelsList.class.getSimpleName();
    private static final int resource = R.layout.live_channels_item;
    private SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
    /**
     * objects is never reassigned after construction, while objectsFiltered is replaced by each
     * filter result; an empty filter points it back at objects itself rather than at a copy.
     */
    private List<ChannelModel> objects = null, objectsFiltered = null;
    private LayoutInflater mInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    private Filter mFilter;
    private Context context;

    /**
     * getInstance returns the library's shared loader, so the init call in the constructor
     * configures it for the whole app, not only for this adapter.
     */
    ImageLoader imageLoader = ImageLoader.getInstance();
    DisplayImageOptions options;
    ImageLoaderConfiguration config;    

    public ChannelsList(Context context, List<ChannelModel> objects) {
        super(context, R.layout.live_channels_item, objects);
        this.objects = objects;
        this.objectsFiltered = objects;

        // The same placeholder drawable is shown while loading, for an empty URI and on failure;
        // RGB_565 stores 2 bytes per pixel instead of 4, which halves bitmap memory.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.live_channels_img)
                .showImageForEmptyUri(R.drawable.live_channels_img)
                .showImageOnFail(R.drawable.live_channels_img)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();

        config = new ImageLoaderConfiguration.Builder(context).build();
        imageLoader.init(config);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // The position indexes the filtered list, not the list held by ArrayAdapter, so rows match
        // what getCount reports.
        ChannelModel channel = objectsFiltered.get(position);
        ViewHolder viewHolder;
        // Views are recycled through the ViewHolder, so the labels are reset below before the
        // row is filled for this channel.
        if (convertView == null) {
            convertView = mInflater.inflate(resource, null);
            viewHolder = new ViewHolder();
            viewHolder.imgChannel = (ImageView) convertView.findViewById(R.id.live_channels_item_imgChannel);
            viewHolder.lblChannelName = (TextView) convertView.findViewById(R.id.live_channels_item_lblChannelName);
            viewHolder.lblRightNowTitle = (TextView) convertView.findViewById(R.id.live_channels_item_lblRightNowTitle);
            viewHolder.lblNextTitle = (TextView) convertView.findViewById(R.id.live_channels_item_lblNextTitle);
            viewHolder.lblLaterTitle = (TextView) convertView.findViewById(R.id.live_channels_item_lblLaterTitle);
            viewHolder.lblNextStart = (TextView) convertView.findViewById(R.id.live_channels_item_lblTimeNextStart);
            viewHolder.lblNow = (TextView) convertView.findViewById(R.id.live_channels_item_lblRightNow);
            viewHolder.lblLaterStart = (TextView) convertView.findViewById(R.id.live_channels_item_lblTimeLaterStart);
            // Typefaces do not depend on the channel, so they are set once when the row is created
            // and recycled rows keep them.
            viewHolder.lblChannelName.setTypeface(Util.getTypeface(getContext(), 3));
            viewHolder.lblRightNowTitle.setTypeface(Util.getTypeface(getContext(), 2));
            viewHolder.lblNextTitle.setTypeface(Util.getTypeface(getContext(), 2));
            viewHolder.lblLaterTitle.setTypeface(Util.getTypeface(getContext(), 2));
            viewHolder.lblNextStart.setTypeface(Util.getTypeface(getContext(), 2));
            viewHolder.lblLaterStart.setTypeface(Util.getTypeface(getContext(), 2));
            viewHolder.lblNow.setTypeface(Util.getTypeface(getContext(), 1));
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder)convertView.getTag();
        }

        // A null or empty logo URI shows the placeholder set in options.
        imageLoader.displayImage(channel.getLogo(), viewHolder.imgChannel, options);
        viewHolder.lblChannelName.setText(channel.getTitle());
        // Reset on every bind because the branch with no EPG replaces this text with the no-data
        // notice.
        viewHolder.lblNow.setText(R.string.live_channels_right_now);
        for (TextView label : new TextView[] {viewHolder.lblRightNowTitle, viewHolder.lblNextTitle, viewHolder.lblLaterTitle, viewHolder.lblNextStart, viewHolder.lblLaterStart}) {
            label.setText(null);
            label.setVisibility(View.VISIBLE);
        }
        // Entries 0, 1 and 2 fill now, next and later in that order; for example, a list of two
        // fills the now and next labels and leaves the later labels blank but visible, and an
        // empty non-null list shows the now heading with every label empty.
        if (channel.getEpg() != null) {
        	if (channel.getEpg().size() > 0) {
        		viewHolder.lblRightNowTitle.setText(channel.getEpg().get(0).getTitle());
			}
			if (channel.getEpg().size() > 1) {
				viewHolder.lblNextTitle.setText(channel.getEpg().get(1).getTitle());
				// Only the next and later entries show a time range; the now entry shows its title
				// alone.
				String timeStart = sdf.format(channel.getEpg().get(1).getStart());
				String timeStop = sdf.format(channel.getEpg().get(1).getStop());
				viewHolder.lblNextStart.setText(timeStart + " - " + timeStop);
			}
			if (channel.getEpg().size() > 2) {
				viewHolder.lblLaterTitle.setText(channel.getEpg().get(2).getTitle());
				String timeStart = sdf.format(channel.getEpg().get(2).getStart());
				String timeStop = sdf.format(channel.getEpg().get(2).getStop());
				viewHolder.lblLaterStart.setText(timeStart + " - " + timeStop);
			}
		}else{
			// Views hidden here are shown again above when the row is reused for another channel.
			viewHolder.lblNow.setText(R.string.no_epg_channel_data);
			// With no EPG list, only the logo, the channel name and the no-data notice remain on
			// screen.
			viewHolder.lblNextTitle.setVisibility(View.GONE);
			viewHolder.lblLaterTitle.setVisibility(View.GONE);
			viewHolder.lblNextStart.setVisibility(View.GONE);
			viewHolder.lblLaterStart.setVisibility(View.GONE);
			viewHolder.lblRightNowTitle.setVisibility(View.GONE);
		}

        return convertView;
    }

    @Override
    public int getCount() {
        // The count follows the filtered list, so the list view shows only the current matches.
        return objectsFiltered.size();
    }

    @Override
    public int getItemViewType(int position) {
        // All rows share one view type; getView resets a recycled row before filling it.
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        // Must be at least the largest type returned by getItemViewType, plus one; the list reads
        // it when the adapter is attached.
        return 1;
    }
    
    @Override
    public ChannelModel getItem(int position) {
    	// Overridden so that positions from click handlers resolve against the filtered rows and
    	// not against the full list.
    	return objectsFiltered.get(position);
    }

    @Override
    public Filter getFilter() {
        // Created lazily and then reused, so every caller gets the same filter instance.
        if (mFilter == null) {
            mFilter = new ListFilter();
        }
        return mFilter;
    }
    
    @Override
    public int getPosition(ChannelModel item) {
    	// Uses ChannelModel's equals and returns -1 when the item is not in the current filtered
    	// view.
    	return objectsFiltered.indexOf(item);
    }

    /**
     * Runs performFiltering on a worker thread and publishResults on the UI thread, so the swap of
     * objectsFiltered happens on the UI thread.
     */
    private class ListFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            // The constraint and each title are lowercased with the default locale, so matching
            // ignores case.
            String filterText = constraint == null ? null : constraint.toString().toLowerCase();
            if (filterText == null || filterText.length() == 0) {
                // The lock is the ListFilter instance, held while objects is read.
                synchronized (this) {
                    results.values = objects;
                    results.count = objects.size();
                }
            } else {
                List<ChannelModel> mObjects = new ArrayList<ChannelModel>();
                List<ChannelModel> mObjectsFiltered = new ArrayList<ChannelModel>();
                synchronized (this) {
                    // Takes a snapshot of the full list so the loop below walks a stable copy.
                    mObjects.addAll(objects);
                }
                for (int i = 0, l = mObjects.size(); i < l; i++) {
                    ChannelModel c = mObjects.get(i);
                    // Substring match; for example "News" becomes "news" and matches "Evening
                    // News" and "news 24" but not "Newsround"? No: it matches "Newsround" too,
                    // since "newsround" contains "news". Every title must be non-null here.
                    if (c.getTitle().toLowerCase().contains(filterText)) {
                        mObjectsFiltered.add(c);
                    }
                }
                results.values = mObjectsFiltered;
                results.count = mObjectsFiltered.size();
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, final FilterResults results) {
            // When the count is zero the list is invalidated, and otherwise it is told the data
            // changed; in both cases objectsFiltered is replaced first.
            objectsFiltered = (List<ChannelModel>) results.values;
            if (results.count == 0) {
                notifyDataSetInvalidated();
            } else {
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Stored as the row's tag so findViewById runs only when a row is first inflated.
     */
    static class ViewHolder {
    	private ImageView imgChannel;
    	private TextView lblChannelName;
    	private TextView lblRightNowTitle;
    	private TextView lblNextTitle;
		private TextView lblLaterTitle;
		private TextView lblNextStart;
		private TextView lblNow;
		private TextView lblLaterStart;
    }

}
