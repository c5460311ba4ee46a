/*
 * Starts a thread that adds the current instrument to the saved optional list, then dismisses the
 * dialog at once without waiting. The thread reports back through message 915 or 916.
 */
package com.fx678.finace.activitys;

import android.content.DialogInterface;

class PriceAddOptionalListener implements DialogInterface.OnClickListener {
    final PriceFA priceActivity;

    PriceAddOptionalListener(PriceFA priceFA) {
        priceActivity = priceFA;
    }

    public void onClick(DialogInterface dialog, int which) {
        new PriceOptionalSaveThread(this).start();
        dialog.dismiss();
    }
}
