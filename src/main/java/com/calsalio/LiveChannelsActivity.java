/*
 * Lists the client's live channels. When the device is online, onCreate runs the Channels task,
 * which posts to clients/channels with the stored device id and token. A good reply fills the list
 * and the static channelMap, is saved through ChannelDAO, and then starts EpgReceiver. An error
 * reply is shown as a toast, and an expired token also signs the client out and opens
 * LoginActivity. The search box filters the list, and the D-pad right key opens the guide.
 */
package com.calsalio;

import android.app.ActionBar;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import com.calsalio.adapters.ChannelsList;
import com.calsalio.common.ApplicationData;
import com.calsalio.common.RequestMethod;
import com.calsalio.common.RestClient;
import com.calsalio.common.Util;
import com.calsalio.db.ChannelDAO;
import com.calsalio.model.ChannelListModel;
import com.calsalio.model.ChannelModel;
import com.calsalio.model.ChannelObjectModel;
import com.calsalio.model.WSResponseModel;
import com.calsalio.service.EpgReceiver;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The client's channels with what is on now, next and later; the guide reads channelMap, and the
 * guide download starts once the channels are saved.
 */
public class LiveChannelsActivity extends BaseActivity {
	/**
	 * Keyed by channel id and never cleared here, so a reload overwrites entries with the same id
	 * and keeps channels that are no longer sent.
	 */
	public static HashMap<String, ChannelModel> channelMap = new HashMap<String, ChannelModel>();

	private ListView lvLiveChannels;
	private ChannelsList channelsAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.live_channels_activity);
		// Order matters: the layout must be set before initViews finds its views, and
		// setControlActions needs the buttons that initViews found.
		initViews();
		setControlActions();
		showActionBar();
		if (Util.isOnline(this)) {
			Channels channels = new Channels();
			channels.execute();
		} else {
			// When offline, nothing is loaded and nothing retries; the list stays empty until the
			// screen is created again.
			Toast.makeText(this, getResources().getString(R.string.no_internet_connection), Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.live_channels, menu);
		SearchView searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
		searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

			@Override
			public boolean onQueryTextSubmit(String query) {
				// Returning false leaves the submit to the SearchView's default handling;
				// filtering already happens as the text changes.
				return false;
			}

			@Override
			public boolean onQueryTextChange(String newText) {
				// The adapter exists only after a non-empty reply, so typing before that, or when
				// there are no channels, filters nothing.
				if (channelsAdapter != null) {
					channelsAdapter.getFilter().filter(newText);
				}
				return true;
			}
		});
		return true;
	}

	@Override
	protected void initViews() {
		// super runs first so that btnLiveChannels is set before this screen's tab is highlighted.
		super.initViews();
		btnLiveChannels.setTextColor(getApplication().getResources().getColor(R.color.login_light_blue));
		btnLiveChannels.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.live_channels_blue), null, null);
		lvLiveChannels = (ListView) findViewById(R.id.live_channels_lvLiveChannels);
	}

	protected void showActionBar() {
		ActionBar actionBar = getActionBar();
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setCustomView(R.layout.actionbar);
		TextView lblTitle = (TextView) findViewById(R.id.actionBar_title);
		lblTitle.setText(R.string.live_channels);
		lblTitle.setTypeface(Util.getTypeface(this, 1));
	}

	private void fillData(ArrayList<ChannelObjectModel> channels) {
		ArrayList<ChannelModel> channelList = new ArrayList<ChannelModel>();
		for (ChannelObjectModel channel : channels) {
			channelList.add(channel.getChannel());
			channelMap.put(channel.getChannel().getId(), channel.getChannel());
		}
		// A client with no channels is told so in place of an empty list.
		if (channelList.isEmpty()) {
			Toast.makeText(this, R.string.no_channels, Toast.LENGTH_LONG).show();
			return;
		}
		channelsAdapter = new ChannelsList(this, channelList);
		lvLiveChannels.setAdapter(channelsAdapter);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
			Intent intent = new Intent(this, EpgActivity.class);
			startActivity(intent);
		}
		// The key still goes to super, so the right key both opens the guide and gets its default
		// handling.
		return super.onKeyDown(keyCode, event);
	}

	/*
	 * Get the client channels, show and save them, then download the guide */
	private class Channels extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
			showProgressDialog();
		}

		@Override
		protected String doInBackground(String... params) {
			String deviceId = ApplicationData.getDeviceId(getApplicationContext());
			String token = ApplicationData.getToken(getApplicationContext());
			// Both values come from ApplicationData and go into the path. The POST sets no
			// parameters, so its form body is empty.
			String url = String.format("clients/channels/%s/%s", deviceId, token);
			RestClient rest = new RestClient(url, RequestMethod.POST);
			return rest.ExecuteRequest();
		}

		@Override
		protected void onPostExecute(String result) {
			// An error reply is recognised only by its first characters: it must begin exactly
			// with the error_code key.
			if (result.startsWith("{\"error_code\"")) {
				WSResponseModel response = gson.fromJson(result, WSResponseModel.class);
				if (TextUtils.equals(response.getError(), "Token expired or not valid")) {
					// On an expired token, the stored client, device and token are removed and the
					// login screen opens, but the toast below still shows.
					ApplicationData.clearData(LiveChannelsActivity.this);
					Intent intent = new Intent(LiveChannelsActivity.this, LoginActivity.class);
					startActivity(intent);
				}
				Toast.makeText(LiveChannelsActivity.this, response.getError(), Toast.LENGTH_LONG).show();
			} else if (!result.isEmpty()) {
				ChannelListModel channels = gson.fromJson(result, ChannelListModel.class);
				fillData(channels.getChannels());
				new ChannelDAO(LiveChannelsActivity.this).saveAll(channels.getChannels());

				Intent epgIntent = new Intent(LiveChannelsActivity.this, EpgReceiver.class);
				epgIntent.putExtra(EpgReceiver.GET_EPG_FROM_API, true);
				startService(epgIntent);
			}
			// This runs on every path, failure included; progressDialog was set in onPreExecute.
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		}
	}
}
