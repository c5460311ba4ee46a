/*
 * Dialog button listener for the message box that takes no action of its own for any button.
 */
package com.fx678.finace.activitys;

import android.content.DialogInterface;

class MessageBoxNoOpListener implements android.content.DialogInterface.OnClickListener {
    final MessageBoxFA messageBoxActivity;

    MessageBoxNoOpListener(MessageBoxFA activity) {
        messageBoxActivity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
    }
}
