/*
 * Shows the help layout and handles its buttons by view id in onClick. The upgrade button runs
 * UpgradeChecker with true. The about button opens a dialog whose buttons use HelpDismissListener
 * and HelpNoOpListener. The close button finishes the activity.
 */
package com.fx678.finace.activitys;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;

import com.fx678.finace.util.UpgradeChecker;
import com.fx678.jindianbaojia.R;

/**
 * 帮助: the help text, an about dialog and the check for a new version.
 */
public class HelpA extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help);
	}

	/**
	 * No view here is given this listener in code, so the layout has to name onClick for the three
	 * buttons.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_help_upgrade:
			new UpgradeChecker().checkUpgrade(this, true);
			break;
		case R.id.btn_help_about:
			new AlertDialog.Builder(this).setTitle(R.string.app_name).setMessage(R.string.help_about)
					.setPositiveButton("确定", new HelpDismissListener(this))
					.setNegativeButton("取消", new HelpNoOpListener(this)).create().show();
			break;
		case R.id.btn_help_close:
			finish();
			break;
		}
	}
}
