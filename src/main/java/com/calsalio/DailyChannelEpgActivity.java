/*
 * Shows one channel's programme guide for one of five days, starting with today, and lets the user
 * book a reminder for a programme that has not started yet. Each day-tab click builds start and
 * stop strings covering that whole day and runs DailyEpg, which fetches the guide over REST,
 * parses it with Gson and rebinds the list. Tapping a programme stores its id and title in fields
 * and opens a full-screen dialog, and showReminder copies the programme's start into the
 * hour-to-year fields. When AddReminder's POST succeeds, handleNotification reads those same
 * fields to schedule a wakeup broadcast to Alarm.
 */
package com.calsalio;

import android.app.ActionBar;
import android.app.Activity;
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
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.calsalio.adapters.DailyChannelEpgListAdapter;
import com.calsalio.common.Alarm;
import com.calsalio.common.ApplicationData;
import com.calsalio.common.RequestMethod;
import com.calsalio.common.RestClient;
import com.calsalio.common.Util;
import com.calsalio.model.ChannelModel;
import com.calsalio.model.EpgListModel;
import com.calsalio.model.EpgModel;
import com.calsalio.model.WSResponseModel;

import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;

public class DailyChannelEpgActivity extends Activity {
	
	/*
	 * Dao constants
	 */
	protected Gson gson = new GsonBuilder().setDateFormat( "yyyy-MM-dd HH:mm:ss" ).create();
	
	/*
	 * Universal Image Loader
	 */
	private DisplayImageOptions options;				  
	/**
	 * Rebuilt each time the reminder dialog opens and passed to the shared loader's init before
	 * the channel logo is displayed.
	 */
	private ImageLoaderConfiguration config;
	/**
	 * Process-wide Universal Image Loader singleton; showReminder initialises it with a
	 * configuration before calling displayImage.
	 */
	private ImageLoader imgLoader = ImageLoader.getInstance();
	
	/*
	 * Data
	 */
	private ChannelModel channel;
	private EpgListModel dailyEpgModel = new EpgListModel();
	/**
	 * Replaced by the map from the launching intent when extras exist, and forwarded in the alarm
	 * intent so the receiver gets the same channel lookup.
	 */
	private HashMap<String, ChannelModel> channelMap = new HashMap<String, ChannelModel>();
	
	/*
	 * Views
	 */
	private TextView lblToday, lblTomorrow, lblThirdDay, lblFourthDay, lblFifthDay;
	private TextView lblActionBarTitle;
	private ListView lvChannelEpg;
	/**
	 * A new adapter is created on every successful load in fillData rather than updating this one
	 * in place.
	 */
	private DailyChannelEpgListAdapter dailyChannelEpgAdapter;
	
	/*
	 * Dates
	 */
	private Date dateToday, tomorrowDate, thirdDay, fourthDay, fifthDay;
	/**
	 * Text of the third to fifth day tabs, as two-digit day, month and year separated by dots.
	 */
	SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yy");
	/**
	 * Same pattern as the Gson date format; it formats start and stop bounds in the device's
	 * default time zone for the server query.
	 */
	SimpleDateFormat dateFormatDao = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	/**
	 * 24-hour hour:minute for the time range shown in the reminder dialog, e.g. "20:15 - 21:00".
	 */
	SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
	
