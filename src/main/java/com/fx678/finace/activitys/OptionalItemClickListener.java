/*
 * Opens PriceFA for the tapped quote row, passing its code, name, exchange, decimal setting and,
 * when the exchange matches a tab, a selection value.
 */
package com.fx678.finace.activitys;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.fx678.finace.quote.Quote;

/**
 * 价格详情 Adapter条目点击监听器
 */
class OptionalItemClickListener implements
        android.widget.AdapterView.OnItemClickListener {
    final Tab_OptionalA activity;


    OptionalItemClickListener(Tab_OptionalA activity) {
        this.activity = activity;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A position past the end of quotes is ignored, so a tap on a row with no quote behind it
        // does nothing.
        if (activity.quotes.size() > position) {
            Quote quote = activity.quotes.get(position);
            int index = 0;
            // The last matching code wins; if none matches, index stays 0 and the first entry's
            // exchange is used.
            for (int i = 0; i < activity.codes.length; i++) {
                //找到当前quote对应的上个画面的索引index
                if (quote.getCode().equals(activity.codes[i]))
                    index = i;
            }
            Intent intent = new Intent(activity, PriceFA.class);
            intent.putExtra("code", quote.getCode());
            intent.putExtra("name", quote.getName());
            intent.putExtra("ex", activity.exchanges[index]);//交易所代码
            ///将上个画面的第index 行点击对应  遍历找到tab2的索引
            for (int i = 1; i < activity.selections.length + 1; i++) {//tabs2
                if ((i + "").equals(activity.exchanges[index]))
                    intent.putExtra("selected", activity.selections[i - 1]);
            }
            intent.putExtra("decimal", quote.getDecimal());
            activity.startActivity(intent);
        }
    }
}
