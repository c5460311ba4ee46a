/*
 * Sets the activity's excludePending flag from the checked radio button: true for real_rb and
 * false for simu_rb. It then sends 902 so the list is redrawn from the events already loaded,
 * without fetching again. Any other id keeps the flag unchanged but still redraws.
 */
package com.fx678.finace.activitys;

import android.widget.RadioGroup;

import com.fx678.jindianbaojia.R;

class CalendarRadioListener implements android.widget.RadioGroup.OnCheckedChangeListener {
    final Tab_CalendarA calendarActivity;

    CalendarRadioListener(Tab_CalendarA activity) {
        calendarActivity = activity;
    }

    public void onCheckedChanged(RadioGroup group, int checkedId) {

        switch (checkedId) {
            case R.id.real_rb:
                calendarActivity.excludePending = true;
                break;
            case R.id.simu_rb:
                calendarActivity.excludePending = false;
                break;
            default:
                break;
        }

        calendarActivity.sendMessage(902);

    }
}
