/*
 * On the confirm button, keeps only the unticked entries of codes, names and exchanges, writes
 * them back to the shared preferences as comma-joined strings, and rebuilds the activity's arrays
 * to match. It then reloads quotes for what is left, or empties both lists when nothing remains.
 */
package com.fx678.finace.activitys;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.SimpleAdapter;

import com.fx678.jindianbaojia.R;

import java.util.ArrayList;
import java.util.Map;

   class OptionalSaveListener implements android.content.DialogInterface.OnClickListener {
       final Tab_OptionalA activity;
       OptionalSaveListener(Tab_OptionalA activity){
           this.activity=activity;
       }
               @Override
               public void onClick( DialogInterface dialog, int which) {
                   String keptCodes = "";//codes
                   String keptNames = "";//names
                   String keptExchanges = "";//exchanges
                   //保留未勾选的项，重新保存
                   for (int i = 0; i < activity.codes.length; i++) {
                       // Example: codes A, B, C with only B ticked gives keptCodes "A,C"; checked
                       // must be at least as long as codes.
                       if (!activity.checked[i]) {

                           // The first kept entry starts the string, so no leading comma is
                           // written.
                           if ("".equals(keptCodes)) {//为空
                               keptCodes = activity.codes[i];
                               keptNames = activity.names[i];
                               keptExchanges = activity.exchanges[i];
                           } else {
                               keptCodes += "," + activity.codes[i];
                               keptNames += "," + activity.names[i];
                               keptExchanges += "," + activity.exchanges[i];
                           }
                       }
                   }
                   SharedPreferences.Editor editor = activity.prefs.edit();
                   editor.putString("prefoptional",keptCodes);
                   editor.putString("prefoptionalname", keptNames);
                   editor.putString("prefex", keptExchanges);
                   // The stored selection is cleared on every save.
                   editor.putString("optional_selected", "");//先置空

                   //重新初始化
                   activity.savedSelection = keptCodes;
                   if (!"".equals(activity.savedSelection)) {

                       // With a single code there is no comma, so the kept strings become
                       // one-element arrays directly.
                       if (activity.savedSelection.indexOf(",") < 0) {//只有一个品种
                           activity.codes = new String[] { activity.savedSelection };
                           activity.names = new String[] { keptNames };
                           activity.exchanges = new String[] { keptExchanges };
                       } else {
                           activity.codes = activity.savedSelection.split(",");
                           activity.names = keptNames.split(",");
                           activity.exchanges = keptExchanges.split(",");
                       }
                       // A fresh all-false checked array of the new length, so earlier ticks do
                       // not carry over to the shortened arrays.
                       activity.checked = new boolean[activity.codes.length];

                   } else {//全部取消
                       // Nothing kept: every array becomes null, which OptionalSelectListener
                       // treats as having no saved codes.
                       activity.codes = null;
                       activity.names = null;
                       activity.exchanges = null;
                       activity.checked = null;
                   }


                   // commit writes the preferences synchronously, before the list is reloaded or
                   // cleared.
                   editor.commit();

                   dialog.dismiss();
                   if(!"".equals(activity.savedSelection)) activity.loadQuotes(activity.savedSelection);
                   else{
                       // With no codes left, empty row lists replace the old data; the cast below
                       // needs the price list's adapter to be an OptionalPriceAdapter, and
                       // notifying it redraws zero rows.
                       activity.nameRows=new ArrayList<Map<String, String>>();
                       SimpleAdapter adapter = new SimpleAdapter(activity,
                               activity.nameRows, R.layout.pricenameitem, new String[] {
                               "Name"}, new int[] { R.id.pricename });
                       activity.nameList.setAdapter(adapter);
                       activity.priceRows=new ArrayList<Map<String, String>>();
                       ((OptionalPriceAdapter) activity.priceList.getAdapter()).notifyDataSetChanged();
                   }
               }
           }
