/*
 * Login screen, which also acts as the entry point: a stored client id forwards straight to
 * LiveChannelsActivity. Otherwise the login button or the keyboard's Done action calls
 * verifyLoginData. That method checks both fields and connectivity, shows the progress dialog
 * inherited from BaseActivity, and starts the Login task. The task sends a GET request whose path
 * carries the encoded username, an MD5 hash of the password and a device id. On success,
 * onPostExecute stores the client id, device id and token and opens live channels. An error body
 * shows the server message, and an empty result shows a wrong-details message.
 */
package com.calsalio;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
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
import com.calsalio.model.ClientLoginModel;
import com.calsalio.model.WSResponseModel;

public class LoginActivity extends BaseActivity {
	private Button btnLogIn;
	private EditText txtUsername;
	private EditText txtPassword;
	private TextView lblForgotPassword;
	private TextView lblSignIn;

	private Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss")
			.create();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// A stored client id counts as an active session. After finish() the code carries on, so
		// the layout and views are still set up before the activity closes.
		if (!TextUtils.isEmpty(ApplicationData.getClientId(this))) {
			Intent intent = new Intent(this, LiveChannelsActivity.class);
			startActivity(intent);
			finish();
		}
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_activity);

		initViews();
		setControlActions();

	}

	/**
	 * Overrides the BaseActivity hook; lblSignIn, the button, both fields and the forgot-password
	 * link each get their own typeface.
	 */
	@Override
	protected void initViews() {
		txtUsername = (EditText) findViewById(R.id.login_txtUsername);
		txtPassword = (EditText) findViewById(R.id.login_txtPassword);
		btnLogIn = (Button) findViewById(R.id.login_btnLogIn);
		lblForgotPassword = (TextView) findViewById(R.id.login_lblForgotPassword);
		lblSignIn = (TextView) findViewById(R.id.login_lblSignIn);
		lblSignIn.setTypeface(Util.getTypeface(this, 1));
		btnLogIn.setTypeface(Util.getTypeface(this, 1));
		txtUsername.setTypeface(Util.getTypeface(this, 2));
		txtPassword.setTypeface(Util.getTypeface(this, 2));
		lblForgotPassword.setTypeface(Util.getTypeface(this, 3));

	}

	@Override
	protected void setControlActions() {
		lblForgotPassword.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {

				Intent intent;

				intent = new Intent(LoginActivity.this,
						ForgotPasswordActivity.class);

				startActivity(intent);

			}
		});

		btnLogIn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				verifyLoginData();
			}
		});

		txtPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {		
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				    // Done on the password keyboard submits the same way the button does.
				    // Returning false leaves the system's default handling of the action in place.
				    if (actionId == EditorInfo.IME_ACTION_DONE) {
				    	verifyLoginData();
			    }
			    return false;
			}
		});

	}

	private void verifyLoginData() {
		// Both fields are required, and whitespace-only input counts as filled.
		if (!TextUtils.isEmpty(txtUsername.getText().toString())
				&& !TextUtils.isEmpty(txtPassword.getText().toString())) {
			if (Util.isOnline(this)) {
				// This dialog is dismissed at the end of Login.onPostExecute, whatever the
				// outcome.
				showProgressDialog();
				Login login = new Login();
				login.execute();
			} else {
				Toast.makeText(this,
						getResources()
								.getString(R.string.no_internet_connection),
						Toast.LENGTH_LONG).show();
			}
		} else {
			Toast.makeText(this,
					getResources().getString(R.string.username_password_empty),
					Toast.LENGTH_LONG).show();
		}

	}

	private class Login extends AsyncTask<Void, Void, String> {

		@Override
		protected String doInBackground(Void... params) {
			// Uri.encode keeps path separators in the username from splitting the URL; for example
			// "a/b" becomes "a%2Fb".
			String username = Uri.encode(txtUsername.getText().toString());
			String password = Util.createMD5Hash(txtPassword.getText()
					.toString());
			// Colons are stripped so the address fits a single path segment, e.g.
			// "00:11:22:33:44:55" becomes "001122334455".
			String deviceUid = Util.getMacAddress(LoginActivity.this).replace(
					":", "");
			// The path segments go in this fixed order: username, password hash, device id, then
			// the platform literal "android".
			String url = String.format("login/%s/%s/%s/%s", username, password,
					deviceUid, "android");
			RestClient rest = new RestClient(url, RequestMethod.GET);
			return rest.ExecuteRequest();
		}

		@Override
		protected void onPostExecute(String result) {
			if (!"".equals(result)) {
				// Uses the same prefix test as the forgot-password screen: a body starting with
				// {"error_code"} is an error, and anything else is parsed as a ClientLoginModel.
				if (result.startsWith("{\"error_code\"")) {
					WSResponseModel response = gson.fromJson(result,
							WSResponseModel.class);
					Toast.makeText(LoginActivity.this, response.getError(),
							Toast.LENGTH_LONG).show();
				} else {

					ClientLoginModel loginModel = gson.fromJson(result,
							ClientLoginModel.class);
					// These three values are persisted so the next onCreate sees a client id and
					// skips the login form.
					ApplicationData.setClientId(getApplicationContext(),
							loginModel.getClient().getId());
					ApplicationData.setDeviceId(getApplicationContext(),
							loginModel.getClient().getDevice().getId());
					ApplicationData.setToken(getApplicationContext(),
							loginModel.getClient().getDevice().getToken());
					Intent intent = new Intent(LoginActivity.this,
							LiveChannelsActivity.class);
					LoginActivity.this.startActivity(intent);
					LoginActivity.this.finish();
				}
			} else {

				// An empty response is shown to the user as wrong login details.
				Toast.makeText(
						LoginActivity.this,
						getResources().getString(
								R.string.login_wrong_login_details),
						Toast.LENGTH_LONG).show();
			}
			// Runs after every branch, so the dialog opened in verifyLoginData never stays up.
			progressDialog.dismiss();
		}

	}

}
