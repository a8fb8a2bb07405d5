/*
 * Shows one movie's details and plays a video stream inline through a DemoPlayer built on
 * ExoPlayer. onCreate reads the launch extras and fills the labels. onResume reads the intent's
 * data URI and content type, then calls playVideo, which goes through preparePlayer and
 * getRendererBuilder to pick a renderer builder for the stream type. The player field is shared by
 * the surface callbacks, the player listener callbacks and the audio-capability receiver; it stays
 * null until preparePlayer runs and is set back to null by releasePlayer. Renting runs a
 * background web request whose reply updates movieUrl, and the rented flag decides whether the
 * play button may start playback.
 */
package com.calsalio;

import android.annotation.TargetApi;
import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.NavUtils;
import android.support.v4.app.TaskStackBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.view.accessibility.CaptioningManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.exoplayer.AspectRatioFrameLayout;
import com.google.android.exoplayer.ExoPlayer;
import com.google.android.exoplayer.audio.AudioCapabilities;
import com.google.android.exoplayer.audio.AudioCapabilitiesReceiver;
import com.google.android.exoplayer.text.CaptionStyleCompat;
import com.google.android.exoplayer.text.Cue;
import com.google.android.exoplayer.text.SubtitleLayout;
import com.google.android.exoplayer.util.Util;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.calsalio.common.ApplicationData;
import com.calsalio.common.RequestMethod;
import com.calsalio.common.RestClient;
import com.calsalio.model.RentedVodModel;
import com.calsalio.model.VodModel;
import com.calsalio.model.WSResponseModel;
import com.calsalio.player.DashRendererBuilder;
import com.calsalio.player.DemoPlayer;
import com.calsalio.player.ExtractorRendererBuilder;
import com.calsalio.player.HlsRendererBuilder;
import com.calsalio.player.SmoothStreamingRendererBuilder;
import com.calsalio.player.SmoothStreamingTestMediaDrmCallback;
import com.calsalio.player.WidevineTestMediaDrmCallback;

import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.List;
import java.util.Map;

/**
 * One instance receives the surface, player state, caption, metadata and audio-capability
 * callbacks, so all of them act on the same player field.
 */
