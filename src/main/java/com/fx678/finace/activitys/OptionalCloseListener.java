/*
 * Closes the optional-quotes activity by calling finish when the button is clicked; the held
 * activity is its only state.
 */
package com.fx678.finace.activitys;

import android.view.View;

/**
 * 关闭按钮
 */
class OptionalCloseListener implements View.OnClickListener {
    final Tab_OptionalA activity;


    OptionalCloseListener(Tab_OptionalA activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
