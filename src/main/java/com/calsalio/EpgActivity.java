/*
 * Shows a programme guide. A background task posts a date-range query to the EPG list endpoint and
 * streams the JSON array back. It hands each channel's entry to the UI thread, which adds a logo
 * row and a matching horizontal line of programme labels. Every horizontal measure uses 10 pixels
 * per minute, so hour labels, programme widths, leading padding and the now indicator line up
 * against a timeline that starts at the hour two hours before now. Tapping a programme fills the
 * channel, programme and hour-to-year fields and opens a reminder dialog; for a future programme,
 * its button posts the reminder to the server and schedules a local alarm from those fields.
 */
package com.calsalio;

import android.app.ActionBar;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.calsalio.common.Alarm;
import com.calsalio.common.ApplicationData;
import com.calsalio.common.RequestMethod;
import com.calsalio.common.RestClient;
import com.calsalio.common.Util;
import com.calsalio.model.ChannelModel;
import com.calsalio.model.EpgChannelProgrammeModel;
import com.calsalio.model.EpgListModel;
import com.calsalio.model.EpgModel;
import com.calsalio.model.WSResponseModel;

import java.io.IOException;
import java.io.InputStreamReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

public class EpgActivity extends BaseActivity {

	/**
	 * The programme area is the one the user scrolls; the timeline follows it through the listener
	 * set in setControlActions.
	 */
	private HorizontalScrollView horizontalScrollTimeLine,
			horizontalScrollEpgProgramms;
	/**
	 * Logo column; each createChannelEpgView call adds one row here and one programme line to
	 * llEpgProgramms, so row n of both belongs to the same channel.
	 */
	private TableLayout tableEpgLogos;
	private RelativeLayout rlEpgTimeline, rlEpgProgramms;
	private LinearLayout llEpgProgramms, llEpgTimeLine;

	private TextView lblProgramme;
	private TextView lblDateToday;

	/**
	 * Invisible spacers and the 5-pixel line that place the now indicator through RelativeLayout
	 * RIGHT_OF rules; built in addCurrentTimeIndicator.
	 */
	private View epgTimeLine, epgTimeLineOffset, epgTimeNowOffset;

	/**
	 * Process-wide singleton; onCreate initialises it before any displayImage call in this class.
	 */
	ImageLoader imageLoader = ImageLoader.getInstance();

	SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
	SimpleDateFormat formatHours = new SimpleDateFormat("HH:mm");

	DisplayImageOptions options;
	ImageLoaderConfiguration config;

	private Calendar calendar;

	/**
	 * Shared date fields: onCreate fills them from now, doInBackground overwrites day, and
	 * showReminder overwrites all six with the tapped programme's start, which handleNotification
	 * then reads.
	 */
	private int hour;
	private int minute;
	private int second;
	private int day;
	private int month;
	private int year;

	/**
	 * Id and title of the last tapped programme; the id must be a decimal integer string because
	 * handleNotification parses it for the PendingIntent request code.
	 */
	private String epgChannelProgrammeId;
	private String epgChannelProgrammName;

	/**
	 * Local offset from UTC in whole hours, used to shift the query window in doInBackground.
	 */
	private int timeOffset = 0;
	private float scale = 1;
	private ChannelModel channel;

	/**
	 * Static, so one client and context are shared by every instance and every task run; they are
	 * created lazily and rebuilt after a failed request.
	 */
	private static HttpClient client;
	private static HttpContext localContext;
	/**
	 * Channels shown so far, keyed by channel id; passed to the daily channel view and to the
	 * alarm intent.
	 */
	private HashMap<String, ChannelModel> channelMap = new HashMap<String, ChannelModel>();

