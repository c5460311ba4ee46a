/*
 * Reads the three value fields and check boxes of the pricealert view into an AlertPrice, along
 * with the quote fields held by PriceFA. If a ticked row has an empty value it shows a toast and
 * saves nothing. Otherwise it inserts or updates the stored alert for the code and then stops and
 * starts AlertPriceS, whatever the save result.
 */
package com.fx678.finace.activitys;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.fx678.finace.model.AlertPrice;
import com.fx678.finace.services.AlertPriceS;
import com.fx678.finace.storage.PriceAlertDao;
import com.fx678.jindianbaojia.R;

/**
 * Confirms the price alert dialog: stores the alert of the shown quote and restarts AlertPriceS,
 * which reads the alerts when it is created.
 */
class PriceAlertSaveListener implements DialogInterface.OnClickListener {
    final PriceFA priceActivity;
    /**
     * This is the same view that PriceFA.showAlertDialog inflated and filled, so it holds the
     * values the user edited.
     */
    final View alertView;

    PriceAlertSaveListener(PriceFA priceFA, View view) {
        priceActivity = priceFA;
        alertView = view;
    }

    /**
     * The text is trimmed, so a field holding only spaces counts as empty in the check below.
     */
    private String value(int id) {
        return ((EditText) alertView.findViewById(id)).getText().toString().trim();
    }

    private boolean ticked(int id) {
        return ((CheckBox) alertView.findViewById(id)).isChecked();
    }

    public void onClick(DialogInterface dialog, int which) {
        AlertPrice ap = new AlertPrice();
        ap.setCode(priceActivity.priceCode);
        ap.setName(priceActivity.priceName);
        // The key comes from the "selected" extra PriceFA was started with.
        ap.setKey(priceActivity.optionalSelected);
        ap.setDf(priceActivity.priceDecimal);
        ap.setAlertAbove(value(R.id.alert_above));
        ap.setAlertAboveState(ticked(R.id.alert_above_state));
        ap.setAlertBelow(value(R.id.alert_below));
        ap.setAlertBelowState(ticked(R.id.alert_below_state));
        ap.setAlertChange100(value(R.id.alert_change100));
        ap.setAlertChange100State(ticked(R.id.alert_change100_state));
        // ChargeAlertPriceIS parses the value of each ticked row.
        if ((ap.isAlertAboveState() && ap.getAlertAbove().length() == 0)
                || (ap.isAlertBelowState() && ap.getAlertBelow().length() == 0)
                || (ap.isAlertChange100State() && ap.getAlertChange100().length() == 0)) {
            Toast.makeText(priceActivity, "请填写勾选的预警数值", Toast.LENGTH_SHORT).show();
            return;
        }
        PriceAlertDao dao = new PriceAlertDao(priceActivity);
        // hasPrice chooses update or insert, so each code keeps one stored alert. An update counts
        // as saved when it changes at least one row, and an insert when its returned row id is not
        // -1.
        boolean saved = dao.hasPrice(ap.getCode()) ? dao.updatePrice(ap.getCode(), ap) > 0 : dao.insertPrice(ap) != -1;
        dao.close();
        Toast.makeText(priceActivity, saved ? "预警已保存" : "预警保存失败", Toast.LENGTH_SHORT).show();
        // Stopping first makes the next start create a new service instance. startService alone on
        // a running service would not create it again.
        Intent service = new Intent(priceActivity, AlertPriceS.class);
        priceActivity.stopService(service);
        priceActivity.startService(service);
    }
}
