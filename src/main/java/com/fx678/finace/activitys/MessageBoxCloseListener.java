/*
 * Finishes the message box activity when the view it is attached to is clicked.
 */
package com.fx678.finace.activitys;

import android.view.View;

class MessageBoxCloseListener implements View.OnClickListener {
    final MessageBoxFA messageBoxActivity;

    MessageBoxCloseListener(MessageBoxFA activity) {
        messageBoxActivity = activity;
    }

    public void onClick(View view) {
        messageBoxActivity.finish();
    }
}
