/*
 * Fetches the exchange-rate rows off the main thread. On the main thread it gives each row a
 * starting amount and RMB value, adds it to the activity's list and refreshes the adapter. Any
 * exception while fetching becomes null, which shows a failure toast and adds nothing.
 */
package com.fx678.finace.activitys;

import android.os.AsyncTask;
import android.widget.Toast;

import com.fx678.finace.quote.DecimalFormats;

import java.util.List;
import java.util.Map;

class RateLoadTask extends AsyncTask<Void, Void, List> {
	final CurrencyConverterA activity;

	RateLoadTask(CurrencyConverterA activity) {
		this.activity = activity;
	}

	@Override
	protected List doInBackground(Void... params) {
		try {
			return activity.dataHelper.fetchExchangeRates(CurrencyConverterA.RATE_URL);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	protected void onPostExecute(List result) {
		if (result == null) {
			Toast.makeText(activity, "数据加载失败，请稍候重试", Toast.LENGTH_SHORT).show();
			return;
		}
		// Each row starts at 100 units of its currency: 100 * 100 / rate RMB.
		for (int i = 0; i < result.size(); i++) {
			Map row = (Map) result.get(i);
			row.put("amount", "100");
			// Example: a rate of 650 gives 10000 / 650, about 15.38, before
			// DecimalFormats.formatter turns it into the rmb string. The rate string must parse as
			// a double.
			row.put("rmb", DecimalFormats.formatter.format(100 * 100 / Double.parseDouble((String) row.get("rate"))));
			activity.rates.add(row);
		}
		activity.adapter.notifyDataSetChanged();
	}
}
