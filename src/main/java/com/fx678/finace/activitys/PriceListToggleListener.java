/*
 * Opens or closes the price-list activity's left drawer based on its menuOpen flag instead of the
 * drawer's real state, then inverts the flag so the next click does the opposite.
 */
package com.fx678.finace.activitys;

import android.view.View;

/**
 * 切换左边菜单按钮监听器
 */
class PriceListToggleListener implements android.view.View.OnClickListener {
    final Tab_PriceListA activity;


    PriceListToggleListener(Tab_PriceListA activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        if (activity.menuOpen)
            activity.drawerLayout.closeDrawer(activity.leftDrawer);
        else activity.drawerLayout.openDrawer(activity.leftDrawer);
        activity.menuOpen = !activity.menuOpen;
    }
}
