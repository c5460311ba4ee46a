package com.fx678.finace.activitys;

import android.view.View;

/**
 * 抽屉监听器
 */
class NewsDrawerListener implements android.support.v4.widget.DrawerLayout.DrawerListener {
    final Tab_NewsA activity;


    NewsDrawerListener(Tab_NewsA activity) {
        this.activity = activity;
    }


    @Override
    public void onDrawerStateChanged(int newState) {
    }


    /**
     * menuOpen is set here and cleared in onDrawerClosed, so these callbacks update the flag as
     * well as the toggle listener.
     */
    @Override
    public void onDrawerOpened(View drawerView) {
        activity.menuOpen = true;
    }


    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
    }


    @Override
    public void onDrawerClosed(View drawerView) {
        activity.menuOpen = false;
    }
}
