/*
 * On click, opens the news activity's favorites and then logs a News / keeped_click / seekeep
 * event with value 0.
 */
package com.fx678.finace.activitys;

import android.view.View;

/**
 * 点击收藏按钮
 */
class NewsKeepListener implements View.OnClickListener {
    final Tab_NewsA activity;


    NewsKeepListener(Tab_NewsA activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        activity.openFavorites();

        activity.statsTracker.sendEvent("News", "keeped_click", "seekeep", 0L);
    }
}
