/*
 * Handles two codes for the price-list activity: 924 closes the left drawer and 926 scrolls the
 * tab strip and selects an item.
 */
package com.fx678.finace.activitys;

import android.os.Handler;
import android.os.Message;

/**
 *消息处理器
 */
class PriceListHandler extends Handler {
    final Tab_PriceListA activity;


    PriceListHandler(Tab_PriceListA activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 924:// 关闭左侧菜单
                // The first 924 while created is set only clears that flag and leaves the drawer
                // alone; later ones close it.
                if (!activity.created) {
                    activity.drawerLayout.closeDrawer(activity.leftDrawer);
                    activity.menuOpen = false;
                } else {
                    activity.created = false;
                }
                break;
            case 926://设置选中
                activity.markScrollView.smoothScrollTo(activity.getScrollOffset(msg.arg1 + 1), 0);
                activity.selectItem(msg.arg1);
                break;

        }
    }
}
