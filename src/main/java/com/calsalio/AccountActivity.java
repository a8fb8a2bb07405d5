/*
 * Shows the signed-in client's account screen. On create it looks up and styles the profile
 * fields, sets up a custom action bar and, if the device is online, starts a chain of background
 * requests. The profile request runs first behind a progress dialog. Only when it returns a
 * non-empty body does it start the subscriptions and channels requests, which fill two linear
 * layouts with rows built by adapters. Each request builds its path from the device id and token
 * read from ApplicationData. The home arrow asks to log out; on confirmation it sends a logout
 * request, clears stored data and restarts at the login screen.
 */
package com.calsalio;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.calsalio.adapters.SubscribedChannels;
import com.calsalio.adapters.SubscribedPackages;
import com.calsalio.common.ApplicationData;
import com.calsalio.common.RequestMethod;
import com.calsalio.common.RestClient;
import com.calsalio.common.Util;
import com.calsalio.model.ChannelListModel;
import com.calsalio.model.ChannelObjectModel;
import com.calsalio.model.ClientModel;
import com.calsalio.model.SubscriptionObjectModel;
import com.calsalio.model.WSResponseModel;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountActivity extends BaseActivity{
	private TextView lblFirstName;
	private TextView lblLastName;
	private TextView lblAddress;
	private TextView lblEmail;
	private TextView lblCountry;
	private TextView lblCity;
	private TextView lblSubscribedPackages;
	private TextView lblSubscribedChannels;

	private EditText txtFirstName;
	private EditText txtLastName;
	private EditText txtEmail;
	private EditText txtAddress;
	private EditText txtCountry;
	private EditText txtCity;

	/**
	 * Rows are added straight into these layouts as child views, one per item, instead of being
	 * shown through a list view.
	 */
	private LinearLayout llSubscribedPackages;
	private LinearLayout llSubscribedChannels;

	/**
	 * Replaced with a new adapter on every fill, so each holds only the items of the latest
	 * response.
	 */
	private SubscribedChannels subscribedChannelsAdapter;
	private SubscribedPackages subscribedPackagesAdapter;


	//set the activity layout
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.account_activity);
		initViews();//initialize the componenets
		setControlActions();//set actions to controls
		showActionBar();
		//check if there is internet connection
		if (!Util.isOnline(this)) {
			// When offline the profile request never starts, so the fields stay empty and neither
			// list is loaded.
			Toast.makeText(this, getResources().getString(R.string.no_internet_connection), Toast.LENGTH_LONG).show();
			return;
		}
		//get client profile
		ClientProfile clientProfile = new ClientProfile();
		// The subscriptions and channels requests are started from this task's onPostExecute, so
		// this call is the only entry point for loading the screen's data.
		clientProfile.execute();
	}

	//**********************************************Private Functions ***************************************************//
	protected void initViews(){
		super.initViews();
		lblFirstName = (TextView) findViewById(R.id.account_lblFirstName);
		lblLastName = (TextView) findViewById(R.id.account_lblLastName);
		lblAddress = (TextView) findViewById(R.id.account_lblAddress);
		lblCountry = (TextView) findViewById(R.id.account_lblCountry);
		lblCity = (TextView) findViewById(R.id.account_lblCity);
		lblEmail = (TextView) findViewById(R.id.account_lblEmail);
		lblSubscribedPackages = (TextView)findViewById(R.id.account_lblSubscribedPackages);
		lblSubscribedChannels = (TextView)findViewById(R.id.account_lblSubscribedChannels);

		txtFirstName = (EditText) findViewById(R.id.account_txtFirstName);
		txtLastName = (EditText) findViewById(R.id.account_txtLastName);
		txtEmail = (EditText) findViewById(R.id.account_txtEmail);
		txtAddress = (EditText) findViewById(R.id.account_txtAddress);
		txtCountry = (EditText) findViewById(R.id.account_txtCountry);
		txtCity = (EditText) findViewById(R.id.account_txtCity);

		llSubscribedPackages = (LinearLayout)findViewById(R.id.subscribed_packages_linearLayout);
		llSubscribedChannels = (LinearLayout)findViewById(R.id.subscribed_channels_LinearLayout);

		// Field labels share typeface selector 2, the two section headings use 1 and the edit
		// fields use 3; what each selector means is decided inside Util.
		lblFirstName.setTypeface(Util.getTypeface(this, 2));
		lblLastName.setTypeface(Util.getTypeface(this, 2));
		lblAddress.setTypeface(Util.getTypeface(this, 2));
		lblEmail.setTypeface(Util.getTypeface(this, 2));
		lblCountry.setTypeface(Util.getTypeface(this, 2));
		lblCity.setTypeface(Util.getTypeface(this, 2));
		lblSubscribedPackages.setTypeface(Util.getTypeface(this, 1));
		lblSubscribedChannels.setTypeface(Util.getTypeface(this, 1));

		txtFirstName.setTypeface(Util.getTypeface(this, 3));
		txtLastName.setTypeface(Util.getTypeface(this, 3));
		txtEmail.setTypeface(Util.getTypeface(this, 3));
		txtAddress.setTypeface(Util.getTypeface(this, 3));
		txtCity.setTypeface(Util.getTypeface(this, 3));
		txtCountry.setTypeface(Util.getTypeface(this, 3));

		// Marks the inherited account button as the current tab by switching its text color and
		// top icon to the blue variants.
		btnAccount.setTextColor(getApplication().getResources().getColor(R.color.login_light_blue));
		btnAccount.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.account_blue), null, null);

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.account, menu);
		return true;
	}

	@Override public boolean onOptionsItemSelected(MenuItem item) { 
		// Every case falls through to the base implementation, so its return value is what the
		// framework receives.
		switch (item.getItemId()) {
		case android.R.id.home: //if home is selected
			// The home arrow does not navigate up from this screen; it opens the logout
			// confirmation instead.
			logOutDialog();
			break;
		case R.id.lock:
			Intent changePasswordIntent = new Intent(AccountActivity.this, ChangePasswordActivity.class);
			startActivity(changePasswordIntent);
			break;			
		default:
			break;
		}
		return super.onOptionsItemSelected(item); } 

	@Override
	//set actions to controls
	protected void setControlActions() {
		super.setControlActions();

	}

	/*
	 *Show the action bar */
	@SuppressWarnings("deprecation")
	protected void showActionBar(){
		ActionBar actionBar = getActionBar();
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeButtonEnabled(true);
		actionBar.setDisplayShowHomeEnabled(true);
		actionBar.setDisplayShowTitleEnabled(false);
		// The title view is looked up only after setCustomView, because actionBar_title belongs to
		// the custom layout inflated by that call.
		actionBar.setCustomView(R.layout.actionbar);
		TextView lblTitle = (TextView)findViewById(R.id.actionBar_title);
		lblTitle.setText(R.string.account_title);
		lblTitle.setTypeface(Util.getTypeface(this, 1));

	}

	/*
	 *Fill the controls with data*/
	private void fillData(ClientModel client){
		// Only the personal fields are set here; the country field is filled separately from the
		// nested Country object in ClientProfile.
		txtFirstName.setText(client.getFirst_name());
		txtLastName.setText(client.getLast_name());
		txtEmail.setText(client.getEmail());
		txtAddress.setText(client.getAddress());
		txtCity.setText(client.getCity());
	}

	/*
	 *Create a row for every subscription*/
	private void fillSubscribedPackages(ArrayList<SubscriptionObjectModel> subscribtions){
		// Clearing first keeps a repeated load from stacking duplicate rows. Each row is a fresh
		// adapter view built with no recycled view and no parent, so three subscriptions give
		// exactly three children.
		llSubscribedPackages.removeAllViews();
		subscribedPackagesAdapter = new SubscribedPackages(this, subscribtions);
		for (int i = 0; i < subscribedPackagesAdapter.getCount(); i++) {
			View listItem = subscribedPackagesAdapter.getView(i, null, null);
			llSubscribedPackages.addView(listItem);  
		}
	}

	/*
	 *Create a row for every channel*/
	private void fillSubscribedChannels(ArrayList<ChannelObjectModel> channels){
		// Same pattern as the packages list: old rows are removed, then one new adapter view is
		// added per channel.
		llSubscribedChannels.removeAllViews();
		subscribedChannelsAdapter = new SubscribedChannels(this, channels);
		for (int i = 0; i < subscribedChannelsAdapter.getCount(); i++) {
			View listItem = subscribedChannelsAdapter.getView(i, null, null);
			llSubscribedChannels.addView(listItem);  
		}
	}
	
	/*
	 * show an Alert Dialog for logging out*/
	private void logOutDialog(){
		new AlertDialog.Builder(this)
		.setTitle(R.string.log_out_title)
		.setMessage(R.string.log_out_message)
		.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {

			// The logout request is started without waiting for its result. Stored data is cleared
			// and the login screen opened at once.
			public void onClick(DialogInterface dialog, int which) {
				//logging out from the system
				LogOut logOut = new LogOut();
				// The device id is copied into the task before clearData runs, so the logout URL
				// uses the id held at confirmation time.
				logOut.deviceID = ApplicationData.getDeviceId(getApplicationContext());
				logOut.execute();
				
				ApplicationData.clearData(getApplicationContext());//clear app data
				Intent intent = new Intent(AccountActivity.this, LoginActivity.class);
				// CLEAR_TASK together with NEW_TASK discards this task's back stack, so Back on
				// the login screen cannot return to the account screen.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK); 
				startActivity(intent);
			}
		})
		.setNegativeButton(R.string.cancel, null)
		.show();
	}

	//**********************************************Private Classes ***************************************************//
	/*
	 * Get the client profile */
	private class ClientProfile extends AsyncTask<String, Void, String>{

		@Override
		protected void onPreExecute() {
			// The dialog is dismissed at the end of onPostExecute on every path, including an
			// empty response.
			showProgressDialog();//show the progress dialog
		}

		@Override
		protected String doInBackground(String... params) {
			String deviceId = ApplicationData.getDeviceId(getApplicationContext());
			String token = ApplicationData.getToken(getApplicationContext());
			// The device id and token travel as path segments, in the form
			// clients/profile/<deviceId>/<token>.
			String url = String.format("clients/profile/%s/%s", deviceId, token);
			RestClient rest = new RestClient(url, RequestMethod.GET);
			return rest.ExecuteRequest();			
		}

		@Override
		protected void onPostExecute(String result) {
			// An empty string counts as a failed request: no message is shown and neither list
			// request is started.
			if (!"".equals(result)) {
				// Error bodies are recognised by their leading text, not by parsing. Any body
				// starting with {"error_code" is read as WSResponseModel and its message is
				// toasted.
				if (result.startsWith("{\"error_code\"")) {
					WSResponseModel response = gson.fromJson(result, WSResponseModel.class);
					Toast.makeText(AccountActivity.this, response.getError(), Toast.LENGTH_LONG).show();
				}
				else {
					try {
						// The profile JSON nests twice: {"Client":{"Client":{...personal
						// fields...},"Country":{"name":...}}}. The inner Client goes to Gson, and
						// the Country name fills the country field directly.
						String clientObject = new JSONObject(result).get("Client").toString();
						JSONObject jsonInnerClientObject=new JSONObject(clientObject);
						String innerClientObject=jsonInnerClientObject.getString("Client").toString();
						String Country=jsonInnerClientObject.getString("Country").toString();
						String countryName =new JSONObject(Country).getString("name").toString();
						txtCountry.setText(countryName);

						ClientModel client = gson.fromJson(innerClientObject, ClientModel.class);
						fillData(client);
					} catch (JSONException e) {
						// A malformed body only prints the trace; the fields keep their previous
						// text and the list requests below still run.
						e.printStackTrace();
					}
				}	
				//get the client subscribtions
				ClientSubscriptions clientSubscriptions = new ClientSubscriptions();
				clientSubscriptions.execute();
				//get the client Channels
				ClientChannels clientChannels = new ClientChannels();
				clientChannels.execute();
			}

			//dismiss progress dialog
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		}
	}	//end ClientProfile

	/*
	 * Get the client subscriptions 
	 * */
	private class ClientSubscriptions extends AsyncTask<String, Void, String>{

		@Override
		protected String doInBackground(String... params) {
			String deviceId = ApplicationData.getDeviceId(getApplicationContext());
			String token = ApplicationData.getToken(getApplicationContext());
			String url = String.format("clients/subscriptions/%s/%s", deviceId, token);
			RestClient rest = new RestClient(url, RequestMethod.POST);
			return rest.ExecuteRequest();			
		}

		@Override
		protected void onPostExecute(String result) {
			if (!"".equals(result)) {
				// Starts as an empty list so the error path still calls fillSubscribedPackages,
				// which then clears the layout and adds no rows.
				ArrayList<SubscriptionObjectModel> subscriptions = new ArrayList<SubscriptionObjectModel>();
				if (result.startsWith("{\"error_code\"")) {
					WSResponseModel response = gson.fromJson(result, WSResponseModel.class);
					//check if the token is expired
					if (TextUtils.equals(response.getError(), "Token expired or not valid")) {						
						ApplicationData.clearData(AccountActivity.this);
						Intent intent = new Intent(AccountActivity.this, LoginActivity.class);
						startActivity(intent);
					}
					Toast.makeText(AccountActivity.this, response.getError(), Toast.LENGTH_LONG).show();
				}
				else{
					// The TypeToken keeps the generic element type, so Gson builds
					// SubscriptionObjectModel items from a top-level JSON array.
					Type listOfSubscriptions = new TypeToken<Collection<SubscriptionObjectModel>>(){}.getType();
					subscriptions = gson.fromJson(result, listOfSubscriptions);				
				}	
				//fill subscriptions controls
				fillSubscribedPackages(subscriptions);
			}
			else{
				// On an empty response only the heading is hidden; rows added by an earlier fill
				// stay in the layout.
				lblSubscribedPackages.setVisibility(View.GONE);
			}
		}
	}	//end ClientSubscriptions

	/*
	 *Get the client channels */
	private class ClientChannels extends AsyncTask<String, Void, String>{

		@Override
		protected String doInBackground(String... params) {
			String deviceId = ApplicationData.getDeviceId(getApplicationContext());
			String token = ApplicationData.getToken(getApplicationContext());
			String url = String.format("clients/channels/%s/%s", deviceId, token);
			RestClient rest = new RestClient(url, RequestMethod.POST);
			return rest.ExecuteRequest();			
		}

		@Override
		protected void onPostExecute(String result) {
			if (!"".equals(result)) {
				if (result.startsWith("{\"error_code\"")) {
					WSResponseModel response = gson.fromJson(result, WSResponseModel.class);
					//check if the token has expired
					if (TextUtils.equals(response.getError(), "Token expired or not valid")) {						
						ApplicationData.clearData(AccountActivity.this);
						Intent intent = new Intent(AccountActivity.this, LoginActivity.class);
						startActivity(intent);
					}
					Toast.makeText(AccountActivity.this, response.getError(), Toast.LENGTH_LONG).show();
					
				}
				else if(result.isEmpty()){
					lblSubscribedChannels.setVisibility(View.GONE);
				}			
				else {
					// Channels arrive wrapped in an object parsed into ChannelListModel, unlike
					// subscriptions, which come as a bare array.
					ChannelListModel channels = gson.fromJson(result, ChannelListModel.class);
					//fill channels list
					fillSubscribedChannels(channels.getChannels());
				}	
			}
			else{
				lblSubscribedChannels.setVisibility(View.GONE);
			}
		}

	}	//End ClientChannels

	/*
	 * Logout */
	private class LogOut extends AsyncTask<String, Void, String>{

		/**
		 * Set by the caller before execute, because doInBackground reads this field instead of
		 * taking the id as a parameter.
		 */
		public String deviceID;
		@Override
		protected String doInBackground(String... params) {
			
			// The logout path carries only the device id, not the token.
			String url = String.format("logout/%s", deviceID);
			Log.d("AAAAAAAAAAAA:",url);
			RestClient rest = new RestClient(url, RequestMethod.GET);
			return rest.ExecuteRequest();
			
		}
			
	}
	//********************Prev button******************//
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) { 
		switch (keyCode) {
		case KeyEvent.KEYCODE_DPAD_LEFT:

			// D-pad left opens the movies screen, and the key event is still passed on to the base
			// handler afterwards.
			Intent intent = new Intent(AccountActivity.this, MoviesActivity.class);
			startActivity(intent);

			break;
		default:
			break;
		} 
		return super.onKeyDown(keyCode, event); 
	}
}
