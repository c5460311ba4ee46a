/*
 * Copies each tick or untick in the multi-choice dialog into the activity's checked array, which
 * OptionalSaveListener reads when saving.
 */
package com.fx678.finace.activitys;

import android.content.DialogInterface;

 /**
 * 选择自选项
 */
class OptionalChoiceListener implements DialogInterface.OnMultiChoiceClickListener {
     final Tab_OptionalA activity;
     OptionalChoiceListener(Tab_OptionalA activity){
         this.activity=activity;
     }
    @Override
    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
        activity.checked[which] = isChecked;//改变选中项
    }
}