	public static final String TAG = "EpgActivity";
	Date midnight;
	boolean tabletSize;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.epg);

		// Screen density for dp-to-pixel conversion; for example, 75 dp at density 1.5 gives
		// (int)(112.5 + 0.5) = 113 px.
		scale = getResources().getDisplayMetrics().density;

		calendar = Calendar.getInstance();
		// Includes daylight saving at the current instant; UTC+2 gives 7,200,000 ms, then
		// /1000/60/60 = 2.
		timeOffset = (TimeZone.getDefault().getOffset(
				calendar.getTimeInMillis()) / 1000 / 60) / 60;

		hour = calendar.get(Calendar.HOUR_OF_DAY);
		minute = calendar.get(Calendar.MINUTE);
		second = calendar.get(Calendar.SECOND);
		day = calendar.get(Calendar.DAY_OF_MONTH);
		// One-based month here, unlike showReminder, which stores the zero-based value that
		// Calendar.set needs.
		month = calendar.get(Calendar.MONTH) + 1;
		year = calendar.get(Calendar.YEAR);

		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.live_channels_img)
				.showImageForEmptyUri(R.drawable.live_channels_img)
				.showImageOnFail(R.drawable.live_channels_img).cacheInMemory(true)
				.cacheOnDisc(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();

		config = new ImageLoaderConfiguration.Builder(EpgActivity.this).build();
		imageLoader.init(config);

		initViews();
		setControlActions();

		showActionBar();

		// Without a connection no task runs, so neither channel rows nor the now indicator are
		// added.
		if (Util.isOnline(EpgActivity.this)) {
			Epg epg = new Epg();
			epg.execute();
		} else {
			Toast.makeText(this,
					this.getResources().getString(R.string.no_internet_connection),
					Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.epg, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void initViews() {
		super.initViews();

		horizontalScrollTimeLine = (HorizontalScrollView) findViewById(R.id.epg_horizontal_scroll_TimeLine);
		horizontalScrollEpgProgramms = (HorizontalScrollView) findViewById(R.id.epg_horizontal_scroll);
		tableEpgLogos = (TableLayout) findViewById(R.id.epg_table_Logos);
		rlEpgTimeline = (RelativeLayout) findViewById(R.id.epg_rlTimeline);
		rlEpgProgramms = (RelativeLayout) findViewById(R.id.epg_rlProgramms);
		llEpgProgramms = (LinearLayout) findViewById(R.id.epg_llProgramms);
		llEpgTimeLine = (LinearLayout) findViewById(R.id.epg_llTimeLine);
		lblDateToday = (TextView) findViewById(R.id.epg_lblDateNow);

		lblDateToday.setText(R.string.today);
		lblDateToday.setTextSize(14);
		// Same 75 dp as the logo column, so the date label sits directly above the logos.
		int pixels = (int) (75 * scale + 0.5f);
		lblDateToday.setWidth(pixels);

		// la timeline parte da 2 ore prima dell'ora corrente
		calendar.add(Calendar.HOUR_OF_DAY, -2);
		// Adds 26 hour labels from that hour on, wrapping with i % 24; at 01:10, the start hour is
		// 23 and labels 23..48 print as 23, 00, ..., 23. Each is 600 px wide, which is 60 minutes
		// at 10 px per minute.
		for (int i = calendar.get(Calendar.HOUR_OF_DAY); i < calendar
				.get(Calendar.HOUR_OF_DAY) + 26; i++) {
			TextView time = new TextView(this);
			time.setWidth(600);
			time.setText(String.format("%02d", i % 24));
			llEpgTimeLine.addView(time);
		}
		// Puts the shared calendar back to now, since doInBackground later shifts it from this
		// value.
		calendar.add(Calendar.HOUR_OF_DAY, 2);

		// Marks the inherited EPG navigation button as the current screen.
		btnEpg.setTextColor(getApplication().getResources().getColor(
				R.color.login_light_blue));
		btnEpg.setCompoundDrawablesWithIntrinsicBounds(null, getResources()
				.getDrawable(R.drawable.epg_blue), null, null);
	}

	@Override
	protected void setControlActions() {
		super.setControlActions();

		horizontalScrollEpgProgramms.getViewTreeObserver()
				.addOnScrollChangedListener(
						new ViewTreeObserver.OnScrollChangedListener() {
							public void onScrollChanged() {
								// On every scroll, the timeline is resized to the programme area's
								// width so it can scroll as far, then moved to the same x offset.
								RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
										llEpgProgramms.getWidth(),
										RelativeLayout.LayoutParams.WRAP_CONTENT);
								llEpgTimeLine.setLayoutParams(params);
								int scrollX = horizontalScrollEpgProgramms.getScrollX();
								horizontalScrollTimeLine.setScrollX(scrollX);
							}
						});
	}

	protected void showActionBar() {
		ActionBar actionBar = getActionBar();
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		actionBar.setDisplayHomeAsUpEnabled(false);
		actionBar.setHomeButtonEnabled(false);
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setDisplayShowTitleEnabled(false);

		// The title view lives in the custom layout, so it must be set before the lookup below.
		actionBar.setCustomView(R.layout.actionbar);

		TextView lblTitle = (TextView) findViewById(R.id.actionBar_title);
		lblTitle.setText(R.string.epg);
		lblTitle.setTypeface(Util.getTypeface(this, 1));
	}

	/**
	 * Runs on the UI thread once per channel, from onProgressUpdate; it appends a logo row, a
	 * 1-pixel separator and one horizontal line of programme labels, then records the channel in
	 * channelMap.
	 */
	private void createChannelEpgView(final EpgListModel epgListModel) {
		final Calendar cal = Calendar.getInstance();
		final Date dateToday = new Date();

		ImageView imgLogo = new ImageView(this);
		int pixels = (int) (75 * scale + 0.5f);
		int pixelsLogoHeight = (int) (60f * scale + 0.5f);
		int pixelsEpgItemHeight = (int) (60.5 * scale + 0.5f);

		TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(pixels,
				pixelsLogoHeight);
		imgLogo.setLayoutParams(layoutParams);
		imgLogo.setScaleType(ImageView.ScaleType.FIT_XY);
		imgLogo.setBackgroundResource(R.color.white);

		imageLoader.displayImage(epgListModel.getChannel().getLogo(), imgLogo,
				options);

		View logoSeparator = new View(this);
		TableRow.LayoutParams params = new TableRow.LayoutParams(pixels, 1);
		logoSeparator.setLayoutParams(params);
		logoSeparator.setBackgroundResource(R.color.gray);

		TableRow row = new TableRow(this);
		row.addView(imgLogo);
		// The daily view receives channelMap as it stands at tap time, holding only channels whose
		// rows were already added.
		imgLogo.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(EpgActivity.this,
						DailyChannelEpgActivity.class);
				intent.putExtra("channel", epgListModel.getChannel());
				intent.putExtra("channelMap", channelMap);
				startActivity(intent);
			}
		});

		tableEpgLogos.addView(row);
		tableEpgLogos.addView(logoSeparator);

		LinearLayout linearLayout = new LinearLayout(this);
		linearLayout.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams linearLayoutparams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, pixelsEpgItemHeight);

		linearLayout.setLayoutParams(linearLayoutparams);
		// With no programmes, the line gets no padding and stays empty.
		if (!epgListModel.getEpg().isEmpty()) {

			// calcolo dello spazio vuoto da inserire prima del primo elemento EPG (se necessario)
			int calculatedPadding = (int) (((epgListModel.getEpg().get(0)
					.getEpgChannelProgramme().getStart().getTime() 
					- (cal.getTimeInMillis() - (1000 * 60 * 120))) / 1000) / 60) + cal.get(Calendar.MINUTE);
			// Minutes from the timeline's first whole hour to the first programme, at 10 px each;
			// at 14:25 with a first start of 13:00, now minus 120 minutes is 12:25, so 35 + 25 =
			// 60 minutes → 600 px after the 12:00 label.
			int padding = calculatedPadding * 10;

			linearLayout.setPadding(padding, 0, 0, 0);
		}

		for (final EpgModel epgModel : epgListModel.getEpg()) {
			lblProgramme = new TextView(this);

			// Duration in whole minutes; integer division drops leftover seconds.
			int epgWidth = (int) ((epgModel.getEpgChannelProgramme().getStop()
					.getTime() - epgModel.getEpgChannelProgramme().getStart()
					.getTime()) / 1000 / 60);

			// Only a programme strictly between its start and stop at the time the row is built
			// gets the active background.
			if (dateToday.after(epgModel.getEpgChannelProgramme().getStart())
					&& dateToday.before(epgModel.getEpgChannelProgramme()
							.getStop())) {
				lblProgramme.setBackgroundResource(R.drawable.epg_background);
			} else {
				lblProgramme
						.setBackgroundResource(R.drawable.epg_inactive_background);
			}

			lblProgramme.setGravity(Gravity.CENTER);
			lblProgramme.setLines(2);
			lblProgramme.setPadding(4, 0, 4, 0);

			// A 30-minute programme gets 30 * 10 - 8 = 292 px.
			TableRow.LayoutParams layoutParamsEpgProgramme = new TableRow.LayoutParams(
					epgWidth * 10 - 8, TableRow.LayoutParams.MATCH_PARENT);
			lblProgramme.setText(epgModel.getEpgChannelProgramme().getTitle());

			if (tabletSize) {
				lblProgramme.setTextSize(22);
			}else{
				lblProgramme.setTextSize(14);
			}
			lblProgramme.setLayoutParams(layoutParamsEpgProgramme);

			linearLayout.addView(lblProgramme);
			lblProgramme.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					EpgChannelProgrammeModel epg = epgModel
							.getEpgChannelProgramme();
					// Looks the channel up in LiveChannelsActivity's static map and keeps it in
					// the field that handleNotification and AddReminder read.
					channel = LiveChannelsActivity.channelMap 
							.get(epgListModel.getChannel().getId());
					epgChannelProgrammeId = epg.getId();
					epgChannelProgrammName = epg.getTitle();
					showReminder(epg, channel);
				}
			});
		}

		llEpgProgramms.addView(linearLayout);

		// Stores the value from LiveChannelsActivity's map under this id, replacing any earlier
		// entry with the same id.
		channelMap.put(epgListModel.getChannel().getId(),
				LiveChannelsActivity.channelMap.get(epgListModel.getChannel()
						.getId()));

	}

	/**
	 * Aggiungiamo l'indicatore di tempo corrente
	 */
	private void addCurrentTimeIndicator(){
		// Places the now marker on the 10 px-per-minute scale; at 14:25, (120 + 25) * 10 = 1450
		// px, which is 14:25 counted from the 12:00 label.
		Calendar cal = Calendar.getInstance();
		Calendar calendarStop = Calendar.getInstance();
		calendarStop.add(Calendar.HOUR, -2);
		int calculatedPadding = (int) ((((cal.getTimeInMillis() - 
				calendarStop.getTimeInMillis()) / 1000) / 60) + cal.get(Calendar.MINUTE)) ;
		int padding = calculatedPadding * 10;

		epgTimeLineOffset = new View(EpgActivity.this);
		epgTimeLine = new View(EpgActivity.this);
		epgTimeNowOffset = new View(EpgActivity.this);

		RelativeLayout.LayoutParams rLParams = new RelativeLayout.LayoutParams(
				padding, 1);
		epgTimeLineOffset.setLayoutParams(rLParams);
		// Ids 1 and 3 exist only as anchors for the RIGHT_OF rules, one in each RelativeLayout.
		epgTimeLineOffset.setId(1);
		rlEpgProgramms.addView(epgTimeLineOffset);

		RelativeLayout.LayoutParams rLParams2 = new RelativeLayout.LayoutParams(5,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		rLParams2.addRule(RelativeLayout.RIGHT_OF, 1);
		epgTimeLine.setLayoutParams(rLParams2);
		epgTimeLine.setBackgroundColor(getResources().getColor(
				R.color.white_transparent));
		rlEpgProgramms.addView(epgTimeLine);

		RelativeLayout.LayoutParams rLParams3 = new RelativeLayout.LayoutParams(
				padding - 37, 1);
		epgTimeNowOffset.setLayoutParams(rLParams3);
		epgTimeNowOffset.setId(3);
		rlEpgTimeline.addView(epgTimeNowOffset);

		String timeNowString = formatHours.format(cal.getTime());
		final TextView lblTimeNow = new TextView(this);
		RelativeLayout.LayoutParams rLParams4 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		rLParams4.addRule(RelativeLayout.RIGHT_OF, 3);
		lblTimeNow.setLayoutParams(rLParams4);
		lblTimeNow.setText(timeNowString);
		lblTimeNow.setTextColor(getResources().getColor(android.R.color.black));
		lblTimeNow.setBackgroundResource(R.drawable.epg_time_indicator_bg);
		lblTimeNow.setPadding(5, 5, 5, 5);
		rlEpgTimeline.addView(lblTimeNow);
	}

	/**
	 * Downloads the guide off the UI thread and publishes one channel at a time, so rows appear
	 * while the response is still being read.
	 */
	private class Epg extends AsyncTask<Void, EpgListModel, Boolean> {

		protected void onPreExecute() {
			showProgressDialog();
		}

		protected void onProgressUpdate(EpgListModel... values) {
			// Each publishProgress call in doInBackground passes exactly one model.
			createChannelEpgView(values[0]);
		}

		protected Boolean doInBackground(Void... params) {
			
			boolean result = false;
			// The quoted %20 puts a URL-encoded space between date and time, so the value can go
			// into the query string unescaped.
			final SimpleDateFormat sdf = new SimpleDateFormat(
					"yyy-MM-dd'%20'HH:mm:ss");

			// Moves the shared calendar to UTC minus 4 hours; at 14:00 with timeOffset 2, start is
			// 08:00.
			calendar.add(Calendar.HOUR_OF_DAY, (timeOffset * -1) - 4);
			String clientId = ApplicationData
					.getClientId(getApplicationContext());
			String deviceId = ApplicationData
					.getDeviceId(getApplicationContext());
			String token = ApplicationData.getToken(getApplicationContext());
			String start = sdf.format(calendar.getTime());

			// Subtracts the offset again, adds 6 hours and one day: from 08:00, this gives 12:00
			// the next day. The calendar and day stay moved after the task.
			calendar.add(Calendar.HOUR_OF_DAY, (timeOffset * -1) + 6);
			calendar.add(Calendar.DAY_OF_MONTH, 1);
			day = calendar.get(Calendar.DAY_OF_MONTH);

			String stop = sdf.format(calendar.getTime());
			String url = String.format("epg/list/%s/%s/%s?start=%s&stop=%s",
					clientId, deviceId, token, start, stop);

			if (client == null)
				client = new DefaultHttpClient();
			if (localContext == null)
				localContext = new BasicHttpContext();

			HttpPost get;
			try {
				get = new HttpPost(RestClient.getBaseUrl() + url);
				HttpResponse httpResonse = client.execute(get, localContext);
				int httpResonseCode = httpResonse.getStatusLine().getStatusCode();

				if (httpResonseCode == 200) {
					HttpEntity responseEntity = httpResonse.getEntity();

					if (null != responseEntity) {
						JsonReader reader = new JsonReader(
								new InputStreamReader(
										responseEntity.getContent(), "UTF-8"));

						// Expects a top-level array; null elements are skipped, and each other
						// element is read into an EpgListModel and published at once.
						reader.beginArray();
						while (reader.hasNext()) {
							JsonToken jt = reader.peek();
							if (jt == JsonToken.NULL) { // skip JSON null entries
								reader.skipValue();
								continue;
							}
							EpgListModel epgListModel = gson.fromJson(reader,
									EpgListModel.class);
							publishProgress(epgListModel);
						}
						reader.endArray();
						reader.close();
						// True only for a 200 response whose body was read to the end; any other
						// path returns false and onPostExecute shows the server error.
						result = true;
					}
				} else if (httpResonse.getEntity() != null) {
					// An error reply is let go unread, so that the client can make the next call.
					httpResonse.getEntity().consumeContent();
				}

			} catch (ClientProtocolException e) {
				// The shared client is shut down and dropped so that the next run builds a new
				// one.
				client.getConnectionManager().shutdown();
				client = null;
				Log.e(TAG, e.getMessage());

			} catch (IOException e) {
				client.getConnectionManager().shutdown();
				client = null;
				Log.e(TAG, e.getMessage());
			}
			return result;
		}

		protected void onPostExecute(Boolean result) {
			// A failed download is told here, on the UI thread.
			if (!result) {
				Toast.makeText(EpgActivity.this,
						getResources().getString(R.string.server_error),
						Toast.LENGTH_SHORT).show();
			}

			// The now indicator is added whether or not the download succeeded.
			addCurrentTimeIndicator();

			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}

		}
	}

	/*
	 * Show a popup window for Set OR Cancel reminder
	 * if a program will be displayed
	 * a notification will be shown
	 * at the selected time
	 */
	private void showReminder(EpgChannelProgrammeModel epg,
			ChannelModel channel) {
		final Dialog mDialog;
		// The back key closes the dialog if it is showing before the default handling runs.
		mDialog = new AlertDialog(this) {

			public boolean onKeyDown(int keyCode, KeyEvent event) {
				switch (keyCode) {
				case KeyEvent.KEYCODE_BACK:
					if (isShowing()) {
						dismiss();
					}
					break;
				}
				return super.onKeyDown(keyCode, event);
			}
		};
		mDialog.setCancelable(true);
		mDialog.setCanceledOnTouchOutside(true);

		mDialog.setOnShowListener(new DialogInterface.OnShowListener() {

			@Override
			public void onShow(DialogInterface dialog) {

			}
		});

		mDialog.show();
		// The content view is set after the first show, and the views below are looked up from the
		// dialog window.
		mDialog.setContentView(R.layout.reminder_activity);

		WindowManager.LayoutParams dialogwindows = mDialog.getWindow()
				.getAttributes();
		dialogwindows.windowAnimations = R.style.DialogAnimation;

		Window window = mDialog.getWindow();
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		lp.copyFrom(window.getAttributes());

		lp.width = WindowManager.LayoutParams.FILL_PARENT;
		lp.height = WindowManager.LayoutParams.FILL_PARENT;

		// The dialog is shown again, and then the full-screen size is applied to its window.
		mDialog.show();
		window.setAttributes(lp);

		TextView lblChannelName = (TextView) window.findViewById(R.id.reminder_activity_lblChannel);
		Button btnCancelReminder = (Button) window.findViewById(R.id.reminder_activity_btnCancel);
		TextView lblChannelEpgName = (TextView) window.findViewById(R.id.reminder_activity_lblChannelEpgName);
		TextView lblChannelDesc = (TextView) window.findViewById(R.id.reminder_activity_lblDescription);
		ImageView imgChannel = (ImageView) window.findViewById(R.id.reminder_activity_imgChannel);
		TextView lblChannelEpgTime = (TextView) window.findViewById(R.id.reminder_activity_lblTime);
		Button btnAddReminder = (Button) window.findViewById(R.id.reminder_activity_btnAddReminder);

		imageLoader.displayImage(channel.getLogo(), imgChannel, options);

		String timeStart = formatHours.format(epg.getStart());
		String timeStop = formatHours.format(epg.getStop());

		lblChannelEpgTime.setText(new StringBuilder().append(timeStart)
				.append(" - ").append(timeStop).toString());
		lblChannelName.setText(channel.getTitle());
		lblChannelDesc.setText(epg.getDescription());
		lblChannelEpgName.setText(epg.getTitle());

		lblChannelEpgTime.setTypeface(Util.getTypeface(this, 2));
		lblChannelName.setTypeface(Util.getTypeface(this, 2));
		lblChannelDesc.setTypeface(Util.getTypeface(this, 2));

		final SimpleDateFormat dateFormat = new SimpleDateFormat(
				"yyyy/MM/dd HH:mm:ss");

		String dateNowString = dateFormat.format(new Date());
		Date dateNow = null;

		Date dateStart = null;
		Date dateStop = null;

		// Formatting and parsing back with this pattern drops milliseconds from now, start and
		// stop.
		String timeStart2 = dateFormat.format(epg.getStart());
		String timeStop2 = dateFormat.format(epg.getStop());

		// Check if the program is already ended
		try {
			dateNow = dateFormat.parse(dateNowString);
			dateStart = dateFormat.parse(timeStart2);
			dateStop = dateFormat.parse(timeStop2);

			Calendar calendar = Calendar.getInstance();
			calendar.setTime(dateStart);
			// Stores the start for handleNotification; the month is left zero-based, as
			// Calendar.set expects.
			hour = calendar.get(Calendar.HOUR_OF_DAY);
			minute = calendar.get(Calendar.MINUTE);
			second = calendar.get(Calendar.SECOND);
			day = calendar.get(Calendar.DAY_OF_MONTH);
			month = calendar.get(Calendar.MONTH);
			year = calendar.get(Calendar.YEAR);
		} catch (ParseException e1) {
			e1.printStackTrace();
		}

		// Running or ended programmes get a greyed button with no listener; at 20:10, a
		// 20:00-21:00 programme is running and one ending at 19:30 has ended.
		if (dateNow.after(dateStart) && dateNow.before(dateStop)
				|| dateStop.before(dateNow)) {
			btnAddReminder
					.setBackgroundResource(R.drawable.button_inactive);
			btnAddReminder.setTextColor(getResources().getColor(R.color.gray));
		} else {
			// Only a programme that has not started yet can get a reminder.
			btnAddReminder.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (Util.isOnline(getApplicationContext())) {
						AddReminder addReminder = new AddReminder();
						addReminder.execute();
						// Both steps read the channel and programme fields set by the tap, and
						// AddReminder reads them on its background thread.
						handleNotification();
						mDialog.dismiss();
					} else {
						Toast.makeText(
								EpgActivity.this,
								getResources().getString(
										R.string.no_internet_connection),
								Toast.LENGTH_LONG).show();
					}
				}
			});
		}

		btnCancelReminder.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mDialog.dismiss();
			}
		});
	}

	/*
	 * Handle notification if a program will be displayed
	 * a notification will be shown
	 * at the selected time
	 */
	private void handleNotification() {
		Calendar calendar = Calendar.getInstance();
		// The alarm fires 8 min 30 s before the programme start (minute - 9, second + 30).
		// Calendar normalises out-of-range values, so a 20:05 start gives minute -4, which
		// resolves to 19:56:30.
		calendar.set(Calendar.HOUR_OF_DAY, hour);
		calendar.set(Calendar.MINUTE, minute - 9);
		calendar.set(Calendar.SECOND, second + 30);
		calendar.set(Calendar.DAY_OF_MONTH, day);
		calendar.set(Calendar.MONTH, month);
		calendar.set(Calendar.YEAR, year);

		Intent myIntent = new Intent(EpgActivity.this, Alarm.class);
		myIntent.putExtra("channelId", channel.getId());
		myIntent.putExtra("channel", channel);
		myIntent.putExtra("epgChannelProgrammeId", epgChannelProgrammeId);
		myIntent.putExtra("epgChannelProgrammName", epgChannelProgrammName);
		myIntent.putExtra("channelMap", channelMap);

		// The request code comes from the programme id, giving one pending alarm per programme;
		// FLAG_ONE_SHOT lets it be sent once.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(
				EpgActivity.this, Integer.parseInt(epgChannelProgrammeId),
				myIntent, PendingIntent.FLAG_ONE_SHOT);

		AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		// RTC_WAKEUP uses wall-clock time and wakes the device when the alarm fires.
		alarmManager.set(AlarmManager.RTC_WAKEUP,
				calendar.getTimeInMillis(), pendingIntent);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// D-pad right opens the reminders list and left opens live channels; every key still
		// reaches the default handling.
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			Intent intentReminders = new Intent(this, RemindersActivity.class);
			startActivity(intentReminders);
			break;
		case KeyEvent.KEYCODE_DPAD_LEFT:
			Intent intentChannels = new Intent(this,
					LiveChannelsActivity.class);
			startActivity(intentChannels);
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	/*
	 * Send a Post request with a channelId
	 * and a epgChannelProgrammeId to create an EPG reminder
	 */
	private class AddReminder extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {

			// Stays empty when offline, so onPostExecute takes the success branch only if it runs.
			String result = "";

			String deviceId = ApplicationData
					.getDeviceId(getApplicationContext());
			String clientId = ApplicationData
					.getClientId(getApplicationContext());
			String token = ApplicationData.getToken(getApplicationContext());
			String channelId = channel.getId();
			String RemEpgChannelProgrammeId = epgChannelProgrammeId;

			if (Util.isOnline(EpgActivity.this)) {
				String url = String.format("epg_reminders/add/%s/%s/%s",
						clientId, deviceId, token);
				RestClient rest = new RestClient(url, RequestMethod.POST);
				rest.setParameter("content_id", channelId);
				rest.setParameter("epg_channel_program_id",
						RemEpgChannelProgrammeId);
				result = rest.ExecuteRequest();
			} else {
				Toast.makeText(
						EpgActivity.this,
						EpgActivity.this.getResources().getString(
								R.string.no_internet_connection),
						Toast.LENGTH_LONG).show();
				// A cancelled AsyncTask calls onCancelled instead of onPostExecute, so no result
				// toast follows.
				cancel(true);
			}

			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			// A reply beginning with an error_code object is treated as an error. An expired or
			// invalid token clears the stored data and opens the login screen, and the error text
			// is shown in every error case.
			if (result.startsWith("{\"error_code\"")) {
				WSResponseModel response = gson.fromJson(result,
						WSResponseModel.class);
				if (TextUtils.equals(response.getError(),
						"Token expired or not valid")) {
					ApplicationData.clearData(EpgActivity.this);
					Intent intent = new Intent(EpgActivity.this,
							LoginActivity.class);
					startActivity(intent);
				}
				Toast.makeText(EpgActivity.this, response.getError(),
						Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(EpgActivity.this, R.string.reminder_saved,
						Toast.LENGTH_SHORT).show();
			}
		}
	}
}
