/*
 * Lets a signed-in client change their password with an action-bar save button. Saving checks that
 * all three fields are filled, that the new and confirmation entries match and that the device is
 * online; only then does it start a background task. The task MD5-hashes the old and new passwords
 * with Util and posts them to a path built from the stored device id and token. It then reports
 * success or the server's error in a toast. The home arrow returns to the account screen.
 */
package com.calsalio;

import android.app.ActionBar;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.calsalio.common.ApplicationData;
import com.calsalio.common.RequestMethod;
import com.calsalio.common.RestClient;
import com.calsalio.common.Util;
import com.calsalio.model.WSResponseModel;

public class ChangePasswordActivity extends Activity {
	private EditText txtOldPassword;
	private EditText txtNewPassword;
	private EditText txtConfirmPassword;
	private TextView lblTitle;
	private TextView lblOldPassword;
	private TextView lblNewPassword;
	private TextView lblConfirmPassword;
	
	/**
	 * In this screen it is used only to read error bodies into WSResponseModel.
	 */
	protected Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
	protected ProgressDialog progressDialog;
	
	//set the activity layout
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.change_password_activity);		
		initViews();
		showActionBar();
		// Created before any save can run, so ChangePassword's onPreExecute and onPostExecute
		// always have a dialog to use.
		progressDialog = new ProgressDialog(ChangePasswordActivity.this);
		
	}
	 @Override
	    public boolean onCreateOptionsMenu(Menu menu) {
	        //inflate the menu
	        getMenuInflater().inflate(R.menu.actionbar_actions, menu);
	        return super.onCreateOptionsMenu(menu);
	 }	
	
	 /**
	  *When an item is selected */
	 @Override public boolean onOptionsItemSelected(MenuItem item) { 
		 switch (item.getItemId()) {
		 case R.id.save: //if save 
			 // Checks run in order: empty fields, then mismatch, then connectivity. Each failure
			 // toasts and returns without starting the task; for example, new "abc" with confirm
			 // "abd" gives the mismatch message.
			 String oldPassword = txtOldPassword.getText().toString();
			 String newPassword = txtNewPassword.getText().toString();
			 String confirmPassword = txtConfirmPassword.getText().toString();
			 		 
			 //check if all textboxes are filled
			 if (TextUtils.isEmpty(oldPassword) || TextUtils.isEmpty(newPassword) || TextUtils.isEmpty(confirmPassword)) {
				 Toast.makeText(this, getResources().getString(R.string.change_password_empty_fields), Toast.LENGTH_LONG).show();
				 return super.onOptionsItemSelected(item);
			 }
			 //check if the two new feilds match
			 else if(!confirmPassword.equals(newPassword)){
				 Toast.makeText(this, getResources().getString(R.string.change_password_dont_match), Toast.LENGTH_LONG).show();
				 return super.onOptionsItemSelected(item);
			 }
			 //check if there is internet connection
			if (!Util.isOnline(this)) {
				Toast.makeText(this, getResources().getString(R.string.no_internet_connection), Toast.LENGTH_LONG).show();
				return super.onOptionsItemSelected(item);
		    }
			//change the password			 
			ChangePassword changePassword = new ChangePassword();
			changePassword.execute();
			break;

		 case android.R.id.home: //if home is selected
			 Intent intent = new Intent(this, AccountActivity.class);
			 // CLEAR_TOP removes any screens stacked above an existing account screen in this
			 // task, so Back does not return here.
			 intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); 
			 startActivity(intent);
			 break; 
		 default:
			 break;
		 }
		 return super.onOptionsItemSelected(item); 
	 } 	
	//**********************************************Private Functions ***************************************************//
	/**
	 *Initialize Views */
	protected void initViews(){
		txtOldPassword = (EditText)findViewById(R.id.change_password_txtOldPassword);
		txtNewPassword = (EditText)findViewById(R.id.change_password_txtNewPassword);
		txtConfirmPassword = (EditText)findViewById(R.id.change_password_txtConfirmPassword);
		
		lblOldPassword = (TextView)findViewById(R.id.change_password_lblOldPassword);
		lblNewPassword = (TextView)findViewById(R.id.change_password_lblNewPassword);
		lblConfirmPassword = (TextView)findViewById(R.id.change_password_lblConfirmPassword);
		
		// Labels use typeface selector 1 and the password fields use 2; how each selector is
		// resolved is inside Util.
		lblOldPassword.setTypeface(Util.getTypeface(this, 1));
		lblNewPassword.setTypeface(Util.getTypeface(this, 1));
		lblConfirmPassword.setTypeface(Util.getTypeface(this, 1));
		
		txtOldPassword.setTypeface(Util.getTypeface(this, 2));
		txtNewPassword.setTypeface(Util.getTypeface(this, 2));
		txtConfirmPassword.setTypeface(Util.getTypeface(this, 2));
	}	
	

	/**
	 * Show the action bar */
	@SuppressWarnings("deprecation")
	protected void showActionBar(){
		ActionBar actionBar = getActionBar();
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeButtonEnabled(true);
		actionBar.setDisplayShowHomeEnabled(true);
		actionBar.setCustomView(R.layout.actionbar);		
        lblTitle = (TextView)findViewById(R.id.actionBar_title);
        lblTitle.setText(R.string.change_password_title);
        lblTitle.setTypeface(Util.getTypeface(this, 1));
	}
	
	/**
	 * Show progress dialog */
	protected void showProgressDialog() {
		// Replaces the field with a newly shown, cancelable dialog returned by
		// ProgressDialog.show.
		progressDialog = ProgressDialog.show(this, getResources().getString(R.string.loading), getResources().getString(R.string.please_wait));
		progressDialog.setCancelable(true);
	}
	
	//**********************************************Private Classes ***************************************************//
	/**
	 *Make a call to change Password WS*/
	private class ChangePassword extends AsyncTask<String, Void, String> {

		
		@Override
		protected void onPreExecute() {
			progressDialog.show();
		}
		@Override
		protected String doInBackground(String... params) {
			// The password text is read from the fields at this point and hashed with
			// Util.createMD5Hash, so only the hashes are put into the request.
			String oldPassword = Util.createMD5Hash(txtOldPassword.getText().toString());
			String newPassword = Util.createMD5Hash(txtNewPassword.getText().toString());
			String deviceId=ApplicationData.getDeviceId(getApplicationContext());
			String token = ApplicationData.getToken(getApplicationContext());
			String url = String.format("clients/change_password/%s/%s",deviceId,token, oldPassword, newPassword);
			RestClient rest = new RestClient(url, RequestMethod.POST);
			// The hashes are sent as request parameters named password and new_password; the path
			// carries only the device id and token.
			rest.setParameter("password", oldPassword);
			rest.setParameter("new_password", newPassword);
			return rest.ExecuteRequest();
		}

		@Override
		protected void onPostExecute(String result) {
			// The dialog closes before the result is checked, so it also closes on an empty
			// response, which shows no message at all.
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			if (!"".equals(result)) {
				if (result.startsWith("{\"error_code\"")) {
					WSResponseModel response = gson.fromJson(result, WSResponseModel.class);
					//check if the token has expired
					if (TextUtils.equals(response.getError(), "Token expired or not valid")) {						
						ApplicationData.clearData(ChangePasswordActivity.this);
						Intent intent = new Intent(ChangePasswordActivity.this, LoginActivity.class);
						startActivity(intent);
					}
					Toast.makeText(ChangePasswordActivity.this, response.getError(), Toast.LENGTH_LONG).show();
					
				}
				else{
					// Any non-empty body without the error prefix counts as success. The fields
					// are not cleared and the screen stays open.
					Toast.makeText(ChangePasswordActivity.this, getResources().getString(R.string.change_password_success), Toast.LENGTH_LONG).show();
				}				
			}

		}

	}
}
