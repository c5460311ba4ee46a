package com.fx678.finace.activitys;

import android.view.View;

/**
 * Click listener that opens the price alert dialog of the shown quote.
 */
class PriceAlertClickListener implements View.OnClickListener {
    final PriceFA priceActivity;

    PriceAlertClickListener(PriceFA priceFA) {
        priceActivity = priceFA;
    }

    public void onClick(View view) {
        priceActivity.showAlertDialog();
    }
}
