/*
 * Backs an expandable drawer in which each group is a SortedGenresModel and its children are that
 * group's GenreModel list. Group rows show the uppercased name, an icon picked by group position,
 * and an arrow that expands or collapses the group when tapped. Child rows show the genre name
 * with the same icon as their group. The constructor also initializes the shared image loader.
 */
package com.calsalio.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.calsalio.R;
import com.calsalio.model.GenreModel;
import com.calsalio.model.SortedGenresModel;

import java.util.ArrayList;

@SuppressWarnings("deprecation")
public class GenresListAdapter extends BaseExpandableListAdapter {

	private Context context;
	private ArrayList<SortedGenresModel> allGenres;
	/**
	 * Five icons, picked in a repeating cycle by group position in the view methods below.
	 */
	private int navIcons[] = {R.drawable.nav_documentary, R.drawable.nav_favorite_channels, R.drawable.nav_movie, R.drawable.nav_news, R.drawable.nav_porn};
	
	ImageLoader imageLoader = ImageLoader.getInstance();
    DisplayImageOptions options;
    ImageLoaderConfiguration config;

	public GenresListAdapter(Context context, ArrayList<SortedGenresModel> allGenres) {
		this.context = context;
		this.allGenres = allGenres;
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.nav_documentary)
				.showImageForEmptyUri(R.drawable.nav_documentary)
				.showImageOnFail(R.drawable.nav_documentary)
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();

