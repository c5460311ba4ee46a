/*
 * Downloads an ad configuration and a list of home banners off the main thread and writes both
 * into the "config" preferences file of the main activity. onPreExecute runs on the UI thread
 * first. It opens that file, points the activity's prefs at it, and creates the editor and data
 * client that the background step depends on. saveAdConfig then fetches both lists, stages every
 * value in the editor and commits once at the end.
 */
package com.fx678.finace.activitys;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.fx678.finace.MyApplication;
import com.fx678.finace.model.AdConfig;
import com.fx678.finace.model.AdItem;
import com.fx678.finace.util.MarketDataClient;

import java.util.List;

class AdConfigSaveTask extends AsyncTask {

	/**
	 * Created in onPreExecute and committed only after every value is staged. If a fetch or a put
	 * throws, nothing staged is written.
	 */
	private SharedPreferences.Editor prefsEditor;

	private MarketDataClient dataLoader;

	final MainA mainActivity;

	AdConfigSaveTask(MainA activity) {
		super();
		mainActivity = activity;
	}

	/**
	 * The first parameter must be a String array: index 0 is passed to fetchAdConfig and index 1
	 * to fetchHomeBanners.
	 */
	protected Void saveAdConfig(String[][] data) {
		try {
			MyApplication.logger.log("doInBackground");
			AdConfig adConfig = dataLoader.fetchAdConfig(data[0][0]);
			List<AdItem> banners = dataLoader.fetchHomeBanners(data[0][1]);
			adConfig.getVersion();
			adConfig.getAndroidUrl();
			mainActivity.prefs.getString("ht_ad_version", "0");
			prefsEditor.putString("ht_ad_version", adConfig.getVersion());
			prefsEditor.putString("ht_ad_android_show", adConfig.getAndroidShow());
			prefsEditor.putString("ht_ad_android_url", adConfig.getAndroidUrl());
			prefsEditor.putString("androidpad_show", adConfig.getAndroidPadShow());
			prefsEditor.putString("ht_ad_androidpad_url", adConfig.getAndroidPadUrl());
			prefsEditor.putString("ht_ad_describe_modify_date",
					adConfig.getModifyDate());
			prefsEditor.putString("ht_ad_describe_expire_date",
					adConfig.getExpireDate());
			// Banners are flattened into indexed keys bounded by this count. Two banners give "2"
			// and keys ht_ad2_key0 and ht_ad2_key1, and the same pattern applies to each other
			// field. Keys left from an earlier, longer list are not removed, so readers must stop
			// at the count.
			prefsEditor.putString("ht_ad2_num",
					String.valueOf(banners.size()));
			for (int i = 0; i < banners.size(); i++) {
				prefsEditor.putString("ht_ad2_key" + i, banners.get(i).getKey());
				prefsEditor.putString("ht_ad2_url" + i, banners.get(i).getUrl());
				prefsEditor.putString("ht_ad2_title" + i, banners.get(i).getTitle());
				prefsEditor.putString("ht_ad2_imageurl" + i, banners.get(i).getImageUrl());
				prefsEditor.putString("ht_ad2_type" + i, banners.get(i).getType());
				prefsEditor.putString("ht_ad2_jsonkey" + i, banners.get(i).getJsonKey());
			}
			prefsEditor.commit();
			return null;
		} catch (Exception e) {
		}
		return null;
	}

	protected void onSaveDone(Void result) {
		super.onPostExecute(result);
	}

	@Override
	protected Object doInBackground(Object... data) {
		// The cast succeeds only if the array handed to execute has runtime type String[][].
		return saveAdConfig((String[][]) data);
	}

	@Override
	protected void onPostExecute(Object result) {
		onSaveDone((Void) result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		dataLoader = new MarketDataClient();
		// This also replaces the activity's prefs with the "config" file.
		mainActivity.prefs = mainActivity.getSharedPreferences("config", Context.MODE_PRIVATE);
		prefsEditor = mainActivity.prefs.edit();
	}
}
