package com.fx678.finace.activitys;

import android.support.v4.widget.DrawerLayout;
import android.view.View;

/**
 * 左侧菜单状态监听器: keeps menuOpen in step with the drawer when it is opened or closed by a swipe.
 */
class DrawerStateListener implements DrawerLayout.DrawerListener {
    final Tab_PriceListA activity;

    DrawerStateListener(Tab_PriceListA activity) {
        this.activity = activity;
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        activity.menuOpen = true;
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        activity.menuOpen = false;
    }

    @Override
    public void onDrawerStateChanged(int newState) {
    }
}
