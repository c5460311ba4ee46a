/*
 * Currency converter dialog between a named currency and RMB. onCreate inflates the given layout,
 * fills both sides, and swaps them if reversed is already set. Helper listeners handle cancel,
 * swap, live conversion while typing, and confirm. They read and write the package-private fields
 * directly, so those fields are shared state and must stay reachable.
 */
package com.fx678.finace.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.fx678.jindianbaojia.R;

/**
 * 汇率转换Dialog
 * */
public class ConvertDialog extends Dialog {
	/**
	 * Factor per 100 units: when not reversed the watcher computes to = from × 100 ÷ rate (30 with
	 * rate 15 gives 200); when reversed it computes from × rate ÷ 100.
	 */
	float rate; // 汇率
	Context context;
	private int layoutId;
	private String fromName;
	private String rmbText; // 人民币金额
	private String amount; // 转换数量
	boolean reversed; // 是否反转
	EditText fromAmount;
	TextView toAmount;
	private TextView fromLabel;
	private TextView toLabel;
	private Button cancelButton;
	private Button changeButton;
	private Button confirmButton; // 确定按钮
	String code;

	public ConvertDialog(Context context, int theme, int layoutId,
			String fromName, float rate, String rmbText, String amount,
			boolean reversed, String code) {
		super(context, theme);
		this.context = context;
		this.layoutId = layoutId;
		this.fromName = fromName;
		this.rate = rate;
		this.rmbText = rmbText;
		this.amount = amount;
		this.reversed = reversed;
		this.code = code;
		Log.i("temp", "rate->" + rate + ",rmb->" + rmbText + ",money->" + amount);
	}

	/**
	 * 转换价格
	 * */
	public void swapCurrencies() {
		// Swaps text only; callers flip reversed themselves, as ChangeClickListener does. onCreate
		// calls it without flipping because reversed already describes the wanted layout.
		String temp = fromLabel.getText().toString();
		fromLabel.setText(toLabel.getText().toString());
		toLabel.setText(temp);

		temp = fromAmount.getText().toString();
		// Once the watcher is attached, this setText also recomputes toAmount using the unflipped
		// flag, and the next line overwrites that result with the saved old amount.
		fromAmount.setText(toAmount.getText().toString());
		toAmount.setText(temp);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(layoutId);
		fromLabel = (TextView) findViewById(R.id.exchange1);
		toLabel = (TextView) findViewById(R.id.exchange2);
		fromAmount = (EditText) findViewById(R.id.exchange1_num);
		toAmount = (TextView) findViewById(R.id.exchange2_num);
		changeButton = (Button) findViewById(R.id.change);
		cancelButton = (Button) findViewById(R.id.cancel);
		confirmButton = (Button) findViewById(R.id.changeall);

		fromLabel.setText(fromName);

		fromAmount.setText(amount);
		fromAmount.setFocusable(true);

		toLabel.setText("人民币");
		toAmount.setText(rmbText);

		// The swap runs before the listeners are attached, so the watcher does not fire here.
		if (reversed) {
			swapCurrencies();
		}
		cancelButton.setOnClickListener(new CancelClickListener(this));
		// 点击转换
		changeButton.setOnClickListener(new ChangeClickListener(this));
		// Added after the initial texts are set, so those setText calls trigger no conversion.
		fromAmount.addTextChangedListener(new ConvertTextWatcher(this));
		// 确定按钮
		confirmButton.setOnClickListener(new ConfirmClickListener(this));
	}

}
