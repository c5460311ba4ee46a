package com.fx678.finace.activitys;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * Reacts to messages for the KGame screen; unknown codes are ignored.
 */
class KGameHandler extends Handler {
    final KGame gameActivity;

    KGameHandler(KGame game) {
        super();
        gameActivity = game;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            // 902 is sent by KGameLoadTask once loading has succeeded.
            case 902:
                Toast toast = Toast.makeText(gameActivity, "k线数据加载完毕", Toast.LENGTH_LONG);
                toast.show();
                // The init flag is set before drawBars, so the chart starts from a fresh state.
                gameActivity.chartView.setInitFlag(true);
                // 6*10 evaluates to 60.
                gameActivity.chartView.drawBars(gameActivity.chartData, 6*10);
                break;
            default:
                break;
        }
    }

}
