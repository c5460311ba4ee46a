/*
 * Recomputes the converted amount after each edit of the editable field, using the dialog's rate
 * and reversed flag and formatting through DecimalFormats.formatter.
 */
package com.fx678.finace.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;

import com.fx678.finace.quote.DecimalFormats;

class ConvertTextWatcher implements TextWatcher {
	final ConvertDialog dialog;

	ConvertTextWatcher(ConvertDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Empty input shows "0". Unparseable input such as "." also shows 0 through the catch
		// below.
		if (s == null || "".equals(s.toString())) {
			dialog.toAmount.setText("0");
		} else {
			double amount;
			Log.i("temp", "rate-->" + dialog.rate);
			try {
				// Reversed: 200 with rate 15 gives 30. Forward: 30 gives 200. A rate of 0 makes
				// the forward division yield Infinity rather than throw.
				if (dialog.reversed) {
					amount = Double.parseDouble(s.toString())
							* dialog.rate / 100;
				} else {
					amount = Double.parseDouble(s.toString()) * 100
							/ dialog.rate;
				}
			} catch (NumberFormatException e) {
				amount = 0;
			}
			dialog.toAmount.setText(DecimalFormats.formatter
					.format(amount));
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		// The field was empty before this edit, so the converted side is reset first.
		if ("".equals(s.toString())) {
			dialog.toAmount.setText("0");
		}
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

}
