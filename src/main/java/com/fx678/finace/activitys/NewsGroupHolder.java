/*
 * Caches a group row's label, arrow and title icon views so a recycled row can be rebound without
 * lookups.
 */
package com.fx678.finace.activitys;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 图标 标题 箭头
 */
class NewsGroupHolder {
    final Tab_NewsA activity;
    TextView label;
    ImageView arrowIcon;
    ImageView titleIcon;


    NewsGroupHolder(Tab_NewsA activity) {
        this.activity = activity;
    }

}
