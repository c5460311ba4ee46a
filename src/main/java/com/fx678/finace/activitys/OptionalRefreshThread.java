/*
 * Background loop that, while the activity's running flag stays true, waits ten seconds and then
 * posts code 919 to request a reload.
 */
package com.fx678.finace.activitys;

class OptionalRefreshThread extends Thread {
    final Tab_OptionalA activity;


    OptionalRefreshThread(Tab_OptionalA activity) {
        this.activity = activity;
    }


    public void run() {
        while (activity.running) {
            try {
                sleep(10000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            activity.sendMessage(919);//每10秒通知主线程刷新一次
        }
    }
}
