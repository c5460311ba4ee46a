/*
 * Shows a swipeable pager of news articles opened from a news list, starting at the item the user
 * tapped, and can show one banner ad chosen by the list's category. onCreate reads the intent
 * extras (links, tapped position, list URL) and turns the list URL into a category key such as
 * "typeno3". It then builds the pager and scans the ad entries saved in the "config" preferences
 * for one whose key equals that category. onClick closes the screen or opens the ad page, and the
 * lifecycle callbacks report this screen to two analytics libraries.
 */
package com.fx678.finace.activitys;

import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.analytics.agent.AnalyticsAgent;
import com.fx678.finace.util.WebViewLauncher;
import com.fx678.jindianbaojia.R;
import com.google.analytics.tracking.android.EasyTracker;

import java.util.ArrayList;

/**
 * 采用了ViewPager的方式来查看新闻
 */
public class NewsDetailViewFA extends FragmentActivity {
    private ViewPager pager;
    /**
     * Filled from the "link" intent extra in onCreate before the pager is built.
     */
    ArrayList links;
    /**
     * The tapped list index, kept as a string; setupPager parses it, so a missing or non-numeric
     * extra throws NumberFormatException there.
     */
    String position;
    private RelativeLayout adLayout;

    private String newsUrl;//新闻列表的Url，用来确定新闻类型

    private Button openAdButton;
    private WebView adWebView;
    private String adUrl;
    private String adImageUrl;
    private String adTitle;
    /**
     * Saved ad-entry count as text; the "0" default makes the ad loop run zero times.
     */
    private String adCount = "0";
    /**
     * Category key matched against saved ad keys; stays "" when the list URL is none of the known
     * feeds.
     */
    private String newsType;
    private SharedPreferences prefs;



    //设置ViewPager，使得点击位置的新闻能直接显示
    private void setupPager() {
        pager = (ViewPager) findViewById(R.id.vPager);
        pager.setAdapter(new NewsDetailPagerAdapter(this, getSupportFragmentManager()));
        // ViewPager clamps this index to the adapter's page range, so an index past the last page
        // lands on the last page.
        pager.setCurrentItem(Integer.parseInt(position));
    }

    /**
     * The translucent-navigation flag exists only from API 19 (KitKat), so older devices skip it.
     */
    private void setTranslucentNavigation() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
    }

    /**
     * Back only finishes this screen; the ad button opens adUrl with adTitle, which onCreate sets
     * only when an ad entry matched.
     */
    public void onClick(View v){
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.openAD:
                new WebViewLauncher().openWebView(this, adUrl, adTitle);
                break;
        }
    }

    @Override
    public void onCreate(Bundle state) {
        // Window features must be requested before content is added, so this comes before
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(state);

        setContentView(R.layout.vp_main);
        setTranslucentNavigation();

        //因为这个页面是跳转而来，所以需要检索Intent中的数据
        links = getIntent().getStringArrayListExtra("link");
        position = getIntent().getStringExtra("position");//点击列表中的哪一项,上一个页面中获得
        newsUrl = getIntent().getStringExtra("URL_NEWS");
        newsType = "";

        //根据新闻列表的Url确定新闻类型，用来匹配广告
        if("http://tool.newsfeed.example/mob/source/yaowensudi.xml".equals(newsUrl)) {
            newsType = "typeno1";
        }else if("http://tool.newsfeed.example/mob/source/caijingyaowen.xml".equals(newsUrl)) {
            newsType = "typeno2";
        }else if("http://tool.newsfeed.example/mob/source/gushixinwen.xml".equals(newsUrl)) {
            newsType = "typeno3";
        }else if("http://tool.newsfeed.example/mob/source/meititoutiao.xml".equals(newsUrl)) {
            newsType = "typeno4";
        }else if("http://tool.newsfeed.example/mob/source/geguoyanghang.xml".equals(newsUrl)) {
            newsType = "typeno5";
        }else if("http://tool.newsfeed.example/mob/source/jingjizhibiao.xml".equals(newsUrl)) {
            newsType = "typeno6";
        }else if("http://tool.newsfeed.example/mob/source/huishipinglun.xml".equals(newsUrl)) {
            newsType = "typeno7";
        }else if("http://tool.newsfeed.example/mob/source/huangjinpinglun.xml".equals(newsUrl)) {
            newsType = "typeno8";
        }else if("http://tool.newsfeed.example/mob/source/yuanyoupinglun.xml".equals(newsUrl)) {
            newsType = "typeno9";
        }else if("http://tool.newsfeed.example/mob/source/touzilicai.xml".equals(newsUrl)) {
            newsType = "typeno10";
        }else if("http://tool.newsfeed.example/mob/source/shendubaodao.xml".equals(newsUrl)) {
            newsType = "typeno11";
        }else if("http://tool.newsfeed.example/mob/source/jiaoyi.xml".equals(newsUrl)){
            newsType = "typeno12";
        }else if("http://tool.newsfeed.example/mob/source/yinhang.xml".equals(newsUrl)){
            newsType = "typeno13";
        }else if("http://tool.newsfeed.example/mob/source/zhuanjia.xml".equals(newsUrl)){
            newsType = "typeno14";
        }else if("http://tool.newsfeed.example/mob/source/jigou.xml".equals(newsUrl)){
            newsType = "typeno15";
        }

        setupPager();//添加viewPager到页面中，见上面的函数

        openAdButton = (Button)findViewById(R.id.openAD);
        adLayout = (RelativeLayout) findViewById(R.id.ad_layout);
        adWebView = (WebView) findViewById(R.id.ad_wv);

        // All ad settings are read from the app-private "config" preferences file.
        prefs = getSharedPreferences("config", MODE_PRIVATE);

        // Entries are stored as ht_ad2_key0, ht_ad2_key1, … up to this count minus one; a
        // non-numeric value makes the loop's parseInt throw.
        adCount = prefs.getString("ht_ad2_num", "0");
        // The ad area starts hidden and is shown only when an entry's key matches.
        adLayout.setVisibility(View.GONE);
        adTitle="";

        //查找与当前新闻类型对应的广告并显示
        for (int i = 0; i < Integer.parseInt(adCount); i++) {
            // The loop does not stop at a match, so if several entries match, the last one's URL,
            // image and title win. For example, if entries 1 and 4 both hold "typeno3", entry 4 is
            // the one shown, loaded into the WebView after entry 1's.
            if(newsType.equals(prefs.getString("ht_ad2_key" + i,""))) {
                adLayout.setVisibility(View.VISIBLE);
                adUrl = prefs.getString("ht_ad2_url" + i, "");
                adImageUrl = prefs.getString("ht_ad2_imageurl" + i, "");
                // "广告位" is the title used when the matched entry has no title stored.
                adTitle = prefs.getString("ht_ad2_title" + i, "广告位");
                try {
                    adWebView.getSettings().setJavaScriptEnabled(true);
                    adWebView.getSettings().setSupportZoom(true);
                    adWebView.getSettings().setBuiltInZoomControls(true);
                    // The ad is shown by loading its image URL into the WebView; if setup throws,
                    // the trace is printed and the area stays visible.
                    adWebView.loadUrl(adImageUrl);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Start and stop are reported to EasyTracker in matching onStart/onStop pairs.
        EasyTracker.getInstance().activityStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EasyTracker.getInstance().activityStop(this);
    }

    public void onResume() {
        super.onResume();
        // Resume and pause are reported to AnalyticsAgent in matching pairs.
        AnalyticsAgent.onResume(this);
    }
    public void onPause() {
        super.onPause();
        AnalyticsAgent.onPause(this);
    }
}