public class MovieActivity extends FragmentActivity implements SurfaceHolder.Callback, View.OnClickListener, DemoPlayer.Listener,
		DemoPlayer.CaptionListener, DemoPlayer.Id3MetadataListener, AudioCapabilitiesReceiver.Listener {
	/**
	 * Intent extra keys read in onResume. When CONTENT_TYPE_EXTRA is absent, the type is inferred
	 * from the URI or from the extension extra.
	 */
	public static final String CONTENT_ID_EXTRA = "content_id";
	public static final String CONTENT_TYPE_EXTRA = "content_type";

	/**
	 * Holds a file extension without its leading dot; inferContentType adds the dot, so "m3u8"
	 * becomes ".m3u8".
	 */
	private static final String CONTENT_EXT_EXTRA = "type";

	private static final String TAG = "MovieActivity";
	/**
	 * Built once in the static block with a policy that accepts cookies only from the server that
	 * served the request.
	 */
	private static final CookieManager defaultCookieManager;
	private static final int MENU_GROUP_TRACKS = 1;
	private static final int ID_OFFSET = 2;
	static {
		defaultCookieManager = new CookieManager();
		defaultCookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
	}

	/**
	 * Parses web-service replies in the AsyncTasks below; the date pattern applies to any date
	 * fields in those models.
	 */
	protected Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();

	private Context mContext = null;
	private ImageLoader imgLoader = ImageLoader.getInstance();
	private DisplayImageOptions options;
	private ImageLoaderConfiguration config;
	private VodModel movie;
	private TextView lblMovieName;
	private TextView lblYear;
	private TextView lblDirector;
	private String directorName;
	private TextView lblDirectorName;
	private TextView lblGenre;
	private TextView lblGenreName;
	private TextView lblDur;
	private TextView lblDuration;
	private TextView lblPrice;
	private TextView lblDescription;
	private Button btnPlayMovie;
	private Button btnRentMovie;
	private ImageView imgMovie;
	/**
	 * Starts as the launch extra and is overwritten with the stream URL from a successful rent
	 * reply.
	 */
	private String movieUrl;
	private String trailerUrl;
	/**
	 * True after the menu forced landscape; it decides which way the next full-screen toggle goes.
	 */
	boolean	mFullScreenFlag = false;
	/**
	 * Read from the extras before initViews, which styles the buttons from it. The rent click sets
	 * it to true, a failed rent sets it back to false, and the play click requires it.
	 */
	private boolean rented;
	private ScrollView movieDetails;

	// Video view
	private View shutterView;
	private ProgressBar pbLoader;
	private AspectRatioFrameLayout videoFrame;
	private SurfaceView surfaceView;
	private SubtitleLayout subtitleLayout;

	/**
	 * Null until preparePlayer creates it; releasePlayer sets it back to null.
	 */
	private DemoPlayer player;
	/**
	 * Set only when a new player is created, so prepare() runs once per player instance.
	 */
	private boolean playerNeedsPrepare;
	private String contentId;
	private int contentType;
	private Uri contentUri;
	/**
	 * Filled by releasePlayer from the player's current position just before the player is
	 * released.
	 */
	private long playerPosition;
	private AudioCapabilitiesReceiver audioCapabilitiesReceiver;
	private MediaController mediaController;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set before setContentView so the layout is laid out without the status bar.
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.movie_activity);
		mContext = this;
		Bundle bundle = getIntent().getExtras();
		// With no extras every field keeps its default, but the code below reads movie without a
		// check, so the launcher must pass a "movie" parcelable.
		if (bundle != null) {
			movie = bundle.getParcelable("movie");
			movieUrl = bundle.getString("movieUrl");
			trailerUrl = bundle.getString("trailerUrl");
			rented = bundle.getBoolean("rented");
			directorName=   bundle.getString("directorName");
		}
		// initViews must run before setControlActions, showActionBar and fillData, because all
		// three use the views it looks up.
		initViews();
		setControlActions();

		showActionBar();
		Log.i("1116MovieActivity", "movieUrl = " + movieUrl);
		Log.i("1116MovieActivity", "trailerUrl = " + trailerUrl);
		Log.i("1116MovieActivity", "movie getStream_movie_url = " + movie.getStream_movie_url());
		Log.i("1116MovieActivity", "movie getStream_trailer_url = " + movie.getStream_trailer_url());
		Log.i("1116MovieActivity", "movie getStream_url = " + movie.getStream_url());
		Log.i("1116MovieActivity", "movie getDescription = " + movie.getDescription());
		Log.i("1116MovieActivity", "directorName = " + directorName);

		fillData();

		// Keeps the display awake for as long as this window is shown, including during playback.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// The receiver reports audio output changes to onAudioCapabilitiesChanged; onDestroy
		// unregisters it.
		audioCapabilitiesReceiver = new AudioCapabilitiesReceiver(this, this);
		audioCapabilitiesReceiver.register();
		final View root = findViewById(R.id.channel_rlVideo);
		// ACTION_DOWN toggles the controls, and ACTION_UP forwards a click. Returning false leaves
		// the event unconsumed, so other handlers still get it.
		root.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					toggleControlsVisibility();
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					v.performClick();
				}
				return false;
			}
		});

		// Anchored to the video container; preparePlayer attaches the player's control interface
		// once a player exists.
		mediaController = new MediaController(this);
		mediaController.setAnchorView(root);

	}

	/**
	 * Hides or shows the media controller and the action bar as a pair, keyed on whether the
	 * controller is currently showing.
	 */
	private void toggleControlsVisibility() {
		if (mediaController.isShowing()) {
			mediaController.hide();
			getActionBar().hide();
		} else {
			showControls();
			getActionBar().show();
		}
	}

	private void showControls() {
		// A timeout of 0 keeps the controller visible until hide() is called.
		mediaController.show(0);
	}

	/**
	 * Called from onResume and from the play button. When no player exists it shows the loader,
	 * which onStateChanged hides at STATE_READY, and creates one; else it brings the existing one
	 * out of the backgrounded state.
	 */
	private void playVideo() {
		fillData();
		configureSubtitleView();
		if (player == null) {
			pbLoader.setVisibility(View.VISIBLE);
			fillData();
			preparePlayer(true);
		} else {
			player.setBackgrounded(false);
		}
	}


	/**
	 * On API 19 and above, style and scale come from the system captioning settings; a font scale
	 * of 1.5 gives 1.5 times the default text fraction. Older devices use the default style at
	 * scale 1.
	 */
	private void configureSubtitleView() {
		CaptionStyleCompat captionStyle;
		float captionFontScale;
		if (Util.SDK_INT >= 19) {
			captionStyle = getUserCaptionStyleV19();
			captionFontScale = getUserCaptionFontScaleV19();
		} else {
			captionStyle = CaptionStyleCompat.DEFAULT;
			captionFontScale = 1.0f;
		}
		subtitleLayout.setStyle(captionStyle);
		subtitleLayout.setFractionalTextSize(SubtitleLayout.DEFAULT_TEXT_SIZE_FRACTION * captionFontScale);
	}

	/**
	 * Creates the player, at the position the last one was released at, and wires its listeners
	 * and the media controller only when no player exists. prepare() is guarded by
	 * playerNeedsPrepare. The surface and the play-when-ready flag are set on every call.
	 */
	private void preparePlayer(boolean playWhenReady) {
		if (player == null) {
			player = new DemoPlayer(getRendererBuilder());
			player.addListener(this);
			player.setCaptionListener(this);
			player.setMetadataListener(this);
			playerNeedsPrepare = true;
			player.seekTo(playerPosition);
			mediaController.setMediaPlayer(player.getPlayerControl());
			mediaController.setEnabled(true);
		}
		if (playerNeedsPrepare) {
			player.prepare();
			playerNeedsPrepare = false;
		}
		// The holder's surface may not exist yet; surfaceCreated attaches it again once it does.
		player.setSurface(surfaceView.getHolder().getSurface());
		player.setPlayWhenReady(playWhenReady);
	}

	/**
	 * A non-empty extension takes precedence over the URI path. For example, ".../film.m3u8" with
	 * no extension gives TYPE_HLS, the extension "mpd" gives ".mpd" and TYPE_DASH, and a URI with
	 * no path segment gives TYPE_OTHER.
	 */
	private static int inferContentType(Uri uri, String fileExtension) {
		String lastPathSegment = !TextUtils.isEmpty(fileExtension) ? "." + fileExtension : uri.getLastPathSegment();
		if (lastPathSegment == null) {
			return TYPE_OTHER;
		} else if (lastPathSegment.endsWith(EXT_DASH)) {
			return TYPE_DASH;
		} else if (lastPathSegment.endsWith(EXT_SS)) {
			return TYPE_SS;
		} else if (lastPathSegment.endsWith(EXT_HLS)) {
			return TYPE_HLS;
		} else {
			return TYPE_OTHER;
		}
	}

	/**
	 * These values must match the cases in getRendererBuilder; any other number there throws.
	 */
	public static final int TYPE_DASH = 0;
	public static final int TYPE_SS = 1;
	public static final int TYPE_HLS = 2;
	public static final int TYPE_OTHER = 3;
	/**
	 * Suffix checks use endsWith, so "video.ism" matches EXT_SS.
	 */
	private static final String EXT_DASH = ".mpd";
	private static final String EXT_SS = ".ism";
	private static final String EXT_HLS = ".m3u8";

	/**
	 * Maps contentType to a renderer builder. Smooth Streaming and DASH get DRM callbacks, and the
	 * DASH callback receives contentId. TYPE_OTHER uses the extractor-based builder for plain
	 * files. A value such as 7 from the content_type extra throws IllegalStateException.
	 */
	private DemoPlayer.RendererBuilder getRendererBuilder() {
		String userAgent = Util.getUserAgent(this, "ExoPlayerDemo");
		DemoPlayer.RendererBuilder rendererBuilder = null;
		switch (contentType) {
		case TYPE_SS:
			rendererBuilder = new SmoothStreamingRendererBuilder(this, userAgent, contentUri.toString(),
					new SmoothStreamingTestMediaDrmCallback());
			break;
		case TYPE_DASH:
			rendererBuilder = new DashRendererBuilder(this, userAgent, contentUri.toString(), new WidevineTestMediaDrmCallback(contentId));
			break;
		case TYPE_HLS:
			rendererBuilder = new HlsRendererBuilder(this, userAgent, contentUri.toString());
			break;
		case TYPE_OTHER:
			rendererBuilder = new ExtractorRendererBuilder(this, userAgent, contentUri);
			break;
		default:
			throw new IllegalStateException("Unsupported type: " + contentType);
		}
		return rendererBuilder;
	}

	/**
	 * The null check makes repeated calls harmless, which matters because
	 * onAudioCapabilitiesChanged, onPause and onDestroy call this.
	 */
	private void releasePlayer() {
		if (player != null) {
			playerPosition = player.getCurrentPosition();
			player.release();
			player = null;
		}
	}

	@TargetApi(19)
	private float getUserCaptionFontScaleV19() {
		CaptioningManager captioningManager = (CaptioningManager) getSystemService(Context.CAPTIONING_SERVICE);
		return captioningManager.getFontScale();
	}

	@TargetApi(19)
	private CaptionStyleCompat getUserCaptionStyleV19() {
		CaptioningManager captioningManager = (CaptioningManager) getSystemService(Context.CAPTIONING_SERVICE);
		return CaptionStyleCompat.createFromCaptionStyle(captioningManager.getUserStyle());
	}

	// SurfaceHolder.Callback implementation

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// The surface can appear after preparePlayer has run; this attaches it to an existing
		// player.
		if (player != null) {
			player.setSurface(holder.getSurface());
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		// Do nothing.
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Clears the surface with a blocking call so the player has stopped drawing on it before
		// the surface is torn down.
		if (player != null) {
			player.blockingClearSurface();
		}
	}

	@Override
	public void onCues(List<Cue> cues) {
	}

	@Override
	public void onId3Metadata(Map<String, Object> metadata) {
	}

	@Override
	public void onStateChanged(boolean playWhenReady, int playbackState) {
		String text = "playWhenReady=" + playWhenReady + ", playbackState=";
		// Of these states, only READY has an effect on the UI.
		switch (playbackState) {
		case ExoPlayer.STATE_BUFFERING:
			text += "buffering";
			break;
		case ExoPlayer.STATE_ENDED:
			text += "ended";
			break;
		case ExoPlayer.STATE_IDLE:
			text += "idle";
			break;
		case ExoPlayer.STATE_PREPARING:
			text += "preparing";
			break;
		case ExoPlayer.STATE_READY:
			// Hides the loader that playVideo showed, once the player can play.
			pbLoader.setVisibility(View.INVISIBLE);
			text += "ready";
			break;
		default:
			text += "unknown";
			break;
		}
	}

	@Override
	public void onError(Exception e) {
	}

	@Override
	public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
		// The shutter is hidden once the first frame size is known. For example, 1280x720 with a
		// pixel ratio of 1.0 gives an aspect ratio of about 1.78; a height of 0 falls back to 1 to
		// avoid dividing by zero.
		shutterView.setVisibility(View.GONE);
		videoFrame.setAspectRatio(height == 0 ? 1 : (width * pixelWidthHeightRatio) / height);
	}

	// AudioCapabilitiesReceiver.Listener methods

	@Override
	public void onAudioCapabilitiesChanged(AudioCapabilities audioCapabilities) {
		// With no player there is nothing to rebuild. Otherwise the player is recreated for the
		// new audio output, and its playWhenReady and backgrounded states are carried over to the
		// new instance.
		if (player == null) {
			return;
		}
		boolean backgrounded = player.getBackgrounded();
		boolean playWhenReady = player.getPlayWhenReady();
		releasePlayer();
		preparePlayer(playWhenReady);
		player.setBackgrounded(backgrounded);
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.movie, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			// This ID represents the Home or Up button. In the case of this
			// activity, the Up button is shown. Use NavUtils to allow users
			// to navigate up one level in the application structure.
			Intent upIntent = NavUtils.getParentActivityIntent(this);
			// Rebuilds the back stack when this activity was started outside the app's own task,
			// and otherwise returns to the existing parent.
			if (NavUtils.shouldUpRecreateTask(this, upIntent)) {
				// This activity is not part of the application's task, so
				// create a new task
				// with a synthesized back stack.
				TaskStackBuilder.create(this).addNextIntentWithParentStack(upIntent).startActivities();
			} else {
				// This activity is part of the application's task, so simply
				// navigate up to the hierarchical parent activity.
				upIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(upIntent);
			}
			break;
		// The flag flips only when the requested orientation actually differs. Going landscape
		// hides the details and the controller; going portrait shows the details again.
		case R.id.switch_full_screen:
			if (mFullScreenFlag) {
				if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
					// go portrait
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
					mFullScreenFlag= false;
					movieDetails.setVisibility(View.VISIBLE);
				}
			}else{
				if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
					// go landscape
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
					mFullScreenFlag= true;
					movieDetails.setVisibility(View.GONE);
					mediaController.hide();
				}
			}

			break;
		}
		// Every item, including the handled ones, is also passed to the superclass.
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Landscape hides the details and the action bar, and portrait shows both; any other
		// orientation value changes nothing.
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			movieDetails.setVisibility(View.GONE);
			getActionBar().hide();
		} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			movieDetails.setVisibility(View.VISIBLE);
			getActionBar().show();
		}
	}

	protected void initViews() {
		lblMovieName = (TextView) findViewById(R.id.movie_lblMovieName);
		lblYear = (TextView) findViewById(R.id.movie_lblYear);
		lblDirector = (TextView) findViewById(R.id.movie_lblDirector);
		lblDirectorName = (TextView) findViewById(R.id.movie_lblDirectorName);
		lblGenre = (TextView) findViewById(R.id.movie_lblGenre);
		lblGenreName = (TextView) findViewById(R.id.movie_lblGenreName);
		lblDur = (TextView) findViewById(R.id.movie_lblDur);
		lblDuration = (TextView) findViewById(R.id.movie_lblDuration);
		lblPrice = (TextView) findViewById(R.id.movie_lblPrice);
		lblDescription = (TextView) findViewById(R.id.movie_lblDescription);

		btnPlayMovie = (Button) findViewById(R.id.movie_btnPlayMovie);
		btnRentMovie = (Button) findViewById(R.id.movie_btnRentMovie);

		imgMovie = (ImageView) findViewById(R.id.movie_imgMovie);
		movieDetails = (ScrollView) findViewById(R.id.movie_scroll);

		// The integer argument selects one of the typefaces provided by Util.getTypeface.
		lblMovieName.setTypeface(com.calsalio.common.Util.getTypeface(this, 4));
		lblYear.setTypeface(com.calsalio.common.Util.getTypeface(this, 2));
		lblDirector.setTypeface(com.calsalio.common.Util.getTypeface(this, 1));
		lblDirectorName.setTypeface(com.calsalio.common.Util.getTypeface(this, 3));

		lblGenre.setTypeface(com.calsalio.common.Util.getTypeface(this, 1));
		lblDur.setTypeface(com.calsalio.common.Util.getTypeface(this, 1));
		lblDuration.setTypeface(com.calsalio.common.Util.getTypeface(this, 2));

		lblDescription.setTypeface(com.calsalio.common.Util.getTypeface(this, 2));
		lblPrice.setTypeface(com.calsalio.common.Util.getTypeface(this, 2));

		btnPlayMovie.setTypeface(com.calsalio.common.Util.getTypeface(this, 1));

		btnRentMovie.setTypeface(com.calsalio.common.Util.getTypeface(this, 1));

		// When rented, the rent button is greyed and the play button highlighted; otherwise the
		// reverse. The rent click handler reuses the same style pairs.
		if (rented) {
			btnRentMovie.setBackgroundResource(R.drawable.button_inactive);
			btnRentMovie.setTextColor(getResources().getColor(R.color.gray));
			btnPlayMovie.setBackgroundResource(R.drawable.add_reminder_button);
			btnPlayMovie.setTextColor(getResources().getColor(R.color.login_light_blue));
		} else {
			btnRentMovie.setBackgroundResource(R.drawable.movie_play_rent_button);
			btnRentMovie.setTextColor(getResources().getColor(R.color.white));
			btnPlayMovie.setBackgroundResource(R.drawable.button_inactive);
			btnPlayMovie.setTextColor(getResources().getColor(R.color.gray));
		}

		subtitleLayout = (SubtitleLayout) findViewById(R.id.subtitles);
		shutterView = findViewById(R.id.shutter);
		videoFrame = (AspectRatioFrameLayout) findViewById(R.id.video_frame);
		surfaceView = (SurfaceView) findViewById(R.id.surface_view);
		// Registering before the surface exists ensures surfaceCreated and surfaceDestroyed reach
		// this activity.
		surfaceView.getHolder().addCallback(this);
		subtitleLayout = (SubtitleLayout) findViewById(R.id.subtitles);
		shutterView = findViewById(R.id.shutter);

		pbLoader = (ProgressBar) findViewById(R.id.video_fragmet_progress_bar);
	}

	@Override
	protected void onResume() {
		super.onResume();

		Intent intent = getIntent();
		// Read on every resume, so playback restarts from the intent's URI each time the activity
		// returns to the foreground.
		contentUri = intent.getData();
		// Java evaluates the default argument first, so inferContentType runs even when the
		// content_type extra is present; the extra's value then wins.
		contentType = intent.getIntExtra(CONTENT_TYPE_EXTRA, inferContentType(contentUri, intent.getStringExtra(CONTENT_EXT_EXTRA)));
		contentId = intent.getStringExtra(CONTENT_ID_EXTRA);
		playVideo();

	}

	protected void setControlActions() {
		btnRentMovie.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A movie already rented sends no second request.
				if (rented) {
					return;
				}
				if (com.calsalio.common.Util.isOnline(getApplicationContext())) {
					// The buttons and the rented flag change as soon as the request starts,
					// without waiting for the server's reply; an empty or error reply changes them
					// back.
					RentVOD renter = new RentVOD();
					renter.execute();
					btnRentMovie.setBackgroundResource(R.drawable.button_inactive);
					btnRentMovie.setTextColor(getResources().getColor(R.color.gray));
					btnPlayMovie.setBackgroundResource(R.drawable.add_reminder_button);
					btnPlayMovie.setTextColor(getResources().getColor(R.color.login_light_blue));
					rented = true;
				} else {
					Toast.makeText(MovieActivity.this, getResources().getString(R.string.no_internet_connection), Toast.LENGTH_LONG).show();
				}

			}
		});

		btnPlayMovie.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Needs a connection and a rental. After starting playback the button disables
				// itself, so it works only once per screen.
				if (com.calsalio.common.Util.isOnline(getApplicationContext())) {
					if (rented) {
						btnPlayMovie.setBackgroundResource(R.drawable.button_inactive);
						btnPlayMovie.setTextColor(getResources().getColor(R.color.gray));
						// The movie's own stream replaces what onResume started, such as the trailer,
						// from its start and for later resumes too.
						if (movieUrl != null && !Uri.parse(movieUrl).equals(contentUri)) {
							contentUri = Uri.parse(movieUrl);
							contentType = inferContentType(contentUri, null);
							getIntent().setData(contentUri).putExtra(CONTENT_TYPE_EXTRA, contentType);
							releasePlayer();
							playerPosition = 0;
						}
						playVideo();
						btnPlayMovie.setEnabled(false);
					} else {
						Toast.makeText(MovieActivity.this, "Rent movie first", Toast.LENGTH_SHORT).show();
					}

				} else {
					Toast.makeText(MovieActivity.this, getResources().getString(R.string.no_internet_connection), Toast.LENGTH_LONG).show();
				}

			}
		});
	}

	protected void showActionBar() {
		ActionBar actionBar = getActionBar();
		int orientation = getResources().getConfiguration().orientation;
		// In landscape the bar starts hidden, matching what onConfigurationChanged does on
		// rotation.
		if (orientation== Configuration.ORIENTATION_LANDSCAPE) {
			actionBar.hide();
		}
		
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeButtonEnabled(true);
		actionBar.setDisplayShowHomeEnabled(true);
		actionBar.setDisplayShowTitleEnabled(false);

		actionBar.setCustomView(R.layout.actionbar);

		// Looked up after setCustomView, because the title view exists only once the custom layout
		// is inflated.
		TextView lblTitle = (TextView) findViewById(R.id.actionBar_title);
		lblTitle.setText(movie.getTitle().toUpperCase());
		lblTitle.setTypeface(com.calsalio.common.Util.getTypeface(this, 1));

	}

	/**
	 * Fills the labels from movie and directorName; a null runtime or director shows no_data
	 * instead. A runtime of 120 shows "120 min", and the price gets a "$ " prefix.
	 */
	private void fillData() {
		lblMovieName.setText(movie.getTitle());
		lblPrice.setText("$ " + movie.getPrice());
		lblGenreName.setText(movie.getGenre());
		lblDescription.setText(movie.getDescription());
		if (movie.getRuntime() == null) {
			lblDuration.setText(R.string.no_data);
		} else {
			lblDuration.setText(movie.getRuntime() + " min");
		}
		if (directorName == null) {
			lblDirectorName.setText(R.string.no_data);
		} else {
			lblDirectorName.setText(directorName);
		}

		// The placeholder image is shown while loading, for an empty URI and on failure; RGB_565
		// uses two bytes per pixel.
		options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.movie_preview).showImageForEmptyUri(R.drawable.movie_preview)
				.showImageOnFail(R.drawable.movie_preview).cacheInMemory(true).cacheOnDisc(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();

		// The loader is configured and initialised on each fillData call before the logo is
		// displayed.
		config = new ImageLoaderConfiguration.Builder(getApplicationContext()).build();
		imgLoader.init(config);
		imgLoader.displayImage(movie.getLogo(), imgMovie, options);

	}

	/**
	 * Asks the service for the rented VOD list, passing client id, device id and token as path
	 * segments, and shows either the error or the raw reply in a toast.
	 */
	private class RentingVODHistory extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... arg0) {
			String device_id = ApplicationData.getDeviceId(getApplicationContext());
			String client_id = ApplicationData.getClientId(getApplicationContext());
			String token = ApplicationData.getToken(getApplicationContext());

			String url = String.format("list_rented_vods/%s/%s/%s", client_id, device_id, token);
			RestClient restClient = new RestClient(url, RequestMethod.GET);
			return restClient.ExecuteRequest();
		}

		@SuppressWarnings("unused")
		@Override
		protected void onPostExecute(String result) {
			// An error reply is recognised by its leading error_code key. An invalid-token error
			// clears the stored session and opens the login screen, and the error text is shown as
			// well.
			if (result.startsWith("{\"error_code\"")) {
				WSResponseModel wsResult = gson.fromJson(result, WSResponseModel.class);
				if (TextUtils.equals(wsResult.getError(), "Token expired or not valid")) {
					ApplicationData.clearData(MovieActivity.this);
					Intent intent = new Intent(MovieActivity.this, LoginActivity.class);
					startActivity(intent);
				}
				Toast.makeText(MovieActivity.this, wsResult.getError(), Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(MovieActivity.this, result, Toast.LENGTH_LONG).show();

			}

		}
	}

	/**
	 * Rents the current movie by its id together with the stored client id, device id and token.
	 * On success the reply's stream URL replaces movieUrl.
	 */
	private class RentVOD extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... arg0) {
			String device_id = ApplicationData.getDeviceId(getApplicationContext());
			String client_id = ApplicationData.getClientId(getApplicationContext());
			String token = ApplicationData.getToken(getApplicationContext());
			String movieID = movie.getId();

			String url = String.format("rent_vod/%s/%s/%s/%s", movieID, client_id, device_id, token);
			RestClient restClient = new RestClient(url, RequestMethod.GET);
			return restClient.ExecuteRequest();
		}

		@Override
		protected void onPostExecute(String result) {
			// An empty or error reply puts the buttons and the flag back to not rented.
			if (!TextUtils.isEmpty(result)) {
				if (result.startsWith("{\"error_code\"")) {
					WSResponseModel wsResult = gson.fromJson(result, WSResponseModel.class);
					if (TextUtils.equals(wsResult.getError(), "Token expired or not valid")) {
						ApplicationData.clearData(MovieActivity.this);
						Intent intent = new Intent(MovieActivity.this, LoginActivity.class);
						startActivity(intent);
					}
					Toast.makeText(MovieActivity.this, wsResult.getError(), Toast.LENGTH_LONG).show();
				} else {
					// A reply without the error_code prefix is parsed as a RentedVodModel, and its
					// content supplies the stream URL.
					RentedVodModel responseModel = gson.fromJson(result, RentedVodModel.class);
					movieUrl = responseModel.getContent().getStream_movie_url();
					return;
				}
			}
			rented = false;
			btnRentMovie.setBackgroundResource(R.drawable.movie_play_rent_button);
			btnRentMovie.setTextColor(getResources().getColor(R.color.white));
			btnPlayMovie.setBackgroundResource(R.drawable.button_inactive);
			btnPlayMovie.setTextColor(getResources().getColor(R.color.gray));
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Covers the video surface and releases the player while the activity is in the
		// background; onResume makes a new one at the saved position.
		shutterView.setVisibility(View.VISIBLE);
		releasePlayer();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Matches the register call in onCreate; the player is released afterwards and its
		// position saved.
		audioCapabilitiesReceiver.unregister();
		releasePlayer();
	}

}
