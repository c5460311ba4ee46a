/*
 * Runs on the fragment's handler. 915 and 916 show toasts, and 902 redraws through refreshChart.
 * 903 stores the Quote in obj as currentQuote, then calls updateQuote for day, week or month
 * periods and updateLastBar for any other period.
 */
package com.fx678.finace.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.fx678.finace.quote.Quote;

class KLineHandler extends Handler {
	final KLineFragment fragment;

	KLineHandler(KLineFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		
		case 915://添加到我的自选中
			Toast.makeText(fragment.getActivity(), "已添加到我的自选中。", Toast.LENGTH_LONG).show();
			break;
		case 916://我的自选中已有此项
			Toast.makeText(fragment.getActivity(), "我的自选中已有此项。", Toast.LENGTH_LONG).show();
			break;

		case 902:
			fragment.refreshChart();
			break;

		case 903:
			fragment.currentQuote = (Quote) (msg.obj);
			
			//日周月显示的是顶部的开高低收等价格
			if (fragment.periodDay.equals(fragment.period) || fragment.periodWeek.equals(fragment.period) || fragment.periodMonth.equals(fragment.period)){
				fragment.updateQuote();
				break;
			} 
			fragment.updateLastBar(); 
			
			break;

		default:
			break;
		}
	} 
}