		config = new ImageLoaderConfiguration.Builder(context).build();
		// Configures the library-wide singleton returned by getInstance.
		imageLoader.init(config);
	}

	@Override
	public int getGroupCount() {
		return this.allGenres.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// A group whose genre list is null counts as having zero children.
		return this.allGenres.get(groupPosition).getGenres() == null ? 0 : this.allGenres.get(groupPosition).getGenres().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return this.allGenres.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// The list view asks for children only at positions below getChildrenCount, so a group
		// with a null list never reaches this call.
		ArrayList<GenreModel> genres = this.allGenres.get(groupPosition).getGenres();
		return genres.get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		// The group id is simply its position, so the icon choice below depends on position.
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// The id is the child's position within its group, so children in different groups share
		// ids.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView, final ViewGroup parent) {
		SortedGenresModel group = (SortedGenresModel) getGroup(groupPosition);

		if (convertView == null) {
			LayoutInflater infalInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Inflated only when there is no recycled row; otherwise the old row is refilled.
			convertView = infalInflater.inflate(R.layout.drawer_list_item, null);
		}

		TextView txtParentTitle = (TextView) convertView.findViewById(R.id.title);
		ImageView imgLft = (ImageView) convertView.findViewById(R.id.icon);
		ImageView imgRight = (ImageView) convertView.findViewById(R.id.arrow);

		// Uppercased with the default locale.
		txtParentTitle.setText(group.getName().toUpperCase());

		// Positions 1 to 16 use navIcons[(position - 1) % 5], so position 7 gives navIcons[1] and
		// position 16 gives navIcons[0]; position 0 and positions above 16 fall through to
		// navIcons[1].
		if(getGroupId(groupPosition) == 1)
			imgLft.setImageResource(navIcons[0]);
		else if(getGroupId(groupPosition) == 2)
			imgLft.setImageResource(navIcons[1]);
		else if(getGroupId(groupPosition) == 3)
			imgLft.setImageResource(navIcons[2]);
		else if(getGroupId(groupPosition) == 4)
			imgLft.setImageResource(navIcons[3]);
		else if(getGroupId(groupPosition) == 5)
			imgLft.setImageResource(navIcons[4]);
		else if(getGroupId(groupPosition) == 6)
			imgLft.setImageResource(navIcons[0]);
		else if(getGroupId(groupPosition) == 7)
			imgLft.setImageResource(navIcons[1]);
		else if(getGroupId(groupPosition) == 8)
			imgLft.setImageResource(navIcons[2]);
		else if(getGroupId(groupPosition) == 9)
			imgLft.setImageResource(navIcons[3]);
		else if(getGroupId(groupPosition) == 10)
			imgLft.setImageResource(navIcons[4]);
		else if(getGroupId(groupPosition) == 11)
			imgLft.setImageResource(navIcons[0]);
		else if(getGroupId(groupPosition) == 12)
			imgLft.setImageResource(navIcons[1]);
		else if(getGroupId(groupPosition) == 13)
			imgLft.setImageResource(navIcons[2]);
		else if(getGroupId(groupPosition) == 14)
			imgLft.setImageResource(navIcons[3]);
		else if(getGroupId(groupPosition) == 15)
			imgLft.setImageResource(navIcons[4]);
		else if(getGroupId(groupPosition) == 16)
			imgLft.setImageResource(navIcons[0]);
		else
			imgLft.setImageResource(navIcons[1]);

		// An expanded group with no children still shows the right arrow.
		if(isExpanded && getChildrenCount(groupPosition) != 0)
			imgRight.setImageResource(R.drawable.arrow_down);
		else
			imgRight.setImageResource(R.drawable.arrow_right);

		// A new listener is attached on each bind, capturing isExpanded as it was at that moment;
		// parent is cast to ExpandableListView, so this adapter works only inside one.
		imgRight.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(isExpanded)
					((ExpandableListView) parent).collapseGroup(groupPosition);
				else
					((ExpandableListView) parent).expandGroup(groupPosition, true);
			}
		});

		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		GenreModel genre = (GenreModel) getChild(groupPosition, childPosition);

		// getChildView is reached only for existing children, so the count check holds whenever it
		// is called.
		if (convertView == null && getChildrenCount(groupPosition) > 0) {
			LayoutInflater infalInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = infalInflater.inflate(R.layout.drawer_list_child_item, null);
		}

		TextView txtChildTitle = (TextView) convertView.findViewById(R.id.child_title);
		ImageView imgleftIcon = (ImageView) convertView.findViewById(R.id.child_icon);

		txtChildTitle.setText(genre.getName());

		// This repeats the group's position-to-icon mapping, so every child shows the same icon as
		// its group.
		if(getGroupId(groupPosition) == 1)
			imgleftIcon.setImageResource(navIcons[0]);
		else if(getGroupId(groupPosition) == 2)
			imgleftIcon.setImageResource(navIcons[1]);
		else if(getGroupId(groupPosition) == 3)
			imgleftIcon.setImageResource(navIcons[2]);
		else if(getGroupId(groupPosition) == 4)
			imgleftIcon.setImageResource(navIcons[3]);
		else if(getGroupId(groupPosition) == 5)
			imgleftIcon.setImageResource(navIcons[4]);
		else if(getGroupId(groupPosition) == 6)
			imgleftIcon.setImageResource(navIcons[0]);
		else if(getGroupId(groupPosition) == 7)
			imgleftIcon.setImageResource(navIcons[1]);
		else if(getGroupId(groupPosition) == 8)
			imgleftIcon.setImageResource(navIcons[2]);
		else if(getGroupId(groupPosition) == 9)
			imgleftIcon.setImageResource(navIcons[3]);
		else if(getGroupId(groupPosition) == 10)
			imgleftIcon.setImageResource(navIcons[4]);
		else if(getGroupId(groupPosition) == 11)
			imgleftIcon.setImageResource(navIcons[0]);
		else if(getGroupId(groupPosition) == 12)
			imgleftIcon.setImageResource(navIcons[1]);
		else if(getGroupId(groupPosition) == 13)
			imgleftIcon.setImageResource(navIcons[2]);
		else if(getGroupId(groupPosition) == 14)
			imgleftIcon.setImageResource(navIcons[3]);
		else if(getGroupId(groupPosition) == 15)
			imgleftIcon.setImageResource(navIcons[4]);
		else if(getGroupId(groupPosition) == 16)
			imgleftIcon.setImageResource(navIcons[0]);
		else
			imgleftIcon.setImageResource(navIcons[1]);

		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Every child is selectable, so taps on children reach the list's child click listener.
		return true;
	}

}
