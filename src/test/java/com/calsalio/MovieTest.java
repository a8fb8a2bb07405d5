/*
 * Tests the single-movie screen: a rent the server's billing refuses, a paid rent, the switch from
 * trailer to rented stream, full screen, and Up navigation. Player state is read by reflection:
 * playerOf reads MovieActivity's private player field and builderOf reads the player's
 * rendererBuilder, so renaming either field breaks these tests. The second test installs a Billing
 * hook that accepts every charge; with none set, the first test sees the rent answered with
 * "Payment required".
 */
package com.calsalio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ActivityInfo;
import android.view.Menu;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.calsalio.common.ApplicationData;
import com.calsalio.common.RequestMethod;
import com.calsalio.common.RestClient;
import com.calsalio.player.DashRendererBuilder;
import com.calsalio.player.DemoPlayer;
import com.calsalio.player.HlsRendererBuilder;

import java.lang.reflect.Field;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import apistub.ApiServer;

public class MovieTest extends AppTestCase {

	@Test
	public void unpaidRentIsRefusedAndPlayAsksForARental() throws Exception {
		signIn("anna", "secret");
		MoviesActivity movies = Robolectric.buildActivity(MoviesActivity.class).setup().get();
		idle();
		clickMovie(movies, "Ocean Deep");
		// The intent the list started is handed to the new screen, so it gets the same extras and
		// data.
		ActivityController<MovieActivity> screen = Robolectric.buildActivity(MovieActivity.class,
				shadowOf(movies).getNextStartedActivity()).setup();
		MovieActivity movie = screen.get();
		assertEquals("Ocean Deep", text(movie, R.id.movie_lblMovieName));
		assertEquals("$ 1.99", text(movie, R.id.movie_lblPrice));
		// Ocean Deep has no duration and shows "No data", where The Long Winter shows "112 min".
		assertEquals("No data", text(movie, R.id.movie_lblDuration));
		assertEquals("Lea Fischer", text(movie, R.id.movie_lblDirectorName));

		movie.findViewById(R.id.movie_btnPlayMovie).performClick();
		// Playing before renting only shows a toast; the same refusal follows a failed rent.
		assertEquals("Rent movie first", ShadowToast.getTextOfLatestToast());
		movie.findViewById(R.id.movie_btnRentMovie).performClick();
		idle();
		assertEquals("Payment required", ShadowToast.getTextOfLatestToast());
		// The server lists no rentals ("[]") after the refused charge.
		assertEquals("[]", rentedOnServer());
		movie.findViewById(R.id.movie_btnPlayMovie).performClick();
		assertEquals("Rent movie first", ShadowToast.getTextOfLatestToast());

		// the trailer's player is let go while the screen is away, and made again on its return
		screen.pause();
		assertNull(playerOf(movie));
		screen.resume();
		idle();
		// On resume the player is made again and set to start as soon as it is ready.
		assertEquals(true, ((DemoPlayer) playerOf(movie)).getPlayWhenReady());
	}

	@Test
	public void paidRentPlaysGoesFullScreenAndUpReturnsToMovies() throws Exception {
		// Charges succeed for every client and movie.
		server.setBilling(new ApiServer.Billing() {
			public boolean charge(String clientId, String movieId) {
				return true;
			}
		});
		signIn("anna", "secret");
		MovieActivity movie = openMovie("The Long Winter");
		assertEquals("112 min", text(movie, R.id.movie_lblDuration));
		// not rented yet: the player gets the trailer, a DASH manifest
		assertEquals(DashRendererBuilder.class, builderOf(movie));
		movie.findViewById(R.id.movie_btnRentMovie).performClick();
		idle();
		// The rented list is searched for the title as raw JSON text.
		assertEquals(true, rentedOnServer().contains("\"title\":\"The Long Winter\""));

		View play = movie.findViewById(R.id.movie_btnPlayMovie);
		play.performClick();
		idle();
		// the rented movie's own stream, an HLS playlist, replaces the trailer
		assertEquals(HlsRendererBuilder.class, builderOf(movie));
		// After play starts, the play button is disabled and the progress bar hidden.
		assertEquals(false, play.isEnabled());
		assertEquals(View.INVISIBLE, movie.findViewById(R.id.video_fragmet_progress_bar).getVisibility());

		// The screen's menu is inflated into a PopupMenu's menu so the full-screen item can be
		// passed to onOptionsItemSelected.
		Menu menu = new PopupMenu(movie, play).getMenu();
		movie.getMenuInflater().inflate(R.menu.movie, menu);
		movie.onOptionsItemSelected(menu.findItem(R.id.switch_full_screen));
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, movie.getRequestedOrientation());
		// Full screen forces landscape and hides the details scroll view.
		assertEquals(View.GONE, movie.findViewById(R.id.movie_scroll).getVisibility());

		// A RoboMenuItem with android.R.id.home stands for the Up arrow.
		movie.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
		MoviesActivity movies = openStarted(movie, MoviesActivity.class);
		// rented now: the movie's own HLS stream plays once the engine is ready
		MovieActivity again = openMovie(movies, "The Long Winter");
		assertEquals(HlsRendererBuilder.class, builderOf(again));
		assertEquals(View.INVISIBLE, again.findViewById(R.id.video_fragmet_progress_bar).getVisibility());
		// Group 1 is RENTED, just after ALL MOVIES, and it holds the one movie rented here.
		MoviesTest.clickGroup(movies, 1);
		assertEquals(1, ((ListView) movies.findViewById(R.id.movies_lvMovies)).getAdapter().getCount());
	}

	private MovieActivity openMovie(String title) {
		MoviesActivity movies = Robolectric.buildActivity(MoviesActivity.class).setup().get();
		idle();
		return openMovie(movies, title);
	}

	private static MovieActivity openMovie(MoviesActivity movies, String title) {
		clickMovie(movies, title);
		return openStarted(movies, MovieActivity.class);
	}

	private static void clickMovie(MoviesActivity movies, String title) {
		ListView list = (ListView) movies.findViewById(R.id.movies_lvMovies);
		int i = 0;
		// Rows read "title $ price"; matching on title plus " $" keeps a short title from matching
		// a longer one that starts with it. A title not in the list ends in an
		// IndexOutOfBoundsException.
		while (!MoviesTest.rows(list).get(i).startsWith(title + " $")) {
			i++;
		}
		// The position is passed as both position and id.
		list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
	}

	private static String text(MovieActivity movie, int id) {
		return ((TextView) movie.findViewById(id)).getText().toString();
	}

	/** The class of the renderer builder the screen's player was made with. */
	private static Class<?> builderOf(MovieActivity movie) throws Exception {
		Object demoPlayer = playerOf(movie);
		// getDeclaredField looks only at the runtime class itself, not its superclasses.
		Field builder = demoPlayer.getClass().getDeclaredField("rendererBuilder");
		builder.setAccessible(true);
		return builder.get(demoPlayer).getClass();
	}

	private static Object playerOf(MovieActivity movie) throws Exception {
		Field player = MovieActivity.class.getDeclaredField("player");
		player.setAccessible(true);
		return player.get(movie);
	}

	/** What the server's available_rented_vods answers for the signed-in device. */
	private String rentedOnServer() {
		String url = "available_rented_vods/" + ApplicationData.getClientId(app) + "/"
				+ ApplicationData.getDeviceId(app) + "/" + ApplicationData.getToken(app);
		return new RestClient(url, RequestMethod.GET).ExecuteRequest();
	}
}
