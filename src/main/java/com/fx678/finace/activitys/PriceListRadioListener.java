/*
 * Turns a checked radio button into a tab index: each of text1 through text21 sets the activity's
 * currentIndex to one less than its number and logs a PriceList / radiogroup_click event with that
 * tab's label and value 0. It then posts code 926 to delayHandler with the index and the button
 * id, so selecting and scrolling happen later through that handler, not inside this callback.
 */
package com.fx678.finace.activitys;

import android.os.Message;
import android.widget.RadioGroup;

import com.fx678.jindianbaojia.R;

/**
 * 行情列表选择监听器
 */
class PriceListRadioListener implements android.widget.RadioGroup.OnCheckedChangeListener {
    final Tab_PriceListA activity;


    PriceListRadioListener(Tab_PriceListA activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each known id sets currentIndex before logging, so the message below carries the new
        // index.
        switch (checkedId) {

            case R.id.text1:
                activity.currentIndex = 0;
                // Every event uses the same category and action; only the label differs per tab,
                // and the value is always 0L.
                activity.statsTracker.sendEvent(
                        "PriceList",
                        "radiogroup_click",
                        "hjxh", 0L);
                break;
            case R.id.text2:
                activity.currentIndex = 1;
                activity.statsTracker.sendEvent(
                        "PriceList",
                        "radiogroup_click",
                        "lme", 0L);
                break;
            case R.id.text3:
                activity.currentIndex = 2;
                activity.statsTracker.sendEvent(
                        "PriceList",
                        "radiogroup_click",
                        "stockindex", 0L);
                break;
            case R.id.text4:
                activity.currentIndex = 3;
                activity.statsTracker.sendEvent(
                        "PriceList",
                        "radiogroup_click",
                        "wh", 0L);
                break;
            case R.id.text5:
                activity.currentIndex = 4;
                activity.statsTracker.sendEvent(
                        "PriceList",
                        "radiogroup_click",
                        "nymex", 0L);
                break;
            case R.id.text6:
                activity.currentIndex = 5;
                activity.statsTracker.sendEvent(
                        "PriceList",
                        "radiogroup_click",
                        "comex", 0L);
                break;
            case R.id.text7:
                activity.currentIndex = 6;
                activity.statsTracker.sendEvent(
                        "PriceList",
                        "radiogroup_click",
                        "ipe", 0L);
                break;
            case R.id.text8:
                activity.currentIndex = 7;
                activity.statsTracker.sendEvent(
                        "PriceList",
                        "radiogroup_click",
                        "nybot", 0L);
                break;
            case R.id.text9:
                activity.currentIndex = 8;
                activity.statsTracker.sendEvent(
                        "PriceList",
                        "radiogroup_click",
                        "shgold", 0L);
                break;
            case R.id.text10:
                activity.currentIndex = 9;
                activity.statsTracker.sendEvent(
                        "PriceList",
                        "radiogroup_click",
                        "ttj", 0L);
                break;
            case R.id.text11:
                activity.currentIndex = 10;
                activity.statsTracker.sendEvent(
                        "PriceList",
                        "radiogroup_click",
                        "ygy", 0L);
                break;
            case R.id.text12:
                activity.currentIndex = 11;
                activity.statsTracker.sendEvent(
                        "PriceList",
                        "radiogroup_click",
                        "tks", 0L);
                break;
            case R.id.text13:
                activity.currentIndex = 12;
                activity.statsTracker.sendEvent(
                        "PriceList",
                        "radiogroup_click",
                        "xhdz", 0L);
                break;
            case R.id.text14:
                activity.currentIndex = 13;
                activity.statsTracker.sendEvent(
                        "PriceList",
                        "radiogroup_click",
                        "bs", 0L);
                break;
            case R.id.text15:
                activity.currentIndex = 14;
                activity.statsTracker.sendEvent(
                        "PriceList",
                        "radiogroup_click",
                        "dyyt", 0L);
                break;
            case R.id.text16:
                activity.currentIndex = 15;
                activity.statsTracker.sendEvent(
                        "PriceList",
                        "radiogroup_click",
                        "hxce", 0L);
                break;
            case R.id.text17:
                activity.currentIndex = 16;
                activity.statsTracker.sendEvent(
                        "PriceList",
                        "radiogroup_click",
                        "shqh", 0L);
                break;
            case R.id.text18:
                activity.currentIndex = 17;
                activity.statsTracker.sendEvent(
                        "PriceList",
                        "radiogroup_click",
                        "bo", 0L);
                break;
            case R.id.text19:
                activity.currentIndex = 18;
                activity.statsTracker.sendEvent(
                        "PriceList",
                        "radiogroup_click",
                        "qdce", 0L);
                break;
            case R.id.text20:
                activity.currentIndex = 19;
                activity.statsTracker.sendEvent(
                        "PriceList",
                        "radiogroup_click",
                        "hf", 0L);
                break;
            // text21 is the last mapped button, giving index 20; a new button needs its own case
            // here or it falls through to default.
            case R.id.text21:
                activity.currentIndex = 20;
                activity.statsTracker.sendEvent(
                        "PriceList",
                        "radiogroup_click",
                        "bsy", 0L);
                break;

            // An unknown id leaves currentIndex unchanged, and the message below still goes out
            // with that earlier index.
            default:
                break;
        }

        // Code 926 is the same code PriceListHandler answers by scrolling to the tab and selecting
        // it.
        Message msg = activity.delayHandler.obtainMessage();
        // Checking text5, for example, sends arg1 4 and arg2 R.id.text5.
        msg.what = 926;
        msg.arg1 = activity.currentIndex;//实际数组索引
        msg.arg2 = checkedId;//id 资源
        // sendMessage queues the message rather than handling it at once, so the selection work
        // runs on the handler's looper after this callback returns.
        activity.delayHandler.sendMessage(msg);
    }
}
