/*
 * Dialog button listener that only dismisses the dialog it was clicked in; the stored activity
 * reference is never read.
 */
package com.fx678.finace.activitys;

import android.content.DialogInterface;

/**
 * 消失监听器
 */
 class OptionalDismissListener implements DialogInterface.OnClickListener{
     final Tab_OptionalA activity;
    OptionalDismissListener(Tab_OptionalA activity){
        this.activity=activity;
    }
           @Override
           public void onClick( DialogInterface dialog, int which) {
               dialog.dismiss();
           }
       };
