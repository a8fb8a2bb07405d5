/*
 * Shows the movie catalogue in a list beside a left drawer of genres, and opens MovieActivity for
 * a tapped movie. On creation, if the device is online, two background tasks start together: one
 * fetches the genres, which sortingGenres groups into the drawer, and one fetches all movies,
 * which fillData puts in the list and which then starts a fetch of rented movies. Drawer clicks
 * choose all movies, the rented list or one genre, each loaded by its own task, and every task
 * builds its path from the stored client id, device id and token. rentedVodsList, refreshed on
 * each resume, sets the rented flag sent with a tapped movie, and genresSortedOnclick mirrors the
 * drawer's group order.
 */
package com.calsalio;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import android.widget.ExpandableListAdapter;
import com.calsalio.adapters.GenresListAdapter;
import com.calsalio.adapters.MoviesList;
import com.calsalio.common.ApplicationData;
import com.calsalio.common.RequestMethod;
import com.calsalio.common.RestClient;
import com.calsalio.common.Util;
import com.calsalio.model.GenreListModel;
import com.calsalio.model.GenreObjectModel;
import com.calsalio.model.SortedGenresModel;
import com.calsalio.model.VodListModel;
import com.calsalio.model.VodObjectModel;
import com.calsalio.model.WSResponseModel;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

public class MoviesActivity extends BaseActivity {

	private ListView lvMovies;

	// movies list adapter
	private MoviesList moviesAdapter;

	/**
	 * Id of the genre chosen in the drawer; set by the group click listener and read by
	 * MoviesByGenre when it builds its request path.
	 */
	private String genreId;

	DrawerLayout mDrawerLayout;

	ExpandableListView mDrawerList;

	private ActionBarDrawerToggle mDrawerToggle;

	private CharSequence mDrawerTitle;

	private CharSequence mTitle;

	ExpandableListAdapter listAdapter;

	private GenresListAdapter genresAdapter;

	/**
	 * Holds the same entries, in the same order, as the drawer's groups, so a group position
	 * indexes straight into it; replaced by sortingGenres.
	 */
	private ArrayList<SortedGenresModel> genresSortedOnclick = new ArrayList<SortedGenresModel>();
	/**
	 * Last rented list received; written by each finished RentedVods and read when a movie is
	 * tapped and when the Rented entry is chosen.
	 */
	private ArrayList<VodObjectModel> rentedVodsList = new ArrayList<VodObjectModel>();

	private TextView lblTitle;

	private boolean rented;

	/**
	 * Offset reached by the previous slide step, used only below API 11 as the start point of the
	 * next zero-length animation.
	 */
	private float lastTranslate = 0.0f;

	FrameLayout mframe;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The drawer layout is the content view and the movies layout is inflated into its content
		// frame, so the later findViewById calls reach views from both.
		setContentView(R.layout.navigation_drawer_left);
		FrameLayout frameLayout = (FrameLayout) findViewById(R.id.activity_frame);
		LayoutInflater inflater = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View activityview = inflater.inflate(R.layout.movies_list_activity,
				null, false);
		frameLayout.addView(activityview);
		// Order matters: showActionBar sets lblTitle and initViews sets lvMovies, and
		// setControlActions and the drawer listener below both use them.
		showActionBar();
		initViews();
		setControlActions();

		// ORs the constant 8 into the decor view's current flags, so flags already set are kept.
		getWindow()
				.getDecorView()
				.setSystemUiVisibility(
						getWindow().getDecorView().getSystemUiVisibility()
								| 8);

		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		mDrawerList = (ExpandableListView) findViewById(R.id.left_drawer);
		mframe = (FrameLayout) findViewById(R.id.activity_frame);

		mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout,
				R.drawable.nav_drawer_icon, R.string.navigation_drawer_open,
				R.string.navigation_drawer_close) {

			/** Called when a drawer has settled in a completely closed state. */
			public void onDrawerClosed(View view) {
				getActionBar().setTitle(mTitle);
				invalidateOptionsMenu();
			}

			/** Called when a drawer has settled in a completely open state. */
			public void onDrawerOpened(View drawerView) {
				getActionBar().setTitle(mDrawerTitle);
				invalidateOptionsMenu();
			}

			// Moves the content frame along with the drawer: for a 300 px wide drawer half open
			// (offset 0.5) the frame shifts 150 px.
			public void onDrawerSlide(View drawerView, float slideOffset) {
				float moveFactor = (mDrawerList.getWidth() * slideOffset);

				if (Build.VERSION.SDK_INT >= 11) {
					mframe.setTranslationX(moveFactor);
				} else {
					// Older platforms lack setTranslationX, so a zero-length animation that keeps
					// its end state moves the frame from the last offset to the new one.
					TranslateAnimation anim = new TranslateAnimation(
							lastTranslate, moveFactor, 0.0f, 0.0f);
					anim.setDuration(0);
					anim.setFillAfter(true);
					mframe.startAnimation(anim);

					lastTranslate = moveFactor;
				}
			}
		};

		// Set the drawer toggle as the DrawerListener
		mDrawerLayout.setDrawerListener(mDrawerToggle);

		// Genres and movies are fetched in parallel; offline, nothing is loaded and only a toast
		// is shown.
		if (Util.isOnline(MoviesActivity.this)) {
			MovieGenres movieGenres = new MovieGenres();
			movieGenres.execute();

			DownloadMovies downloadMovies = new DownloadMovies();
			downloadMovies.execute();
		} else {
			Toast.makeText(MoviesActivity.this,
					getResources().getString(R.string.no_internet_connection),
					Toast.LENGTH_LONG).show();
		}

		mDrawerList
				.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

					@Override
					public boolean onGroupClick(ExpandableListView parent,
							View v, int groupPosition, long id) {

						// Positions 0 and 1 are the All movies and Rented entries that
						// sortingGenres always puts first; higher positions are genres.
						if (groupPosition == 0) {
							lblTitle.setText(R.string.all_channels);
							if (Util.isOnline(MoviesActivity.this)) {
								DownloadMovies downloadMovies = new DownloadMovies();
								downloadMovies.execute();
							} else {
								Toast.makeText(
										MoviesActivity.this,
										getResources()
												.getString(
														R.string.no_internet_connection),
										Toast.LENGTH_LONG).show();
							}
							mDrawerLayout.closeDrawers();
						} else if (groupPosition == 1) {
							lblTitle.setText(R.string.rented_vods_title);
							if (Util.isOnline(MoviesActivity.this)) {
								RentedVods rentedVods = new RentedVods();
								rentedVods.fillList = true;
								rentedVods.execute();
								// This shows whatever rentedVodsList holds from the last finished
								// RentedVods fetch, until the task started just above completes
								// and fills the list view with its fresh result.
								fillData(rentedVodsList);
							} else {
								Toast.makeText(
										MoviesActivity.this,
										getResources()
												.getString(
														R.string.no_internet_connection),
										Toast.LENGTH_LONG).show();
							}
							mDrawerLayout.closeDrawers();
						} else {

							// Compares with ==, so it matches the clicked entry itself and any
							// entry holding the very same parent id reference; each match sets
							// genreId, starts its own MoviesByGenre and sets the title.
							for (int i = 0; i < genresSortedOnclick.size(); i++) {

								if (genresSortedOnclick.get(i).getParent_id() == genresSortedOnclick
										.get(groupPosition).getParent_id()) {
									genreId = genresSortedOnclick.get(i)
											.getParent_id();

									if (Util.isOnline(MoviesActivity.this)) {
										MoviesByGenre moviesByGenre = new MoviesByGenre();
										moviesByGenre.execute();
										lblTitle.setText(genresSortedOnclick
												.get(i).getName().toUpperCase());
									} else {
										Toast.makeText(
												MoviesActivity.this,
												getResources()
														.getString(
																R.string.no_internet_connection),
												Toast.LENGTH_LONG).show();
									}
									mDrawerLayout.closeDrawers();
								}
							}

						}

						// Returning true consumes the click, so a group is never expanded to show
						// its sub-genres.
						return true;
					}
				});

	}

	@Override
	protected void onResume() {
		// This refresh leaves fillList unset, so it only updates rentedVodsList, keeping the
		// rented flag for later taps current without touching the list view.
		if (Util.isOnline(MoviesActivity.this)) {
			RentedVods rentedVods = new RentedVods();
			rentedVods.execute();
		} else {
			Toast.makeText(MoviesActivity.this,
					getResources().getString(R.string.no_internet_connection),
					Toast.LENGTH_LONG).show();
		}
		super.onResume();
		// Scrolls back to the row last tapped, which onItemClick stored in index; 0 on the first
		// show.
		lvMovies.setSelection(index);
	}

	/**
	 * Position of the last tapped movie row, restored in onResume.
	 */
	int index = 0;

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void setTitle(CharSequence title) {
		// Kept so onDrawerClosed can put this title back.
		mTitle = title;
		getActionBar().setTitle(mTitle);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.global, menu);
		return true;
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Sync the toggle state after onRestoreInstanceState has occurred.
		mDrawerToggle.syncState();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		mDrawerToggle.onConfigurationChanged(newConfig);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The action bar home/up action should open or close the drawer.
		// ActionBarDrawerToggle will take care of this.
		if (mDrawerToggle.onOptionsItemSelected(item)) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	public void makeAToast(String str) {
		Toast toast = Toast.makeText(this, str, Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	protected void initViews() {
		super.initViews();

		// initiate widgets
		lvMovies = (ListView) findViewById(R.id.movies_lvMovies);

		// Marks the movies tab as the current section with blue text and a blue icon.
		btnMovies.setTextColor(getApplication().getResources().getColor(
				R.color.login_light_blue));
		btnMovies.setCompoundDrawablesWithIntrinsicBounds(null,
                getResources()
						.getDrawable(R.drawable.movies_blue), null, null);
	}

	protected void setControlActions() {
		super.setControlActions();
		lvMovies.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// Items come from whichever adapter fillData set last, so the same code serves the
				// all, rented and genre lists.
				VodObjectModel vod = (VodObjectModel) parent.getAdapter()
						.getItem(position);
				Intent i = new Intent(MoviesActivity.this, MovieActivity.class);
				index = lvMovies.getPositionForView(view);
				// rented starts false on each click and ends true on the first id match, so an
				// empty rentedVodsList leaves it false.
				rented = false;
				for (int j = 0; j < rentedVodsList.size(); j++) {
					if (vod.getVod().getId()
							.equals(rentedVodsList.get(j).getVod().getId())) {
						rented = true;
						break;
					} else {
						rented = false;
					}
				}

				String path;
				// Prefers the stream url and falls back to the trailer url; the chosen path also
				// becomes the intent's data.
				if (vod.getVod().getStream_url() == null) {
					path = vod.getVod().getStream_trailer_url();
				} else {
					path = vod.getVod().getStream_url();
				}
				
				i.setData(Uri.parse(path));
				i.putExtra("content_id", "2");

				// A path naming an HLS playlist, such as one ending in .m3u8, sends content_type
				// 2; any other path sends 0.
				if (path.contains("m3u8")) {
					i.putExtra("content_type", 2);
				} else {
					i.putExtra("content_type", 0);
				}
				i.putExtra("rented", rented);
				i.putExtra("movie", vod.getVod());
				// Only the first director's name is passed, and only when the list exists and is
				// non-empty.
				if (vod.getVod().getDirector() != null
						&& vod.getVod().getDirector().size() > 0) {
					i.putExtra("directorName", vod.getVod().getDirector()
							.get(0).getName());
				}
				i.putExtra("movieUrl", vod.getVod().getStream_movie_url());
				i.putExtra("trailerUrl", vod.getVod().getStream_trailer_url());
				startActivity(i);
			}
		});

	}

	protected void showActionBar() {
		ActionBar ab = getActionBar();
		// Replaces the stock title with the custom actionbar layout; lblTitle inside it is the
		// title that drawer clicks later change.
		ab.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		ab.setDisplayHomeAsUpEnabled(true);
		ab.setHomeButtonEnabled(true);
		ab.setDisplayShowHomeEnabled(true);
		ab.setDisplayShowTitleEnabled(false);
		ab.setCustomView(R.layout.actionbar);
		lblTitle = (TextView) findViewById(R.id.actionBar_title);
		lblTitle.setText(R.string.all_channels);
		lblTitle.setTypeface(Util.getTypeface(this, 1));
	}

	private void fillData(ArrayList<VodObjectModel> vods) {
		// Each call swaps in a new adapter, replacing the whole list; focus moves to the list only
		// when it has rows.
		moviesAdapter = new MoviesList(MoviesActivity.this, vods);
		lvMovies.setAdapter(moviesAdapter);

		if (!moviesAdapter.isEmpty()) {
			lvMovies.requestFocus();
		}
	}

	private void fillLeftDrawer(final ArrayList<SortedGenresModel> genres) {
		genresAdapter = new GenresListAdapter(MoviesActivity.this, genres);
		mDrawerList.setAdapter(genresAdapter);

	}

	/**
	 * Builds the two-level drawer data in two passes: the first keeps genres with no parent id,
	 * keyed by their own id, and the second adds each genre whose parent id is one of those keys
	 * to that parent's list. A genre whose parent is missing, or whose parent is itself a
	 * sub-genre, is dropped. Example: A (id 1, no parent), B (parent 1) and C (parent 9) give All
	 * movies, Rented, then A holding B; C is left out.
	 */
	private void sortingGenres(ArrayList<GenreObjectModel> genres) {

		HashMap<String, SortedGenresModel> sorted = new HashMap<String, SortedGenresModel>();
		ArrayList<SortedGenresModel> sortedGenresList = new ArrayList<SortedGenresModel>();

		for (GenreObjectModel genre : genres) {
			if (genre.getGenre().getParent_id() == null) {
				SortedGenresModel sortedGenreModel = new SortedGenresModel();
				sortedGenreModel.setParent_id(genre.getGenre().getId());
				sortedGenreModel.setName(genre.getGenre().getName());
				sortedGenreModel.setGenres(new ArrayList<>());
				sortedGenresList.add(sortedGenreModel);
				// Top-level genre: register it under its own id
				sorted.put(genre.getGenre().getId(), sortedGenreModel);
			}
		}

		// A separate pass lets a sub-genre listed before its parent still find that parent.
		for (GenreObjectModel genre : genres) {
			if (genre.getGenre().getParent_id() != null
					&& sorted.get(genre.getGenre().getParent_id()) != null) {
				// Sub-genre: add it to its parent's list
				sorted.get(genre.getGenre().getParent_id()).getGenres()
						.add(genre.getGenre());

			}
		}

		ArrayList<SortedGenresModel> sortedGenresModelList = new ArrayList<SortedGenresModel>();
		SortedGenresModel allChannels = new SortedGenresModel();
		SortedGenresModel rented = new SortedGenresModel();
		allChannels.setName("All movies");
		rented.setName("Rented");
		sortedGenresModelList.add(allChannels);
		sortedGenresModelList.add(rented);
		// HashMap values come in no set order, so genre groups need not follow the server's order;
		// only positions 0 and 1 are fixed.
		sortedGenresModelList.addAll(sorted.values());
		// Replaced together with the adapter so that click positions keep matching the drawer.
		genresSortedOnclick = sortedGenresModelList;
		// And finally create new adapter
		fillLeftDrawer(sortedGenresModelList);

	}

	/**
	 * Asynchronous task to load movies
	 * */
	private class DownloadMovies extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
			showProgressDialog();
		}

		@Override
		protected String doInBackground(String... params) {
			// Runs off the main thread; the reply body comes back as a string.
			String clientId = ApplicationData
					.getClientId(getApplicationContext());
			String deviceId = ApplicationData
					.getDeviceId(getApplicationContext());
			String token = ApplicationData.getToken(getApplicationContext());

			String urlServer = String.format("vods/list/%s/%s/%s",
					clientId, deviceId, token);

			RestClient rest = new RestClient(urlServer, RequestMethod.GET);

			return rest.ExecuteRequest();
		}

		@Override
		protected void onPostExecute(String result) {

			// An empty reply shows nothing and starts no rented refresh, but the progress dialog
			// is still dismissed below.
			if (!"".equals(result)) {
				// Error replies are recognised only by beginning with an error_code JSON key.
				if (result.startsWith("{\"error_code\"")) {
					WSResponseModel errorWsModel = gson.fromJson(result,
							WSResponseModel.class);

					Toast.makeText(MoviesActivity.this,
							errorWsModel.getError(), Toast.LENGTH_LONG).show();
				} else {
					VodListModel vodListModel = gson.fromJson(result,
							VodListModel.class);
					fillData(vodListModel.getVods());
				}

				// Refreshes rentedVodsList after every non-empty reply, error or not.
				RentedVods rentedVods = new RentedVods();
				rentedVods.execute();

			}

			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		}
	}

	/**
	 * Asynchronous task to load rented movies
	 * */
	private class RentedVods extends AsyncTask<String, Void, String> {
		// Set for the drawer's Rented entry, whose list the reply then fills.
		private boolean fillList;

		@Override
		protected String doInBackground(String... params) {
			String clientId = ApplicationData
					.getClientId(getApplicationContext());
			String deviceId = ApplicationData
					.getDeviceId(getApplicationContext());
			String token = ApplicationData.getToken(getApplicationContext());

			String urlServer = String.format("available_rented_vods/%s/%s/%s",
					clientId, deviceId, token);

			RestClient rest = new RestClient(urlServer, RequestMethod.GET);

			return rest.ExecuteRequest();
		}

		@Override
		protected void onPostExecute(String result) {

			// Only the token error is handled, by clearing stored data and opening the login
			// screen; any other error is dropped without a message.
			if (!"".equals(result)) {
				if (result.startsWith("{\"error_code\"")) {
					WSResponseModel errorWsModel = gson.fromJson(result,
							WSResponseModel.class);
					if (TextUtils.equals(errorWsModel.getError(),
							"Token expired or not valid")) {
						ApplicationData.clearData(MoviesActivity.this);
						Intent getBack = new Intent(MoviesActivity.this,
								LoginActivity.class);
						startActivity(getBack);
					}

				} else {
					// The reply is a bare JSON array, so a TypeToken supplies the element type
					// Gson needs.
					Type collectionType = new TypeToken<Collection<VodObjectModel>>() {
					}.getType();
					rentedVodsList = gson.fromJson(result, collectionType);
					if (fillList) {
						fillData(rentedVodsList);
					}
				}
			}
		}
	}

	/**
	 * Asynchronous task to load movie genres
	 * */
	private class MovieGenres extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected String doInBackground(String... params) {
			String clientId = ApplicationData
					.getClientId(getApplicationContext());
			String deviceId = ApplicationData
					.getDeviceId(getApplicationContext());
			String token = ApplicationData.getToken(getApplicationContext());

			String urlServer = String.format("genres/list/%s/%s/%s", clientId,
					deviceId, token);

			RestClient rest = new RestClient(urlServer, RequestMethod.GET);

			return rest.ExecuteRequest();
		}

		@Override
		protected void onPostExecute(String result) {

			if (!"".equals(result)) {
				if (result.startsWith("{\"error_code\"")) {
					WSResponseModel errorWsModel = gson.fromJson(result,
							WSResponseModel.class);
					// Unlike RentedVods, this also shows the error text, even after starting the
					// login screen.
					if (TextUtils.equals(errorWsModel.getError(),
							"Token expired or not valid")) {
						ApplicationData.clearData(MoviesActivity.this);
						Intent getBack = new Intent(MoviesActivity.this,
								LoginActivity.class);
						startActivity(getBack);
					}
					Toast.makeText(MoviesActivity.this,
							errorWsModel.getError(), Toast.LENGTH_LONG).show();
				} else {
					GenreListModel genreListModel = gson.fromJson(result,
							GenreListModel.class);
					sortingGenres(genreListModel.getGenres());

				}
			}
		}
	}

	/**
	 * Asynchronous task to load movies of the selected genre
	 * */
	private class MoviesByGenre extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
			showProgressDialog();
		}

		@Override
		protected String doInBackground(String... params) {
			String clientId = ApplicationData
					.getClientId(getApplicationContext());
			String deviceId = ApplicationData
					.getDeviceId(getApplicationContext());
			String token = ApplicationData.getToken(getApplicationContext());

			// Same list path as DownloadMovies, narrowed by genre_id taken from the field as it
			// stands when the task runs.
			String urlServer = String.format("vods/list/%s/%s/%s?genre_id=%s",
					clientId, deviceId, token, genreId);
			RestClient rest = new RestClient(urlServer, RequestMethod.GET);

			return rest.ExecuteRequest();
		}

		@Override
		protected void onPostExecute(String result) {

			if (!"".equals(result)) {
				if (result.startsWith("{\"error_code\"")) {
					WSResponseModel errorWsModel = gson.fromJson(result,
							WSResponseModel.class);
					if (TextUtils.equals(errorWsModel.getError(),
							"Token expired or not valid")) {
						ApplicationData.clearData(MoviesActivity.this);
						Intent getBack = new Intent(MoviesActivity.this,
								LoginActivity.class);
						startActivity(getBack);
					}
					Toast.makeText(MoviesActivity.this,
							errorWsModel.getError(), Toast.LENGTH_LONG).show();
				} else {
					VodListModel vodListModel = gson.fromJson(result,
							VodListModel.class);
					fillData(vodListModel.getVods());
				}
			}

			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// D-pad left and right open the reminders and account screens; the key is passed on to
		// super in every case.
		switch (keyCode) {
		case KeyEvent.KEYCODE_DPAD_LEFT:
			Intent intent = new Intent(MoviesActivity.this,
					RemindersActivity.class);
			startActivity(intent);
			break;

		case KeyEvent.KEYCODE_DPAD_RIGHT:
			Intent intentAccount = new Intent(MoviesActivity.this,
					AccountActivity.class);
			startActivity(intentAccount);
			break;

		default:
			break;
		}
		return super.onKeyDown(keyCode, event);

	}

}
