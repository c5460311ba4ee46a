/*
 * Dialog button listener that dismisses its dialog for any button, ignoring which one was clicked.
 */
package com.fx678.finace.activitys;

import android.content.DialogInterface;

class HelpDismissListener implements DialogInterface.OnClickListener {
    final HelpA helpActivity;

    HelpDismissListener(HelpA activity) {
        helpActivity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
