/*
 * Dialog click listener for the price-list activity whose onClick does nothing; the stored
 * activity is never read.
 */
package com.fx678.finace.activitys;

import android.content.DialogInterface;

/**
 * 提示对话框监听器
 */
class PriceListNoopDialogListener implements android.content.DialogInterface.OnClickListener {
    final Tab_PriceListA activity;


    PriceListNoopDialogListener(Tab_PriceListA activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
