package com.fx678.finace.activitys;

import android.view.View;

/**
 * 按钮点击监听器
 */
class PriceListAdClickListener implements android.view.View.OnClickListener {
    final Tab_PriceListA activity;


    PriceListAdClickListener(Tab_PriceListA activity) {
        this.activity = activity;
    }


    /**
     * Passes the activity's adUrl and adTitle, read at click time, to openWebView.
     */
    @Override
    public void onClick(View v) {
        activity.webLauncher.openWebView(activity, activity.adUrl, activity.adTitle);
    }
}
