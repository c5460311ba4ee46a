package com.fx678.finace.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.fx678.finace.quote.Quote;

/**
 * Delivers background results to the fragment on the handler's thread. 902 applies the quote from
 * loadTicks, 903 carries a pushed Quote in obj, and 915 and 916 show the favourites toasts. Other
 * codes, including 900, do nothing.
 */
class QuoteHandler extends Handler {

    final LineTimeFragment fragment;


    QuoteHandler(LineTimeFragment lineTimeFragment) {
        super();
        fragment = lineTimeFragment;
    }

    @Override
    public void handleMessage(Message msg) {

        switch (msg.what) {
            case 915:
            	  Toast.makeText(fragment.getActivity(), "已添加到我的自选中。",
                 Toast.LENGTH_LONG).show();
                break;
            case 916:
            	  Toast.makeText(fragment.getActivity(), "我的自选中已有此项。",
              	  Toast.LENGTH_LONG).show();
                break;
            case 902:
                fragment.applyQuote(fragment.quote);
                break;
            case 903:
                fragment.applyQuote((Quote) msg.obj);
                break;
            default:
                break;
        }
    }
}
