/*
 * Turns numeric message codes for the optional-quotes activity into UI work on the handler's
 * looper thread: 902 shows freshly loaded quotes, 917 and 918 show toasts about an empty
 * selection, and 919 reloads the saved selection.
 */
package com.fx678.finace.activitys;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/*
* 消息处理器
*/
class OptionalHandler extends Handler {
    final Tab_OptionalA activity;

    OptionalHandler(Tab_OptionalA activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 902://load succeed
                activity.refreshData();//现实到界面上
                // The update toast needs a non-empty quote list and a running activity, so a load
                // that finishes after the screen stops shows nothing.
                if (activity.quotes != null && activity.quotes.size() > 0) {//提示
                    if (activity.running)
                        Toast.makeText(activity.getApplicationContext(),
                                "数据已更新!", 1000)
                                .show();
                }
                break;
            case 917://you have't select
                Toast.makeText(activity.getApplicationContext(),
                        "您还没有添加过自选行情", 2000)
                        .show();
                break;
            case 918:
                Toast.makeText(activity.getApplicationContext(),
                        "您还没有添加过自选行情，请到行情详细画面中点击【+自选】添加自选行情数据",
                        Toast.LENGTH_LONG).show();
                break;
            case 919:
                // Code 919 comes from OptionalRefreshThread; handling it here runs loadQuotes on
                // the main thread.
                activity.loadQuotes(activity.savedSelection);//主线程回掉以这种形式
                break;
        }
    }


}
