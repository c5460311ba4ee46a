package com.fx678.finace.activitys;

import android.os.Handler;
import android.os.Message;

/**
 * 新闻页处理ui消息: message code 924 is the only one handled; any other what value is ignored.
 */
class NewsHandler extends Handler {
    final Tab_NewsA activity;


    NewsHandler(Tab_NewsA activity) {
        this.activity = activity;
    }


    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 924://关闭左侧菜单
                activity.drawerLayout.closeDrawer(activity.leftDrawer);
                activity.menuOpen = false;
                break;

        }
    }
}
