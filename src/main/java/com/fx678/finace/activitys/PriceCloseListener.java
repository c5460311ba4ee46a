/*
 * Finishes the price activity when the view it is attached to is clicked.
 */
package com.fx678.finace.activitys;

import android.view.View;

class PriceCloseListener implements android.view.View.OnClickListener {
    final PriceFA priceActivity;

    PriceCloseListener(PriceFA priceFA) {
        priceActivity = priceFA;
    }

    public void onClick(View view) {
        priceActivity.finish();
    }
}
