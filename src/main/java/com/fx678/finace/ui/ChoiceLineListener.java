/*
 * Toggles the chart view's choice-line flag and mirrors the result on the button's selected and
 * focusable state, with a short toast for each direction.
 */
package com.fx678.finace.ui;

import android.view.View;
import android.widget.Toast;

class ChoiceLineListener implements View.OnClickListener {
	final KLineFragment fragment;

	ChoiceLineListener(KLineFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
				
		// The old flag is read before the flip below, so the button ends up selected exactly when
		// the flag becomes true.
		if (fragment.chartView.getChoiceline()){
			fragment.choiceLineBtn.setSelected(false);
			fragment.choiceLineBtn.setFocusable(false);
			Toast.makeText(fragment.getActivity(), "横向拖动-已开启", Toast.LENGTH_SHORT).show();
		}else{
			fragment.choiceLineBtn.setSelected(true);
			fragment.choiceLineBtn.setFocusable(true);
			Toast.makeText(fragment.getActivity(), "横向拖动-已关闭", Toast.LENGTH_SHORT).show();
		}
		
		fragment.chartView.setChoiceline(!fragment.chartView.getChoiceline());
	}

}