	/*
	 * Notification
	 */
	private String epgChannelProgrammeId, epgChannelProgrammName;
	/**
	 * Calendar fields of the selected programme's start, written by showReminder and read later by
	 * handleNotification; month keeps Calendar's zero-based value so it can be set back as is. The
	 * id and title above are set on item tap for AddReminder and the alarm.
	 */
	private int hour, minute, second, day, month, year;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.daily_channel_epg_activity);
		
		// Order matters: initViews assigns dateToday and the other day fields, which the calendar
		// arithmetic below reads.
		initViews();
		setControlActions();
		
		// The channel must arrive as a Parcelable under "channel"; showActionBar and the first
		// request below both dereference it.
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			channel = extras.getParcelable("channel");
			channelMap = (HashMap<String, ChannelModel>) extras.getSerializable("channelMap");
		}
		
		// Placed after the extras are read because the action bar title comes from the channel.
		showActionBar();
		
		// Builds today's bounds: opened at 14:37:12, start becomes 00:00:00 and stop 23:59:59 of
		// the same day; milliseconds are not cleared, but the format drops them.
		Calendar cal = Calendar.getInstance(); // creates calendar
		cal.setTime(dateToday); // sets calendar time/date
		cal.set(Calendar.HOUR_OF_DAY, 00);
		cal.set(Calendar.MINUTE, 00);
		cal.set(Calendar.SECOND, 00);
		dateToday = cal.getTime(); // returns new date object
		String dateStart = dateFormatDao.format(dateToday);
		
		cal.setTime(dateToday); // sets calendar time/date
		cal.set(Calendar.HOUR_OF_DAY, 23);
		cal.set(Calendar.MINUTE, 59);
		cal.set(Calendar.SECOND, 59);
		// dateToday is left at 23:59:59; the today handler resets it to midnight first, so later
		// clicks still request the same day.
		dateToday = cal.getTime(); // returns new date object
		String dateStop = dateFormatDao.format(dateToday);
		
		DailyEpg dailyEpg = new DailyEpg();
		// Parameters are channel id, start and stop, in the order doInBackground reads them by
		// index.
		dailyEpg.execute(channel.getEpg_channel_id(), dateStart, dateStop);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.channel_epg, menu);
		return true;
	}
	
	/*
	 * (non-Javadoc)
	 * @see android.app.Activity#onOptionsItemSelected(android.view.MenuItem)
	 */
	public boolean onOptionsItemSelected(MenuItem item) {
		if(item.getItemId() == android.R.id.home ){
			// CLEAR_TOP closes every activity above an existing EpgActivity in the task and
			// returns to it instead of stacking another.
			Intent intent = new Intent(DailyChannelEpgActivity.this, EpgActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); 
			startActivity(intent);
        }
		// The item is still passed to the superclass, and its result is returned for every item,
		// home included.
		return super.onOptionsItemSelected(item);
	}
	
	
	/**
	 * Binds the tabs and list, then derives the other four days by adding one to four calendar
	 * days to the current moment, keeping its time of day; the click handlers later stretch each
	 * one to a full day.
	 */
	private void initViews() {
		lblToday = (TextView) findViewById(R.id.daily_channel_epg_lblToday);
		lblTomorrow = (TextView) findViewById(R.id.daily_channel_epg_lblTommorow);
		lblThirdDay = (TextView) findViewById(R.id.daily_channel_epg_lblThirdDay);
		lblFourthDay = (TextView) findViewById(R.id.daily_channel_epg_lblFourthDay);
		lblFifthDay = (TextView) findViewById(R.id.daily_channel_epg_lblFifthDay);
		lvChannelEpg = (ListView) findViewById(R.id.daily_channel_epg_lvEpg);
		
		dateToday = new Date();
		
		Calendar cal = Calendar.getInstance(); // creates calendar
		cal.setTime(dateToday); // sets calendar time/date
		// Calendar.add carries into month and year, so two days after the 30th of a 30-day month
		// gives the 2nd of the next month.
		cal.add(Calendar.DATE, 2); // adds two days
		thirdDay = cal.getTime(); // returns new date object
		
		Calendar cal2 = Calendar.getInstance(); // creates calendar
		cal2.setTime(dateToday); // sets calendar time/date
		cal2.add(Calendar.DATE, 3); // adds three days
		fourthDay = cal2.getTime(); // returns new date object
		
		Calendar cal3 = Calendar.getInstance(); // creates calendar
		cal3.setTime(dateToday); // sets calendar time/date
		cal3.add(Calendar.DATE, 4); // adds four days
		fifthDay = cal3.getTime(); // returns new date object
		
		Calendar calTomorrow = Calendar.getInstance(); // creates calendar
		calTomorrow.setTime(dateToday); // sets calendar time/date
		calTomorrow.add(Calendar.DATE, 1); // adds one day
		tomorrowDate = calTomorrow.getTime(); // returns new date object
		
		// Only these three tabs get a date here; today and tomorrow keep whatever text the layout
		// gives them.
		lblThirdDay.setText(dateFormat.format(thirdDay));
		lblFourthDay.setText(dateFormat.format(fourthDay));
		lblFifthDay.setText(dateFormat.format(fifthDay));
	}
	
	
	/**
	 * Each day handler highlights its own tab, clears the other four, and requests that day's
	 * guide; the five differ only in the tab and date field they use.
	 */
	private void setControlActions() {
		lblToday.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The first and fifth tabs use drawables as their highlight while the middle three
				// use the colour; 0 removes a background.
				lblToday.setBackgroundResource(R.drawable.channel_epg_today_bg);
				lblTomorrow.setBackgroundResource(0);
				lblThirdDay.setBackgroundResource(0);
				lblFourthDay.setBackgroundResource(0);
				lblFifthDay.setBackgroundResource(0);
				
				lblToday.setTextColor(getResources().getColor(android.R.color.black));
				lblTomorrow.setTextColor(getResources().getColor(R.color.login_light_blue));
				lblThirdDay.setTextColor(getResources().getColor(R.color.login_light_blue));
				lblFourthDay.setTextColor(getResources().getColor(R.color.login_light_blue));
				lblFifthDay.setTextColor(getResources().getColor(R.color.login_light_blue));
				
				// Same midnight to 23:59:59 bounds as in onCreate, recomputed from the field on
				// each click.
				Calendar cal = Calendar.getInstance(); // creates calendar
				cal.setTime(dateToday); // sets calendar time/date
				cal.set(Calendar.HOUR_OF_DAY, 00);
				cal.set(Calendar.MINUTE, 00);
				cal.set(Calendar.SECOND, 00);
				dateToday = cal.getTime(); // returns new date object
				String dateStart = dateFormatDao.format(dateToday);
				
				cal.setTime(dateToday); // sets calendar time/date
				cal.set(Calendar.HOUR_OF_DAY, 23);
				cal.set(Calendar.MINUTE, 59);
				cal.set(Calendar.SECOND, 59);
				dateToday = cal.getTime(); // returns new date object
				String dateStop = dateFormatDao.format(dateToday);
				
				// Each click starts a new task without cancelling earlier ones, so whichever
				// finishes last rebinds the list.
				DailyEpg dailyEpg = new DailyEpg();
				dailyEpg.execute(channel.getEpg_channel_id(), dateStart, dateStop);
			}
		});
		
		lblTomorrow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				lblToday.setBackgroundResource(0);
				lblTomorrow.setBackgroundResource(R.color.login_light_blue);
				lblThirdDay.setBackgroundResource(0);
				lblFourthDay.setBackgroundResource(0);
				lblFifthDay.setBackgroundResource(0);
				
				lblToday.setTextColor(getResources().getColor(R.color.login_light_blue));
				lblTomorrow.setTextColor(getResources().getColor(android.R.color.black));
				lblThirdDay.setTextColor(getResources().getColor(R.color.login_light_blue));
				lblFourthDay.setTextColor(getResources().getColor(R.color.login_light_blue));
				lblFifthDay.setTextColor(getResources().getColor(R.color.login_light_blue));
				
				Calendar cal = Calendar.getInstance(); // creates calendar
				cal.setTime(tomorrowDate); // sets calendar time/date
				cal.set(Calendar.HOUR_OF_DAY, 00);
				cal.set(Calendar.MINUTE, 00);
				cal.set(Calendar.SECOND, 00);
				tomorrowDate = cal.getTime(); // returns new date object
				String dateStart = dateFormatDao.format(tomorrowDate);
				
				cal.setTime(tomorrowDate); // sets calendar time/date
				cal.set(Calendar.HOUR_OF_DAY, 23);
				cal.set(Calendar.MINUTE, 59);
				cal.set(Calendar.SECOND, 59);
				tomorrowDate = cal.getTime(); // returns new date object
				String dateStop = dateFormatDao.format(tomorrowDate);
				
				DailyEpg dailyEpg = new DailyEpg();
				dailyEpg.execute(channel.getEpg_channel_id(), dateStart, dateStop);
			}
		});
		
		// Middle tabs are highlighted by the light-blue colour resource used as a background.
		lblThirdDay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				lblToday.setBackgroundResource(0);
				lblTomorrow.setBackgroundResource(0);
				lblThirdDay.setBackgroundResource(R.color.login_light_blue);
				lblFourthDay.setBackgroundResource(0);
				lblFifthDay.setBackgroundResource(0);
				
				lblToday.setTextColor(getResources().getColor(R.color.login_light_blue));
				lblTomorrow.setTextColor(getResources().getColor(R.color.login_light_blue));
				lblThirdDay.setTextColor(getResources().getColor(android.R.color.black));
				lblFourthDay.setTextColor(getResources().getColor(R.color.login_light_blue));
				lblFifthDay.setTextColor(getResources().getColor(R.color.login_light_blue));
				
				Calendar cal = Calendar.getInstance(); // creates calendar
				cal.setTime(thirdDay); // sets calendar time/date
				cal.set(Calendar.HOUR_OF_DAY, 00);
				cal.set(Calendar.MINUTE, 00);
				cal.set(Calendar.SECOND, 00);
				thirdDay = cal.getTime(); // returns new date object
				String dateStart = dateFormatDao.format(thirdDay);
				
				cal.setTime(thirdDay); // sets calendar time/date
				cal.set(Calendar.HOUR_OF_DAY, 23);
				cal.set(Calendar.MINUTE, 59);
				cal.set(Calendar.SECOND, 59);
				thirdDay = cal.getTime(); // returns new date object
				String dateStop = dateFormatDao.format(thirdDay);
				
				DailyEpg dailyEpg = new DailyEpg();
				dailyEpg.execute(channel.getEpg_channel_id(), dateStart, dateStop);
			}
		});
		
		lblFourthDay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				lblToday.setBackgroundResource(0);
				lblTomorrow.setBackgroundResource(0);
				lblThirdDay.setBackgroundResource(0);
				lblFourthDay.setBackgroundResource(R.color.login_light_blue);
				lblFifthDay.setBackgroundResource(0);
				
				lblToday.setTextColor(getResources().getColor(R.color.login_light_blue));
				lblTomorrow.setTextColor(getResources().getColor(R.color.login_light_blue));
				lblThirdDay.setTextColor(getResources().getColor(R.color.login_light_blue));
				lblFourthDay.setTextColor(getResources().getColor(android.R.color.black));
				lblFifthDay.setTextColor(getResources().getColor(R.color.login_light_blue));
				
				Calendar cal = Calendar.getInstance(); // creates calendar
				cal.setTime(fourthDay); // sets calendar time/date
				cal.set(Calendar.HOUR_OF_DAY, 00);
				cal.set(Calendar.MINUTE, 00);
				cal.set(Calendar.SECOND, 00);
				fourthDay = cal.getTime(); // returns new date object
				String dateStart = dateFormatDao.format(fourthDay);
				
				cal.setTime(fourthDay); // sets calendar time/date
				cal.set(Calendar.HOUR_OF_DAY, 23);
				cal.set(Calendar.MINUTE, 59);
				cal.set(Calendar.SECOND, 59);
				fourthDay = cal.getTime(); // returns new date object
				String dateStop = dateFormatDao.format(fourthDay);
				
				DailyEpg dailyEpg = new DailyEpg();
				dailyEpg.execute(channel.getEpg_channel_id(), dateStart, dateStop);
			}
		});
		
		// The last tab mirrors the first: a drawable highlight, the rest reset.
		lblFifthDay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				lblToday.setBackgroundResource(0);
				lblTomorrow.setBackgroundResource(0);
				lblThirdDay.setBackgroundResource(0);
				lblFourthDay.setBackgroundResource(0);
				lblFifthDay.setBackgroundResource(R.drawable.channel_epg_last_day_bg);
				
				lblToday.setTextColor(getResources().getColor(R.color.login_light_blue));
				lblTomorrow.setTextColor(getResources().getColor(R.color.login_light_blue));
				lblThirdDay.setTextColor(getResources().getColor(R.color.login_light_blue));
				lblFourthDay.setTextColor(getResources().getColor(R.color.login_light_blue));
				lblFifthDay.setTextColor(getResources().getColor(android.R.color.black));
				
				Calendar cal = Calendar.getInstance(); // creates calendar
				cal.setTime(fifthDay); // sets calendar time/date
				cal.set(Calendar.HOUR_OF_DAY, 00);
				cal.set(Calendar.MINUTE, 00);
				cal.set(Calendar.SECOND, 00);
				fifthDay = cal.getTime(); // returns new date object
				String dateStart = dateFormatDao.format(fifthDay);
				
				cal.setTime(fifthDay); // sets calendar time/date
				cal.set(Calendar.HOUR_OF_DAY, 23);
				cal.set(Calendar.MINUTE, 59);
				cal.set(Calendar.SECOND, 59);
				fifthDay = cal.getTime(); // returns new date object
				String dateStop = dateFormatDao.format(fifthDay);
				
				DailyEpg dailyEpg = new DailyEpg();
				dailyEpg.execute(channel.getEpg_channel_id(), dateStart, dateStop);
			}
		});
		
		lvChannelEpg.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {
				// The adapter returns the EpgModel objects given to fillData; the id and title go
				// into fields because AddReminder and handleNotification read them after the
				// dialog is gone.
				EpgModel epg = (EpgModel) parent.getAdapter().getItem(position);
				epgChannelProgrammeId = epg.getEpgChannelProgramme().getId();
				epgChannelProgrammName = epg.getEpgChannelProgramme().getTitle();
				showReminder(epg);
			}
		});
	}
	
	
	/**
	 * Binds the whole list each time; an empty list shows no rows.
	 */
	private void fillData(ArrayList<EpgModel> epgs) {
		dailyChannelEpgAdapter = new DailyChannelEpgListAdapter(
				DailyChannelEpgActivity.this, epgs);
		lvChannelEpg
				.setAdapter(dailyChannelEpgAdapter);
	}
	
	
	protected void showActionBar() {
		ActionBar actionBar = getActionBar();
		// Setting only SHOW_CUSTOM clears the other display flags, so the calls after it turn
		// home-as-up and the home icon back on.
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		actionBar.setDisplayHomeAsUpEnabled(true);
	    actionBar.setHomeButtonEnabled(true);
	    actionBar.setDisplayShowHomeEnabled(true);
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setCustomView(R.layout.actionbar);
		// The custom view is attached to the window, so the activity's findViewById finds its
		// title view; typeface index 1 comes from Util.
		lblActionBarTitle = (TextView) findViewById(R.id.actionBar_title);
		lblActionBarTitle.setText(channel.getTitle());
		lblActionBarTitle.setTypeface(Util.getTypeface(this, 1));
	}
	
	
	/**
	 * Fills the dialog from the programme and channel, captures the start's calendar fields, and
	 * enables the add button only for programmes that are still to come.
	 */
	private void showReminder(final EpgModel epg) {
		// Anonymous AlertDialog subclass so the back key dismisses the dialog before default key
		// handling runs.
		final Dialog mDialog = new AlertDialog(DailyChannelEpgActivity.this){

			@Override
			public boolean onKeyDown(int keyCode, KeyEvent event) {
                switch(keyCode){
                    case KeyEvent.KEYCODE_BACK:
                        if(this.isShowing()){
                            this.dismiss();
                        }
                        break;
                }
                return super.onKeyDown(keyCode, event);
            }
		};
		// The dialog closes on back or on a touch outside it, as well as by the cancel button.
		mDialog.setCancelable(true);
		mDialog.setCanceledOnTouchOutside(true);
		mDialog.setOnShowListener(new DialogInterface.OnShowListener() {
			
			@Override
			public void onShow(DialogInterface dialog) {
				
			}
		});
		
		// AlertDialog installs its own content when first shown, so the custom layout is set after
		// show() to take its place.
		mDialog.show();
		mDialog.setContentView(R.layout.reminder_activity);
		mDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
		
		Window window = mDialog.getWindow();
	    // Copies the current window attributes and stretches the dialog to fill the screen in both
	    // directions.
	    WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
	    
	    lp.copyFrom(window.getAttributes());
	    lp.width = WindowManager.LayoutParams.MATCH_PARENT;
	    lp.height = WindowManager.LayoutParams.MATCH_PARENT;
	    
	    mDialog.show();
	    window.setAttributes(lp);
	    
	    TextView lblChannelName = (TextView) window.findViewById(R.id.reminder_activity_lblChannel);
	    Button btnCancelReminder = (Button) window.findViewById(R.id.reminder_activity_btnCancel);
	    TextView lblChannelEpgName = (TextView) window.findViewById(R.id.reminder_activity_lblChannelEpgName);
	    TextView lblChannelDesc = (TextView) window.findViewById(R.id.reminder_activity_lblDescription);
	    ImageView imgChannel = (ImageView) window.findViewById(R.id.reminder_activity_imgChannel);
	    TextView lblChannelEpgTime = (TextView) window.findViewById(R.id.reminder_activity_lblTime);
	    Button btnAddReminder = (Button) window.findViewById(R.id.reminder_activity_btnAddReminder);
	    
		// The same placeholder covers loading, an empty URI and failure; RGB_565 uses two bytes
		// per pixel instead of four for ARGB_8888.
		options = new DisplayImageOptions.Builder()
		   .showImageOnLoading(R.drawable.movie_preview)
		   .showImageForEmptyUri(R.drawable.movie_preview)
		   .showImageOnFail(R.drawable.movie_preview)
		   .cacheInMemory(true)
		   .cacheOnDisc(true)
		   .considerExifParams(true)
		   .bitmapConfig (Bitmap.Config.RGB_565)
		   .build();
		
		config = new ImageLoaderConfiguration.Builder(getApplicationContext()).build();
		imgLoader.init(config);
		
		imgLoader.displayImage(channel.getLogo(), imgChannel, options);
		
		String timeStart = timeFormat.format(epg.getEpgChannelProgramme().getStart());
		String timeStop = timeFormat.format(epg.getEpgChannelProgramme().getStop());
	    
	    lblChannelEpgTime.setText(timeStart + " - " + timeStop);
	    lblChannelName.setText(channel.getTitle());
	    lblChannelDesc.setText(epg.getEpgChannelProgramme().getDescription());
	    lblChannelEpgName.setText(epg.getEpgChannelProgramme().getTitle());
	    
	    lblChannelEpgTime.setTypeface(Util.getTypeface(this, 2));
	    lblChannelName.setTypeface(Util.getTypeface(this, 2));
	    lblChannelDesc.setTypeface(Util.getTypeface(this, 2));
	    
	    // Formatting and parsing back with this pattern drops milliseconds, so now, start and stop
	    // compare at whole-second precision.
	    DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
	    String dateNowString = dateFormat.format(new Date());
	    Date dateStart = null, dateNow = null, dateStop = null;
	    String timeStart2 = dateFormat.format(epg.getEpgChannelProgramme().getStart());
	    String timeStop2 = dateFormat.format(epg.getEpgChannelProgramme().getStop());
		try {
			dateNow = dateFormat.parse(dateNowString);
			dateStart = dateFormat.parse(timeStart2);
			dateStop = dateFormat.parse(timeStop2);
			
			Calendar calendar = Calendar.getInstance();

			// The start's fields are saved for handleNotification, which schedules the alarm only
			// after the server confirms the reminder.
			calendar.setTime(dateStart);
			hour = calendar.get(Calendar.HOUR_OF_DAY);
		    minute = calendar.get(Calendar.MINUTE);
		    second = calendar.get(Calendar.SECOND);
		    day = calendar.get(Calendar.DAY_OF_MONTH);
		    month = calendar.get(Calendar.MONTH);
		    year = calendar.get(Calendar.YEAR);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		// Greys the button and attaches no listener when now is strictly between start and stop or
		// stop is already past: for a 20:15–21:00 programme, 20:30 greys it while 19:00, or
		// exactly 20:15:00, leaves it active.
		if((dateNow.after(dateStart) && dateNow.before(dateStop)) || dateStop.before(dateNow)) {
			btnAddReminder.setBackgroundResource(R.drawable.button_inactive);
			btnAddReminder.setTextColor(getResources().getColor(R.color.gray));
		}
		else {
			btnAddReminder.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					// The request runs only when online; the dialog closes at once, and
					// AddReminder's toast reports the outcome.
					if(Util.isOnline(getApplicationContext())) {
						AddReminder addReminder  = new AddReminder();
						addReminder.execute();
						mDialog.dismiss();
					}
					else {
						Toast.makeText(DailyChannelEpgActivity.this, getResources().getString(R.string.no_internet_connection), Toast.LENGTH_LONG).show();
					}
				}
			});
		}
	    
	    btnCancelReminder.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				mDialog.dismiss();
			}
		});
	}
	
	
	/**
	 * Schedules a one-shot alarm broadcast to Alarm shortly before the booked programme, carrying
	 * the ids and channel map.
	 */
	private void handleNotification() {
		/*
		 * setAlarm
		 */
		Calendar calendar = Calendar.getInstance();
	    // Builds on today's date and time, then overwrites hour, minute, second, day, month and
	    // year from the programme start captured in showReminder; the millisecond stays that of
	    // the current moment.
	    calendar.set(Calendar.HOUR_OF_DAY, hour);
	    // The calendar is lenient and normalises only when read, so out-of-range values roll over:
	    // a start of 20:05:00 becomes minute -4 and second 30, i.e. 19:56:30, eight and a half
	    // minutes early.
	    calendar.set(Calendar.MINUTE, minute - 9);
	    calendar.set(Calendar.SECOND, second + 30);
	    // Setting day, month and year after the minute still works because the rollover is
	    // computed only in getTimeInMillis.
	    calendar.set(Calendar.DAY_OF_MONTH, day);
	    calendar.set(Calendar.MONTH, month);
	    calendar.set(Calendar.YEAR, year);
	    
	    Intent alarmIntent = new Intent(DailyChannelEpgActivity.this, Alarm.class);
	    alarmIntent.putExtra("channelId", channel.getId());
	    alarmIntent.putExtra("epgChannelProgrammeId", epgChannelProgrammeId);
	    alarmIntent.putExtra("epgChannelProgrammName", epgChannelProgrammName);
	    alarmIntent.putExtra("channelMap", channelMap);
	    // The programme id is the request code, so each programme gets its own PendingIntent; it
	    // must parse as an int or parseInt throws NumberFormatException.
	    PendingIntent pendingIntent = PendingIntent.getBroadcast(DailyChannelEpgActivity.this, Integer.parseInt(epgChannelProgrammeId), alarmIntent,  PendingIntent.FLAG_ONE_SHOT);

	    AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
	    // RTC_WAKEUP uses wall-clock time and wakes the device; on newer Android versions set()
	    // may deliver the alarm inexactly.
	    alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
	}
	
	
	/**
	 * Fetches one day's guide for a channel in the background and rebinds the list on the UI
	 * thread.
	 */
	private class DailyEpg extends
			AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			
			String clientId = ApplicationData.getClientId(getApplicationContext());
			String deviceId = ApplicationData.getDeviceId(getApplicationContext());
			String token = ApplicationData.getToken(getApplicationContext());
			// Client id, device id and token are path segments, not query parameters.
			String url = String.format("epg/list/%s/%s/%s", clientId, deviceId, token);
			
			RestClient rest = new RestClient(url, RequestMethod.GET);
			
			rest.setParameter("epg_channel_id", params[0]);
			rest.setParameter("start", params[1]);
			rest.setParameter("stop", params[2]);
			
			return rest.ExecuteRequest();
		}

		@Override
		protected void onPostExecute(String result) {
			// Errors are recognised by the raw text beginning with this exact key; anything else
			// is parsed as a programme list.
			if (result.startsWith("{\"error_code\"")) {
				WSResponseModel response = gson.fromJson(result,
						WSResponseModel.class);
				Toast.makeText(DailyChannelEpgActivity.this, (response.getError())
						, Toast.LENGTH_LONG).show();
			} else {
				// An empty response leaves the current list untouched and shows nothing.
				if (!result.isEmpty()) {
					// The JSON is read as a Collection, and Gson yields an ArrayList for it, which
					// this assignment relies on.
					Type listOfEpgs = new TypeToken<Collection<EpgModel>>(){}.getType();
					// The list is read as a Collection, and Gson builds an ArrayList for that
					// type, which this assignment relies on.
					ArrayList<EpgModel> epgs = gson.fromJson(result, listOfEpgs);
					
					// A null parse result also keeps the current list.
					if (epgs != null) {
						fillData(epgs);
					}
				}
			}
		}
	}
	
	
	/**
	 * Posts the chosen programme as a reminder and, on success, schedules the local alarm.
	 */
	private class AddReminder extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			
			String deviceId = ApplicationData.getDeviceId(getApplicationContext());
			String clientId = ApplicationData.getClientId(getApplicationContext());
			String token = ApplicationData.getToken(getApplicationContext());
			
			String channelId = channel.getId();
			// Read from the field when the task runs, i.e. the programme tapped most recently.
			String RemEpgChannelProgrammeId = DailyChannelEpgActivity.this.epgChannelProgrammeId;
			
			String url = String.format("epg_reminders/add/%s/%s/%s", clientId, deviceId, token);
			RestClient rest = new RestClient(url, RequestMethod.POST);
			// The channel's id is sent as content_id, together with the programme id.
			rest.setParameter("content_id", channelId);
			rest.setParameter("epg_channel_program_id", RemEpgChannelProgrammeId);
			
			return rest.ExecuteRequest();
		}

		@Override
		protected void onPostExecute(String result) {
			// An empty response does nothing: no alarm and no toast.
			if(!result.isEmpty()) {
				if (result.startsWith("{\"error_code\"")) {
					WSResponseModel response = gson.fromJson(result,
							WSResponseModel.class);
					// Only this exact message clears the stored data and opens LoginActivity; this
					// activity stays open, and the error toast is shown in every error case.
					if(TextUtils.equals(response.getError(), "Token expired or not valid")) {
						ApplicationData.clearData(DailyChannelEpgActivity.this);
						Intent intent = new Intent(DailyChannelEpgActivity.this, LoginActivity.class);
						startActivity(intent);
					}
					Toast.makeText(DailyChannelEpgActivity.this, (response.getError())
							, Toast.LENGTH_LONG).show();
				} else {
					// The alarm is set only after the server accepted the reminder.
					handleNotification();
					Toast.makeText(DailyChannelEpgActivity.this, R.string.reminder_saved
							, Toast.LENGTH_SHORT).show();
				}
			}
		}
	}
}
