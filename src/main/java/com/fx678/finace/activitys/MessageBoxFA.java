/*
 * Shows AlertMsgFragment inside msgbox_container under a close button, then a hint dialog with one
 * button. Neither the fragment replace nor the dialog depends on savedInstanceState, so both run
 * on every creation, including a restore.
 */
package com.fx678.finace.activitys;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.fx678.finace.ui.AlertMsgFragment;
import com.fx678.jindianbaojia.R;

/**
 * 消息盒子: the stored price alert messages.
 */
public class MessageBoxFA extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.messageboxfa);
		findViewById(R.id.btn_msgbox_close).setOnClickListener(new MessageBoxCloseListener(this));
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.msgbox_container, new AlertMsgFragment()).commit();

		new AlertDialog.Builder(this).setMessage(R.string.msgbox_hint)
				.setPositiveButton("确认", new MessageBoxNoOpListener(this)).create().show();
	}
}
