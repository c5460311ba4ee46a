package com.fx678.finace.activitys;

import android.content.SharedPreferences;

/**
 * Appends the current item to four parallel comma-separated preference lists. The code, exchange,
 * name and selection at one index belong together.
 */
class PriceOptionalSaveThread extends Thread {

    final PriceAddOptionalListener owner;

    PriceOptionalSaveThread(PriceAddOptionalListener paof) {
        super();
        owner = paof;
    }

    public void run() {
        SharedPreferences.Editor prefsEditor = owner.priceActivity.prefs
                .edit();

        String prefOptionals = owner.priceActivity.prefs.getString("prefoptional",
                "");
        String prefOptionalNames = owner.priceActivity.prefs.getString(
                "prefoptionalname", "");
        String prefexs = owner.priceActivity.prefs.getString("prefex", "");
        String optional_selecteds = owner.priceActivity.prefs.getString(
                "optional_selected", "");

        String newOptional = "";
        String newOptionalName = "";
        String newp = "";
        String newoptional_selectName = "";
        // An empty code list means this is the first entry, so no leading comma is added.
        if (!"".equals(prefOptionals)) {
            String _optionals[] = prefOptionals.split(",");

            // Duplicates are detected by code alone. A match sends 916 and writes nothing.
            for (int i = 0; i < _optionals.length; i++) {
                if (owner.priceActivity.priceCode.equals(_optionals[i])) {
                    owner.priceActivity.sendMessage(916);
                    return;
                }
            }
            // For example, "A,B" plus code C gives "A,B,C". All four lists grow together so their
            // indices stay aligned, which holds only while no value contains a comma.
            newOptional = (new StringBuilder(String.valueOf(prefOptionals)))
                    .append(",")
                    .append(owner.priceActivity.priceCode).toString();
            newp = (new StringBuilder(String.valueOf(prefexs))).append(",")
                    .append(owner.priceActivity.priceExchange).toString();
            newOptionalName = (new StringBuilder(
                    String.valueOf(prefOptionalNames))).append(",")
                    .append(owner.priceActivity.priceName).toString();
            newoptional_selectName = (new StringBuilder(
                    String.valueOf(optional_selecteds))).append(",")
                    .append(owner.priceActivity.optionalSelected).toString();
        } else {
            newOptional = owner.priceActivity.priceCode;
            newOptionalName = owner.priceActivity.priceName;
            newp = owner.priceActivity.priceExchange;
            newoptional_selectName = owner.priceActivity.optionalSelected;
        }

        prefsEditor.putString("prefoptional", newOptional);
        prefsEditor.putString("prefex", newp);
        prefsEditor.putString("prefoptionalname", newOptionalName);
        prefsEditor.putString("optional_selected", newoptional_selectName);
        // The four keys are committed together, so a reader never sees the lists at different
        // lengths.
        prefsEditor.commit();

        owner.priceActivity.sendMessage(915);
    }
}
