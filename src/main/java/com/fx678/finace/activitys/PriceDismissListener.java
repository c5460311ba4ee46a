/*
 * Dialog button listener on the price screen that dismisses its dialog whichever button was
 * pressed.
 */
package com.fx678.finace.activitys;

import android.content.DialogInterface;

class PriceDismissListener implements DialogInterface.OnClickListener {
    final PriceFA priceActivity;

    PriceDismissListener(PriceFA priceFA) {
        priceActivity = priceFA;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
