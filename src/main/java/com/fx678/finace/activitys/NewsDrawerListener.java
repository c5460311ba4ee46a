package com.fx678.finace.activitys;

import android.view.View;

/**
 * 抽屉监听器
 */
class NewsDrawerListener implements android.support.v4.widget.c {
    final Tab_NewsA activity;


    NewsDrawerListener(Tab_NewsA activity) {
        this.activity = activity;
    }


    @Override
    public void a(int newState) {
    }


    /**
     * menuOpen is set here and cleared in b, so these callbacks update the flag as well as the
     * toggle listener.
     */
    @Override
    public void a(View drawerView) {
        activity.menuOpen = true;
    }


    @Override
    public void a(View drawerView, float slideOffset) {
    }


    @Override
    public void b(View drawerView) {
        activity.menuOpen = false;
    }
}
