/*
 * Lets a user ask for password recovery by entering an email address. onCreate sets the layout,
 * then initViews binds and styles the views, setControlActions wires the confirm button, and
 * showActionBar installs a custom action bar with an up arrow. On confirm, a non-empty email and a
 * live connection start a PasswordRecovery task. That task POSTs the email in the background, and
 * its onPostExecute shows either the server's error text or a success message on the UI thread.
 * The up arrow returns to LoginActivity.
 */
package com.calsalio;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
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

public class ForgotPasswordActivity extends Activity {
	private Button btnConfirm;
	private TextView lblEnterEmail;
	private EditText txtEnterEmail;
	
	/**
	 * Shared with the inner PasswordRecovery task, which uses it to parse error responses into
	 * WSResponseModel.
	 */
	protected Gson gson = new GsonBuilder()
	.setDateFormat("yyyy-MM-dd HH:mm:ss")
    .create();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forgot_password_activity);

		// Must run before setControlActions, because the click listener is attached to the
		// btnConfirm reference assigned in initViews.
		initViews();
		setControlActions();

		showActionBar();

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.forgot_password, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
		// The up arrow reopens LoginActivity; FLAG_ACTIVITY_CLEAR_TOP reuses an existing login
		// instance and clears the activities above it rather than stacking a new one.
		case android.R.id.home:
			Intent intent = new Intent(this, LoginActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}

		return super.onOptionsItemSelected(item);
	}

	protected void initViews() {
		txtEnterEmail = (EditText) findViewById(R.id.forgot_password_txtEmail);
		txtEnterEmail.setTypeface(Util.getTypeface(this, 2));
		
		btnConfirm = (Button) findViewById(R.id.forgot_password_btnConfirm);
		btnConfirm.setTypeface(Util.getTypeface(this, 1));
		
		lblEnterEmail = (TextView) findViewById(R.id.forgot_password_lblEnterEmail);
		lblEnterEmail.setTypeface(Util.getTypeface(this, 1));
	}

	protected void setControlActions() {
		btnConfirm.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View arg0) {
				
				String enteredEmail = txtEnterEmail.getText().toString();
				// TextUtils.isEmpty only tests for null or zero length, so an email made of spaces
				// passes and is sent.
				if(TextUtils.isEmpty(enteredEmail)){
					Toast.makeText(ForgotPasswordActivity.this, R.string.change_password_empty_fields,
							Toast.LENGTH_LONG).show();
				} else{
					if(Util.isOnline(ForgotPasswordActivity.this)){
						PasswordRecovery passwordRecovery = new PasswordRecovery();
						// No arguments are passed; doInBackground reads the email from the field
						// itself.
						passwordRecovery.execute();
					} else{
						Toast.makeText(ForgotPasswordActivity.this, getResources()
								.getString(R.string.no_internet_connection),
								Toast.LENGTH_LONG).show();
					}
				}
				
			}

		});

	}
	
	protected void showActionBar() {
		ActionBar actionBar = getActionBar();
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		actionBar.setDisplayHomeAsUpEnabled(true); // show UP button
		actionBar.setHomeButtonEnabled(true);
		actionBar.setDisplayShowHomeEnabled(true);
		// The title view looked up next belongs to this custom layout, so it has to be set before
		// that lookup.
		actionBar.setCustomView(R.layout.actionbar);
		TextView lblTitle = (TextView) findViewById(R.id.actionBar_title);
		lblTitle.setText(R.string.forgot_password_title);
		lblTitle.setTypeface(Util.getTypeface(this, 1));

	}

	private class PasswordRecovery extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {

			String email = txtEnterEmail.getText().toString();
			
			// Relative path, which RestClient receives without a query string; the email travels
			// as a POST parameter instead.
			String url = String.format("clients/password_recovery");
			RestClient rest = new RestClient(url, RequestMethod.POST);
			rest.setParameter("email", email);
			return rest.ExecuteRequest();
		}

		@Override
		protected void onPostExecute(String result) {
			// An empty result ends here silently, with no toast either way.
			if (!"".equals(result)) {
				// Errors are recognised by prefix: a body starting with {"error_code" is parsed as
				// WSResponseModel, and any other non-empty body counts as success.
				if (result.startsWith("{\"error_code\"")) {
					WSResponseModel response = gson.fromJson(result,
							WSResponseModel.class);
					// For this exact error text, stored application data is cleared and the login
					// screen opened; the error toast below is still shown.
					if (TextUtils.equals(response.getError(), "Token expired or not valid")) {
						ApplicationData.clearData(ForgotPasswordActivity.this);
						Intent intent = new Intent(
								ForgotPasswordActivity.this, LoginActivity.class);
						startActivity(intent);
					}
					Toast.makeText(ForgotPasswordActivity.this, response.getError(),
							Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(
							ForgotPasswordActivity.this,
							getResources().getString(
									R.string.forgot_password_success_message),
							Toast.LENGTH_LONG).show();
				}
			}
		}

	}

}
