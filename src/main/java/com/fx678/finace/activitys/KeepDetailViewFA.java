/*
 * Pages through saved news. The ids arrive in the "link" string-list extra, and the starting page
 * arrives in the "position" string extra, which must parse as an int. links is set before
 * KeepDetailPagerAdapter is built from this activity.
 */
package com.fx678.finace.activitys;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;

import com.fx678.jindianbaojia.R;

import java.util.ArrayList;

/**
 * 我的收藏：ViewPager 逐条显示收藏的新闻（links 为收藏的 newsid）
 */
public class KeepDetailViewFA extends FragmentActivity {
    ArrayList<String> links;

    /**
     * No listener is set in code, so the layout has to name onClick for the back button.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    @Override
    public void onCreate(Bundle state) {
        // requestWindowFeature has to come before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(state);
        setContentView(R.layout.keepdetail);

        links = getIntent().getStringArrayListExtra("link");
        ViewPager pager = (ViewPager) findViewById(R.id.vPager);
        pager.setAdapter(new KeepDetailPagerAdapter(this, getSupportFragmentManager()));
        pager.setCurrentItem(Integer.parseInt(getIntent().getStringExtra("position")));
    }
}
