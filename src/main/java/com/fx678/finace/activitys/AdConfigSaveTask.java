package com.fx678.finace.activitys;

import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.fx678.finace.MyApplication;
import com.fx678.finace.model.AdConfig;
import com.fx678.finace.model.AdItem;
import com.fx678.finace.util.MarketDataClient;

import java.util.List;

/**
 * Fetches the ad config and the home banners in the background and stores both in the "config"
 * preferences.
 */
class AdConfigSaveTask extends AsyncTask {

	private SharedPreferences.Editor prefsEditor;

	private MarketDataClient dataLoader;

	final MainA mainActivity;

	AdConfigSaveTask(MainA mainactivity) {
		super();
		mainActivity = mainactivity;
	}

	/**
	 * The first parameter must be a String array: index 0 is passed to fetchAppVersion and index 1
	 * to fetchHomeBanners.
	 */
	protected Void saveAdConfig(String[][] data) {
		try {
			MyApplication.logger.log("doInBackground");
			// prefsEditor and dataLoader are created in onPreExecute, which runs before this
			// method.
			AdConfig adconfig = dataLoader.fetchAppVersion(data[0][0]);
			List<AdItem> adItem = dataLoader.fetchHomeBanners(data[0][1]);
			adconfig.getVersion();
			adconfig.getAndroidUrl();
			mainActivity.prefs.getString("ht_ad_version", "0");
			prefsEditor.putString("ht_ad_version", adconfig.getVersion());
			prefsEditor.putString("ht_ad_android_show", adconfig.getAndroidShow());
			prefsEditor.putString("ht_ad_android_url", adconfig.getAndroidUrl());
			prefsEditor.putString("androidpad_show", adconfig.getAndroidPadShow());
			prefsEditor.putString("ht_ad_androidpad_url", adconfig.getAndroidPadUrl());
			prefsEditor.putString("ht_ad_describe_modify_date",
					adconfig.getModifyDate());
			prefsEditor.putString("ht_ad_describe_expire_date",
					adconfig.getExpireDate());
			// The count is stored so readers know how many indexed banner entries are valid.
			prefsEditor.putString("ht_ad2_num",
					String.valueOf(adItem.size()));
			// Each banner is stored under indexed keys; two banners give ht_ad2_key0, ht_ad2_key1,
			// ht_ad2_url0 and so on.
			for (int l = 0; l < adItem.size(); l++) {
				// Entries with higher indices from an earlier, longer list are not removed, so
				// readers must stop at ht_ad2_num.
				prefsEditor.putString((new StringBuilder("ht_ad2_key"))
						.append(l).toString(), ((AdItem) adItem.get(l))
						.getKey());
				prefsEditor.putString((new StringBuilder("ht_ad2_url"))
						.append(l).toString(), ((AdItem) adItem.get(l))
						.getUrl());
				prefsEditor.putString((new StringBuilder("ht_ad2_title"))
						.append(l).toString(), ((AdItem) adItem.get(l))
						.getTitle());
				prefsEditor.putString((new StringBuilder("ht_ad2_imageurl"))
						.append(l).toString(), ((AdItem) adItem.get(l))
						.getImageUrl());
				prefsEditor.putString((new StringBuilder("ht_ad2_type"))
						.append(l).toString(), ((AdItem) adItem.get(l))
						.getType());
				prefsEditor.putString((new StringBuilder("ht_ad2_jsonkey"))
						.append(l).toString(), ((AdItem) adItem.get(l))
						.getJsonKey());
			}
			// This is reached only if every fetch and put succeeded; any exception skips the
			// commit, so nothing is saved.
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
		// Mode 0 is MODE_PRIVATE. This also replaces the activity's prefs with the "config" file.
		mainActivity.prefs = mainActivity.getSharedPreferences("config", 0);
		prefsEditor = mainActivity.prefs.edit();
	}
}
