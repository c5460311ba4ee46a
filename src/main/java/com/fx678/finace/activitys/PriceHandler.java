/*
 * Runs price screen updates on the handler's thread by message code. 912 shows the loaded
 * priceList, 913 applies one pushed quote and 914 handles a push error. 915 and 916 tell the user
 * whether the optional item was added or was already present. Other codes are ignored.
 */
package com.fx678.finace.activitys;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.fx678.finace.quote.Quote;

class PriceHandler extends Handler {
    final PriceFA priceActivity;

    PriceHandler(PriceFA priceFA) {
        super();
        priceActivity = priceFA;
    }

    public void handleMessage(Message message) {
        switch (message.what) {
            // Sent by PriceLoadTask when loading ends, including after a failed load.
            case 912:
                priceActivity.showPriceList(priceActivity.priceList);
                break;
            case 913:
                // Senders of 913 must put a Quote in obj, or the cast throws.
                priceActivity.applyPricePush((Quote) message.obj);
                break;
            case 914:
                priceActivity.handlePushError();
                break;
            case 915:
                Toast.makeText(priceActivity.getApplicationContext(),
                        "已添加到我的自选中。", Toast.LENGTH_LONG).show();
                break;
            case 916:
                Toast.makeText(priceActivity.getApplicationContext(),
                        "我的自选中已有此项。", Toast.LENGTH_LONG).show();
                break;
        }
    }
}
