package com.fx678.finace.activitys;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * Reacts to messages for the KGame screen; unknown codes are ignored.
 */
class KGameHandler extends Handler {
    final KGame gameActivity;

    KGameHandler(KGame activity) {
        super();
        gameActivity = activity;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            // 902 is sent by KGameLoadTask once loading has succeeded.
            case 902:
                Toast.makeText(gameActivity, "k线数据加载完毕", Toast.LENGTH_LONG).show();
                // The init flag is set before drawBars, so the chart starts from a fresh state.
                gameActivity.chartView.setInitFlag(true);
                gameActivity.chartView.drawBars(gameActivity.chartData, 60);
                break;
            default:
                break;
        }
    }

}
