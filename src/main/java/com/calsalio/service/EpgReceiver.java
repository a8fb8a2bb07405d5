/*
 * Downloads programme-guide data from the REST backend in the background and stores it in the
 * local database through EpgDAO. onHandleIntent reads a boolean extra and calls downloadData. That
 * method builds a URL from the stored client id, device id and token, posts it, and streams the
 * JSON array reply. Each non-null element is turned into an EpgListModel by Gson and saved at once
 * by saveDataToDb. The HTTP client and context are static, so they are shared across requests
 * until a failure clears the client. parseEpgData applies the same element-by-element parsing to a
 * reply already held as a string.
 */
package com.calsalio.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.calsalio.common.ApplicationData;
import com.calsalio.common.RestClient;
import com.calsalio.common.Util;
import com.calsalio.db.EpgDAO;
import com.calsalio.model.EpgListModel;
import com.calsalio.model.WSResponseModel;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

public class EpgReceiver extends IntentService {

    /**
     * Passed to the IntentService constructor as the name of its worker thread.
     */
    public static String DOWNLOAD_EPG_ACTION = "com.zebraott.DOWNLOAD_EPG_ACTION";

    public final static String TAG = "EpgReceiver";

    public static final String GET_EPG_FROM_API = "getEpgFromApi";
    public static final String GET_EPG_FROM_LOCAL_DB = "getEpgFromLocalDb";

    private Gson gson;

    /**
     * Static, so one client and its context are reused across intents and service instances; the
     * client is rebuilt lazily after an error sets it to null.
     */
    private static HttpClient client;
    private static HttpContext localContext;

    public EpgReceiver() {
        super(DOWNLOAD_EPG_ACTION);
        // Dates in the EPG JSON are parsed with this pattern; a date string in any other shape
        // makes Gson fail for that element.
        gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd HH:mm:ss").create();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        final Bundle b = intent.getExtras();
        // With no extras nothing happens; the API flag is tested first, so if both flags are true
        // only the download runs.
        if(b != null) {
            if(b.getBoolean(GET_EPG_FROM_API, false)) {
                downloadData();
            }else if(b.getBoolean(GET_EPG_FROM_LOCAL_DB, false)) {

            }
        }
    }

    private void downloadData() {

        String u_id = ApplicationData.getClientId(getApplicationContext());
        String d_id = ApplicationData.getDeviceId(getApplicationContext());
        String s_id = ApplicationData.getToken(getApplicationContext());

        // With client id "c1", device id "d1" and token "t1" this becomes "epg/list/c1/d1/t1",
        // appended to the base URL.
        String serviceUrl = "epg/list/%s/%s/%s";
        serviceUrl = String.format(serviceUrl, u_id, d_id, s_id);

        if (client == null) {
            client = new DefaultHttpClient();
        }

        if (localContext == null) {
            localContext = new BasicHttpContext();
        }

        HttpPost httpPost = new HttpPost(RestClient.getBaseUrl() + serviceUrl);
        httpPost.addHeader("start", "");
        httpPost.addHeader("stop", "");

        try {

            HttpResponse response = client.execute(httpPost, localContext);
            int reponseStatus = response.getStatusLine().getStatusCode();

            //============ PARSE JSON REPLY FROM (BACK END) SERVER ====
            HttpEntity entity = response.getEntity();
            // Only a 200 reply with a body is parsed; any other status leaves the database
            // untouched.
            if (entity != null && reponseStatus == 200) {
                JsonReader reader = new JsonReader(new InputStreamReader(
                        entity.getContent(), "UTF-8"));

                // Streaming keeps the whole array out of memory, and each element is written to
                // the database as soon as it is read.
                reader.beginArray();
                while (reader.hasNext()) {
                    System.out.println("tester " + Util.isOnline(this) + " " + reader + " reader peek " + reader.peek());
                    // A null array element is skipped with skipValue, which moves the reader past
                    // it so hasNext can advance.
                    if (reader.peek() == JsonToken.NULL) {
                        reader.skipValue();
                        continue;
                    } else {
                        EpgListModel epgListModel = gson.fromJson(reader,
                                EpgListModel.class);
                        saveDataToDb(epgListModel);
                    }

                }

                reader.endArray();
                reader.close();

            } else if (entity != null) {
                // An error reply is let go unread, so that the client can make the next call.
                entity.consumeContent();
            }
        }catch (ClientProtocolException e) {
            // The connection manager is shut down and the client dropped, so the next download
            // creates a new client instead of reusing one in an unknown state.
            client.getConnectionManager().shutdown();
            client = null;
            Log.e(TAG, e.getMessage());
        } catch (IOException e) {
            client.getConnectionManager().shutdown();
            client = null;
            Log.e(TAG, e.getMessage());
        }
    }

    private void parseEpgData(String data) {

        // A body that opens as an object with an error_code field is taken as an error reply, not
        // as an EPG array.
        if (data.startsWith("{\"error_code\"")) {

            WSResponseModel wsResponseModel = gson.fromJson(data,
                    WSResponseModel.class);
        } else {
            try {
                InputStream stream = new ByteArrayInputStream(
                        data.getBytes("UTF-8"));
                JsonReader reader = new JsonReader(new InputStreamReader(
                        stream, "UTF-8"));

                ArrayList<EpgListModel> epgList = new ArrayList<EpgListModel>();

                reader.beginArray();
                while (reader.hasNext()) {
                    EpgListModel epgListModel = gson.fromJson(reader,
                            EpgListModel.class);
                    saveDataToDb(epgListModel);
                }
                reader.endArray();
                reader.close();

                saveDataToDb(epgList);

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A new EpgDAO is made for each call, and only the entries from the model's getEpg list are
     * stored.
     */
    private void saveDataToDb(EpgListModel epgList) {
        EpgDAO epgDao = new EpgDAO(getApplicationContext());
        epgDao.saveAll(epgList.getEpg());
    }

    /**
     * Walks every model in the list and stores its entries one model at a time, in list order.
     */
    private void saveDataToDb(ArrayList<EpgListModel> epgList) {
        for(EpgListModel epgListFromCloud : epgList) {
            EpgDAO epgDao = new EpgDAO(getApplicationContext());
            epgDao.saveAll(epgListFromCloud.getEpg());
        }
    }

}
