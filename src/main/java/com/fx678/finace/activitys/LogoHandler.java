/*
 * Leaves the splash screen when message 925 arrives: it opens the main activity, finishes itself
 * and fades between the two. Other codes are ignored.
 */
package com.fx678.finace.activitys;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

// 启动画面
class LogoHandler extends Handler {

    final LogoA logoActivity;

    LogoHandler(LogoA activity) {
        logoActivity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 925:
                Intent intent = new Intent(logoActivity, MainA.class);
                // With CLEAR_TOP, any activities above an existing MainA in the task are closed
                // rather than a new MainA being stacked over them.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                logoActivity.startActivity(intent);
                logoActivity.finish();
                // The transition has to be set right after startActivity or finish to apply to
                // this switch.
                logoActivity.overridePendingTransition(android.R.anim.fade_in,
                        android.R.anim.fade_out);
                break;
        }
    }
}
