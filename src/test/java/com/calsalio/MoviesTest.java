/*
 * Tests the movies list and its genre drawer, and provides rows, groups and clickGroup, which
 * MovieTest also uses. rows renders each adapter position fresh and joins its name and price text.
 * groups reads each drawer group's title the same way. clickGroup taps a group by position and
 * idles so the list reload can finish.
 */
package com.calsalio;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.calsalio.model.VodModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MoviesTest extends AppTestCase {

	@Test
	public void listsMoviesFiltersByGenreAndOpensAMovie() {
		signIn("anna", "secret");
		MoviesActivity movies = Robolectric.buildActivity(MoviesActivity.class).setup().get();
		idle();
		ListView list = (ListView) movies.findViewById(R.id.movies_lvMovies);
		// Rows come in the order the server lists the movies.
		assertEquals(Arrays.asList("The Long Winter $ 3.99", "Night Shift $ 4.99", "Laugh Track $ 2.99",
				"Ocean Deep $ 1.99", "Second Chances $ 3.49"), rows(list));

		// Drama holds Crime: the server answers the movies of both
		clickGroup(movies, groups(movies).indexOf("DRAMA"));
		assertEquals("DRAMA", ((TextView) movies.findViewById(R.id.actionBar_title)).getText().toString());
		assertEquals(Arrays.asList("The Long Winter $ 3.99", "Night Shift $ 4.99", "Second Chances $ 3.49"), rows(list));
		// Group 0, ALL MOVIES, brings back all five.
		clickGroup(movies, 0);
		assertEquals(5, list.getAdapter().getCount());

		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		Intent started = shadowOf(movies).getNextStartedActivity();
		assertEquals(MovieActivity.class.getName(), started.getComponent().getClassName());
		// not rented: the trailer's address, a DASH manifest
		assertEquals("http://127.0.0.1/vod/2-trailer.mpd", started.getDataString());
		// Content type 0 goes with the trailer; the -1 default would show the extra was never set.
		assertEquals(0, started.getIntExtra(MovieActivity.CONTENT_TYPE_EXTRA, -1));
		assertEquals("Night Shift", ((VodModel) started.getParcelableExtra("movie")).getTitle());
		assertEquals("Tom Hale", started.getStringExtra("directorName"));
	}

	@Test
	public void drawerPinsAllAndRentedAndNestsSubGenresUnderTheirParent() {
		// A second user, so the drawer is checked apart from anna's session.
		signIn("ben", "password1");
		MoviesActivity movies = Robolectric.buildActivity(MoviesActivity.class).setup().get();
		idle();
		List<String> groups = groups(movies);
		assertEquals(Arrays.asList("ALL MOVIES", "RENTED"), groups.subList(0, 2));
		// top-level genres only, in any order; Crime is Drama's child
		assertEquals(5, groups.size());
		assertEquals(true, groups.containsAll(Arrays.asList("DRAMA", "COMEDY", "DOCUMENTARY")));
		ExpandableListView drawer = (ExpandableListView) movies.findViewById(R.id.left_drawer);
		ExpandableListAdapter adapter = drawer.getExpandableListAdapter();
		int drama = groups.indexOf("DRAMA");
		assertEquals(1, adapter.getChildrenCount(drama));
		// isLastChild is true since Crime is Drama's only child.
		TextView child = (TextView) adapter.getChildView(drama, 0, true, null, drawer).findViewById(R.id.child_title);
		assertEquals("Crime", child.getText().toString());
		assertEquals(0, adapter.getChildrenCount(groups.indexOf("COMEDY")));
	}

	static List<String> rows(ListView list) {
		ListAdapter adapter = list.getAdapter();
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			// A null convert view makes the adapter build a new row each call, so no row is
			// reused.
			android.view.View row = adapter.getView(i, null, list);
			rows.add(((TextView) row.findViewById(R.id.movie_item_lblMovieName)).getText() + " "
					+ ((TextView) row.findViewById(R.id.movie_item_lblMoviePrice)).getText());
		}
		return rows;
	}

	static List<String> groups(MoviesActivity movies) {
		ExpandableListView drawer = (ExpandableListView) movies.findViewById(R.id.left_drawer);
		ExpandableListAdapter adapter = drawer.getExpandableListAdapter();
		List<String> groups = new ArrayList<String>();
		for (int i = 0; i < adapter.getGroupCount(); i++) {
			TextView title = (TextView) adapter.getGroupView(i, false, null, drawer).findViewById(R.id.title);
			groups.add(title.getText().toString());
		}
		return groups;
	}

	/** Taps a drawer group; with no group expanded its flat position is the group's. */
	static void clickGroup(MoviesActivity movies, int group) {
		ExpandableListView drawer = (ExpandableListView) movies.findViewById(R.id.left_drawer);
		// The group index doubles as position and id; idle lets the filtered list load.
		drawer.performItemClick(drawer.getExpandableListAdapter().getGroupView(group, false, null, drawer), group, group);
		idle();
	}
}
