/*
 * Runs the update check as AsyncTask steps. onPreExecute gives the owner a fresh
 * DefaultHttpClient, and the background step fetches the reply and shuts that client down.
 * onPostExecute then reads the reply's first character: "1" offers an optional download, "2"
 * forces an update through a non-cancelable dialog, and "0" shows a toast only when the owner
 * asked for one.
 */
package com.fx678.finace.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import org.apache.http.impl.client.DefaultHttpClient;

class UpgradeTask extends AsyncTask {

	/**
	 * Taken from the first execute argument; the dialog listeners use it to start activities.
	 */
	Context context;
	final UpgradeChecker owner;

	UpgradeTask(UpgradeChecker owner) {
		this.owner = owner;
	}

	protected String fetchVersionInfo(Context... contexts) {

		final String url = "http://app.example/Upgrade.aspx?ver=GOLDPRICE_ANDROID_V1.0.8";

		String versionInfo = owner.fetchText(url);
		owner.httpClient.getConnectionManager().shutdown();

		this.context = contexts[0];

		return versionInfo;
	}

	protected void showUpdateDialog(String result) {
		super.onPostExecute(result);

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		final Intent intent = new Intent(Intent.ACTION_VIEW);

		try {
			// An empty reply makes substring throw, and the catch below swallows it, so nothing is
			// shown. Any other first character also shows nothing.
			String status = result.substring(0, 1);
			if ("1".equals(status)) {
				builder.setTitle("发现新版本，是否更新？")
						.setPositiveButton("下载更新",
								new DownloadClickListener(this, intent,
										result))
						.setNegativeButton("不更新", new DismissClickListener(this))
						.create().show();
			} else if ("2".equals(status)) {
				builder.setTitle("请更新到最新版使用！").setCancelable(false).setPositiveButton("更新",
						new ForceUpdateClickListener(this, intent, result))
						.create().show();
			} else if ("0".equals(status) && owner.notifyIfLatest) {
				Toast.makeText(context, "已是最新版本", Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
		}
	}

	@Override
	protected Object doInBackground(Object... params) {
		// The cast works because checkUpgrade passes an actual Context[] as the varargs array.
		return fetchVersionInfo((Context[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		showUpdateDialog((String) result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		owner.httpClient = new DefaultHttpClient();
	}

}
