/*
 * Turns message codes from the calendar screen into UI actions on the handler's thread. 900 and
 * 901 only show a notice, 902 rebuilds the event list from events, and 903 reloads events for
 * selectedDate.
 */
package com.fx678.finace.activitys;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * 交易日历: reacts to trading calendar messages; unknown codes are ignored.
 */
class CalendarHandler extends Handler {
    final Tab_CalendarA calendarActivity;

    CalendarHandler(Tab_CalendarA activity) {
        super();
        calendarActivity = activity;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 900:
                Toast.makeText(calendarActivity.getApplicationContext(),
                        "数据加载失败，请稍候重试", Toast.LENGTH_LONG).show();
                break;
            case 901:
                Toast.makeText(calendarActivity.getApplicationContext(),
                        "今日无重要数据公布", Toast.LENGTH_LONG).show();
                break;
            case 902:
                calendarActivity.updateEventList();
                // The no-data notice appears only for a loaded but empty list; a null events list
                // shows nothing.
                if (calendarActivity.events != null && calendarActivity.events.size() == 0) {
                    Toast.makeText(calendarActivity.getApplicationContext(),
                            "今日无重要数据公布", Toast.LENGTH_LONG).show();
                }
                break;

            case 903:
                // Refetches the current selection without changing it.
                calendarActivity.loadEvents(calendarActivity.selectedDate);
                break;
        }
    }

}
