/*
 * Stores the date picked in the dialog on the calendar activity. Only when its formatted form
 * differs from the current selectedDate does it become the new selection, start loading that day's
 * events and appear on the date button. Picking the same day again triggers no reload.
 */
package com.fx678.finace.activitys;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class CalendarDateSetListener implements DatePickerDialog.OnDateSetListener {
    final Tab_CalendarA calendarActivity;

    CalendarDateSetListener(Tab_CalendarA activity) {
        super();
        calendarActivity = activity;
    }

    public void onDateSet(DatePicker view, int year, int month, int day) {

        calendarActivity.year = year;
        calendarActivity.month = month;
        calendarActivity.day = day;
        if (!calendarActivity.formatDate(calendarActivity.year,
                calendarActivity.month, calendarActivity.day).equals(
                calendarActivity.selectedDate)) {

            calendarActivity.selectedDate = calendarActivity
                    .formatDate(calendarActivity.year,
                            calendarActivity.month, calendarActivity.day);
            calendarActivity.loadEvents(calendarActivity.selectedDate);
            calendarActivity.dateButton
                    .setText(calendarActivity.selectedDate);
        }

    }
}
