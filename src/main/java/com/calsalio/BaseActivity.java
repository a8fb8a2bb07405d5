/*
 * Base of the tab screens. A subclass calls setContentView, then initViews to find the five
 * tab-bar buttons, then setControlActions so that each button opens its screen. The shared gson
 * parses web replies whose dates use yyyy-MM-dd HH:mm:ss. showProgressDialog sets progressDialog,
 * which stays null until it is first called.
 */
package com.calsalio;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * Base of the tabbed screens: the shared Gson, the progress dialog and the tab bar, whose buttons
 * open the five main screens.
 */
public class BaseActivity extends Activity {
	protected Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
	protected ProgressDialog progressDialog;

	protected Button btnLiveChannels;
	protected Button btnEpg;
	protected Button btnReminders;
	protected Button btnMovies;
	protected Button btnAccount;

	/**
	 * Show progress dialog */
	protected void showProgressDialog() {
		// The dialog is cancelable, so the back key can hide it while the work it covers goes on;
		// that is why callers check isShowing before dismissing it.
		progressDialog = ProgressDialog.show(this, getResources().getString(R.string.loading), getResources().getString(R.string.please_wait));
		progressDialog.setCancelable(true);
	}

	protected void initViews() {
		btnLiveChannels = (Button) findViewById(R.id.tab_bar_btnLiveChannels);
		btnEpg = (Button) findViewById(R.id.tab_bar_btnEpg);
		btnReminders = (Button) findViewById(R.id.tab_bar_btnReminders);
		btnMovies = (Button) findViewById(R.id.tab_bar_btnMovies);
		btnAccount = (Button) findViewById(R.id.tab_bar_btnAccount);
	}

	/**
	 * initViews must run first, because a button that was not found is null and setTab would throw
	 * on it.
	 */
	protected void setControlActions() {
		setTab(btnLiveChannels, LiveChannelsActivity.class);
		setTab(btnEpg, EpgActivity.class);
		setTab(btnReminders, RemindersActivity.class);
		setTab(btnMovies, MoviesActivity.class);
		setTab(btnAccount, AccountActivity.class);
	}

	private void setTab(Button tab, final Class<? extends Activity> screen) {
		tab.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(BaseActivity.this, screen));
			}
		});
	}
}
