/*
 * Adds the price activity's current instrument to the optional list. That list is kept in four
 * comma-separated preference strings whose entries line up by index: codes, exchanges, names and
 * selection values. The thread reads all four and stops with 916 if the code is already saved.
 * Otherwise it appends one entry to each string, commits, and sends 915.
 */
package com.fx678.finace.activitys;

import android.content.SharedPreferences;

class PriceOptionalSaveThread extends Thread {

    final PriceAddOptionalListener owner;

    PriceOptionalSaveThread(PriceAddOptionalListener listener) {
        super();
        owner = listener;
    }

    public void run() {
        SharedPreferences.Editor prefsEditor = owner.priceActivity.prefs
                .edit();

        String prefOptionals = owner.priceActivity.prefs.getString("prefoptional",
                "");
        String prefOptionalNames = owner.priceActivity.prefs.getString(
                "prefoptionalname", "");
        String prefExchanges = owner.priceActivity.prefs.getString("prefex", "");
        String prefSelections = owner.priceActivity.prefs.getString(
                "optional_selected", "");

        String newOptional = "";
        String newOptionalName = "";
        String newExchanges = "";
        String newSelections = "";
        // An empty code list starts all four strings fresh, replacing whatever the other three
        // held, so each holds exactly one entry.
        if (!"".equals(prefOptionals)) {
            String savedCodes[] = prefOptionals.split(",");

            for (int i = 0; i < savedCodes.length; i++) {
                // Duplicates are found by exact match on the code alone: with "A,B" saved, code
                // "B" sends 916 and nothing is written.
                if (owner.priceActivity.priceCode.equals(savedCodes[i])) {
                    owner.priceActivity.sendMessage(916);
                    return;
                }
            }
            // All four strings grow together so that index i names the same instrument in each:
            // "A,B" plus "C" gives "A,B,C".
            newOptional = prefOptionals + "," + owner.priceActivity.priceCode;
            newExchanges = prefExchanges + "," + owner.priceActivity.priceExchange;
            newOptionalName = prefOptionalNames + "," + owner.priceActivity.priceName;
            newSelections = prefSelections + "," + owner.priceActivity.optionalSelected;
        } else {
            newOptional = owner.priceActivity.priceCode;
            newOptionalName = owner.priceActivity.priceName;
            newExchanges = owner.priceActivity.priceExchange;
            newSelections = owner.priceActivity.optionalSelected;
        }

        prefsEditor.putString("prefoptional", newOptional);
        prefsEditor.putString("prefex", newExchanges);
        prefsEditor.putString("prefoptionalname", newOptionalName);
        prefsEditor.putString("optional_selected", newSelections);
        // commit blocks until the file is written, but this runs on its own thread, so the UI does
        // not wait.
        prefsEditor.commit();

        owner.priceActivity.sendMessage(915);
    }
}
