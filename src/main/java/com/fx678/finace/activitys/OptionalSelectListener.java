package com.fx678.finace.activitys;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

    /**
     * 点击自选按钮
     */
    class OptionalSelectListener implements View.OnClickListener {
        final Tab_OptionalA activity;


        OptionalSelectListener(Tab_OptionalA activity) {
            this.activity = activity;
        }


        @Override
        public void onClick(View v) {
            // With no saved codes, a message carrying total=3 is sent and sendMessage(917) is called;
            // otherwise the saved selection is loaded.
            if (activity.codes == null || activity.codes.length <= 0) {
                Message msg = activity.handler.obtainMessage();
                Bundle bundle = new Bundle();
                bundle.putInt("total", 3);//表示没有自选，提示选择弹框
                msg.setData(bundle);
                activity.handler.sendMessage(msg);
                activity.sendMessage(917);
            } else
                activity.showDeleteDialog();
        }
    }
