/*
 * Shows the user's programme reminders in a swipe-to-dismiss list and keeps wake-up alarms in step
 * with them. When the device is online, onCreate starts the Reminders task, which fetches the list
 * with the stored client id, device id and token, parses the JSON into reminderList and binds it
 * through fillData. A swiped row leaves the adapter at once. When the undo chance passes, discard
 * posts a DeleteReminder and cancels the alarm keyed by the programme id. handleNotification
 * schedules one broadcast to Alarm per reminder, and the same programme id lets cancelAlarm
 * rebuild a matching PendingIntent.
 */
package com.calsalio;

import android.app.ActionBar;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.calsalio.adapters.RemindersList;
import com.calsalio.common.Alarm;
import com.calsalio.common.ApplicationData;
import com.calsalio.common.RequestMethod;
import com.calsalio.common.RestClient;
import com.calsalio.common.Util;
import com.calsalio.model.ReminderObjectModel;
import com.calsalio.model.WSResponseModel;
import com.calsalio.views.EnhancedListView;

import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;

public class RemindersActivity extends BaseActivity {
	private EnhancedListView lvReminders;
	private ArrayList<ReminderObjectModel> reminderList = new ArrayList<ReminderObjectModel>();
	private RemindersList remindersAdapter;
	private TextView lblFirstTime;
	/**
	 * Server id of the most recently discarded reminder, written in discard just before the delete
	 * task starts.
	 */
	private String reminderId;
	//reminder alarm
	private int hour;
	/**
	 * hour, minute and second are scratch values that handleNotification overwrites for every
	 * reminder and reads only inside its loop.
	 */
	private int minute;
    private int second;
    /**
     * Shared by handleNotification and cancelAlarm as the alarm request code, so it is parsed with
     * Integer.parseInt and must hold a decimal number before cancelAlarm is called.
     */
    private String epgChannelProgrammeId;
	SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
	AlarmManager alarmManager;
	PendingIntent pendingIntent;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reminders_activity);
		initViews();
		setControlActions();
		showActionBar();
		// When offline, no adapter is ever set and the list stays empty until the activity is
		// created again.
		if(Util.isOnline(this)){
			Reminders remindersList = new Reminders();
			remindersList.execute();
		} else {
			Toast.makeText(this, getResources().getString(R.string.no_internet_connection), Toast.LENGTH_LONG).show();
		}
		
		// The flag is cleared as soon as it is read, so the hint shows on one launch only and a
		// tap hides it.
		if(ApplicationData.getFirstRun(this)){
			ApplicationData.setFirstRun(this, false);
			lblFirstTime.setVisibility(View.VISIBLE);
			lblFirstTime.setOnClickListener(new View.OnClickListener() {
				
				@SuppressWarnings("deprecation")
				@Override
				public void onClick(View v) {
					lblFirstTime.setVisibility(View.GONE);
				}
			});
		}else{
			lblFirstTime.setVisibility(View.GONE);
		}
		
		
		// The row is removed from the adapter straight away. The returned Undoable either puts the
		// same object back or, once undo is no longer offered, deletes it on the server.
		lvReminders.setDismissCallback(new EnhancedListView.OnDismissCallback() {
			
			@Override
			public EnhancedListView.Undoable onDismiss(EnhancedListView listView, final int position) {
				// Kept final so that undo and discard can still reach the item after it has left
				// the adapter.
				final ReminderObjectModel item = remindersAdapter.getItem(position);
				
				remindersAdapter.remove(item);
				return new EnhancedListView.Undoable() {
					
					@Override
					public void undo() {
						// Restores the item at its old index, which matches only if no other row
						// has been added or removed in the meantime.
						remindersAdapter.insert(item, position);
					}
					
					@Override
					public void discard() {
						// discard() runs after the undo chance has passed. cancelAlarm reads the
						// programme id from its field; DeleteReminder is handed the reminder id,
						// since another discard may change the field before the task runs.
						reminderId = item.getEpgReminder().getId();
						epgChannelProgrammeId=item.getEpgChannelProgramme().getId();						
						// When offline at this point, the row stays gone from the list while the
						// server reminder and its alarm are left untouched.
						if(Util.isOnline(RemindersActivity.this)){
							DeleteReminder deleteReminder = new DeleteReminder();
							// The delete runs in the background, while cancelAlarm runs at once on
							// the UI thread without waiting for the server reply.
							deleteReminder.execute(reminderId);
							//Intent to Cancel Alarm
                            cancelAlarm();
						} else {
							Toast.makeText(RemindersActivity.this, getResources().getString(R.string.no_internet_connection), Toast.LENGTH_LONG).show();
						}
					}
				};
			}
		});
		lvReminders.enableSwipeToDismiss();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.reminders, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	protected void initViews() {
		super.initViews();
		btnReminders.setTextColor(getApplication().getResources().getColor(R.color.login_light_blue));
		btnReminders.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.reminders_blue), null, null);
		lvReminders = (EnhancedListView)findViewById(R.id.reminders_lvReminders);
		lblFirstTime = (TextView)findViewById(R.id.reminders_lblFirstTime);
		lblFirstTime.setVisibility(View.GONE);
	}

	@Override
	protected void setControlActions() {
		super.setControlActions();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Intent intent;
		switch (keyCode) {
		case KeyEvent.KEYCODE_DPAD_LEFT:
			intent = new Intent(this, EpgActivity.class);
			 startActivity(intent);
			break;
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			intent = new Intent(this, MoviesActivity.class);
			 startActivity(intent);
			break;
		
		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * Scales by density over 160 dpi and truncates, e.g. 10 dp at 320 dpi gives 20 px, and 3 dp at
	 * 240 dpi gives 4.5, cut to 4.
	 */
	public int convertDpToPixel(float dp) {
	    DisplayMetrics metrics = getResources().getDisplayMetrics();
	    float px = dp * (metrics.densityDpi / 160f);
	    return (int) px;
	}
	
	protected void showActionBar(){
		ActionBar actionBar = getActionBar();
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		actionBar.setDisplayHomeAsUpEnabled(false);
		actionBar.setHomeButtonEnabled(true);
		actionBar.setDisplayShowHomeEnabled(true);
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setCustomView(R.layout.actionbar);
		// The title view is looked up only after setCustomView, which places the actionbar layout
		// in the window.
		TextView lblTitle = (TextView) findViewById(R.id.actionBar_title);
		lblTitle.setText(R.string.reminders);
		lblTitle.setTypeface(Util.getTypeface(this, 1));
	}
	
	private void fillData(ArrayList<ReminderObjectModel> reminders){
		remindersAdapter = new RemindersList(RemindersActivity.this,reminders);
		lvReminders.setAdapter(remindersAdapter);
		remindersAdapter.notifyDataSetChanged();
	}
	
	
	/**
	 * Each reminder's activation time is converted from GMT to a local string and parsed. An alarm
	 * is then set five minutes earlier, e.g. a local 20:03:00 becomes minute -2 and so 19:58:00.
	 */
	private void handleNotification(){
		Date date = null;
		//Get the date of the event to show notification for it
		DateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		for(int i=0; i < reminderList.size(); i++){
			String localTime=Util.gmtToLocal(reminderList.get(i).getEpgReminder().getActivate_time(),"yyyy/MM/dd HH:mm:ss");
		  		try {
		  			date=format.parse(localTime);
				} catch (ParseException e) {
					e.printStackTrace();
				}
			// If parsing fails, date keeps the previous reminder's date, or stays null on the first
			// entry, and setTime then throws.
			Calendar cal = Calendar.getInstance();
			cal.setTime(date);
			// Hour, minute and second are set from the hour, minute and second fields, taken from
			// the parsed time, so the alarm fires five minutes before it. A minute below 5 is rolled
			// back into the previous hour by the lenient Calendar.
			hour = cal.get(Calendar.HOUR_OF_DAY);
			minute = cal.get(Calendar.MINUTE);
			second = cal.get(Calendar.SECOND);
			cal.set(Calendar.HOUR_OF_DAY, hour);
			cal.set(Calendar.MINUTE, minute-5);
			cal.set(Calendar.SECOND, second);
			Intent notifyintent = new Intent(RemindersActivity.this, Alarm.class);
			epgChannelProgrammeId=reminderList.get(i).getEpgChannelProgramme().getId();
			
			String content=reminderList.get(i).getContent().getTitle();

			// Using the programme id as request code gives one PendingIntent per programme, so two
			// reminders on the same programme share one alarm and the later set replaces the
			// earlier one.
			PendingIntent			pendingIntent = PendingIntent.getBroadcast(RemindersActivity.this,Integer.parseInt(epgChannelProgrammeId), notifyintent,   PendingIntent.FLAG_ONE_SHOT);
			AlarmManager am = (AlarmManager)RemindersActivity.this.getSystemService(ALARM_SERVICE);
			// RTC_WAKEUP takes wall-clock milliseconds and wakes the device, and AlarmManager
			// delivers a time already in the past right away.
			am.set(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), pendingIntent);
		}
	}
	/*******
	 * Intent to Cancel Alarm
	 */
	private void cancelAlarm(){

		// The Intent must match the scheduled one in component and request code for cancel to find
		// it. Extras play no part in that match.
		Intent notifyintent = new Intent(RemindersActivity.this, Alarm.class);
	
		PendingIntent			pendingIntent = PendingIntent.getBroadcast(RemindersActivity.this,Integer.parseInt(epgChannelProgrammeId), notifyintent, PendingIntent.FLAG_ONE_SHOT); 
		
		AlarmManager	am2 = (AlarmManager)RemindersActivity.this.getSystemService(ALARM_SERVICE);
		am2.cancel(pendingIntent);
		
	}
	/**
	 * onPreExecute and onPostExecute run on the UI thread and bracket the fetch with the progress
	 * dialog.
	 */
	private class Reminders extends AsyncTask<String, Void, String>{

		@Override
		protected void onPreExecute() {
			showProgressDialog();
		}
		
		@Override
		protected String doInBackground(String... params) {
			String clientId = ApplicationData.getClientId(RemindersActivity.this.getApplicationContext());
			String deviceId = ApplicationData.getDeviceId(RemindersActivity.this.getApplicationContext());
			String token = ApplicationData.getToken(RemindersActivity.this.getApplicationContext());
			final String WS_REMINDERS_LIST = "epg_reminders/list/%s/%s/%s";
			String url = String.format(WS_REMINDERS_LIST, clientId, deviceId, token);
			RestClient rest = new RestClient(url, RequestMethod.GET);
			
			rest.setParameter("days_numb", "5");
			return rest.ExecuteRequest();
		}
		
		@Override
		protected void onPostExecute(String result) {
			
			// An empty reply is skipped.
			if (!"".equals(result)){
				// Any reply that starts with an error_code object is read as WSResponseModel.
				// Everything else is parsed as the reminder array.
				if(result.startsWith("{\"error_code\"")){
					WSResponseModel response = gson.fromJson(result, WSResponseModel.class);
					// Only this exact message clears the stored session and opens the login
					// screen. The error toast is shown in every error case.
					if(TextUtils.equals(response.getError(), "Token expired or not valid")){
						ApplicationData.clearData(RemindersActivity.this);
						Intent intent = new Intent(RemindersActivity.this, LoginActivity.class);
						startActivity(intent);
					}
					Toast.makeText(RemindersActivity.this, response.getError(), Toast.LENGTH_LONG).show();
				}
				else{
					// The TypeToken keeps the generic element type, and Gson builds a Collection
					// as an ArrayList, so the assignment below holds.
					Type tlist = new TypeToken<Collection<ReminderObjectModel>>() {}.getType();
					ArrayList<ReminderObjectModel> reminders = gson.fromJson(result, tlist);
					// Stored so that handleNotification and later work see the list from the
					// latest fetch.
					reminderList=reminders;
					fillData(reminders);
				}
			}
			
			// The dialog is closed whether the reply was empty, an error or a list.
			if(progressDialog.isShowing())
				progressDialog.dismiss();
		}
		
	}
	
	/**
	 * Runs without a progress dialog. A successful reply is ignored, and only error replies
	 * produce a toast or send the user to login.
	 */
	private class DeleteReminder extends AsyncTask<String, Void, String>{

		@Override
		protected String doInBackground(String... params) {
			String clientId = ApplicationData.getClientId(RemindersActivity.this.getApplicationContext());
			String deviceId = ApplicationData.getDeviceId(RemindersActivity.this.getApplicationContext());
			String token = ApplicationData.getToken(RemindersActivity.this.getApplicationContext());
			final String WS_REMINDERS_DELETE = "epg_reminders/delete/%s/%s/%s";
			// The format has three placeholders, so the reminder id is ignored here. It reaches the
			// server only as the "id" parameter below.
			String url = String.format(WS_REMINDERS_DELETE, clientId, deviceId, token, params[0]);
			
			RestClient rest = new RestClient(url, RequestMethod.POST);
			rest.setParameter("id", params[0]);
			return rest.ExecuteRequest();
		}
		
		@Override
		protected void onPostExecute(String result) {
			if(!"".equals(result)){
				if(result.startsWith("{\"error_code\"")){
					WSResponseModel response = gson.fromJson(result, WSResponseModel.class);
					if(TextUtils.equals(response.getError(), "Token expired or not valid")){
						ApplicationData.clearData(RemindersActivity.this);
						Intent intent = new Intent(RemindersActivity.this, LoginActivity.class);
						startActivity(intent);
					}
					
					Toast.makeText(RemindersActivity.this, response.getError(), Toast.LENGTH_LONG).show();
				}
			}
			
			
		}
	}
}
