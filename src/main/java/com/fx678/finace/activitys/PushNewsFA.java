/*
 * Shows a single news article opened by tapping a push notification. onCreate sets the layout and
 * hides the ad area. onStart asks XGPushManager for the clicked message, reads "newsid" from its
 * JSON custom content and adds an article fragment for that id to fragment_container. Back returns
 * to MainA instead of just closing.
 */
package com.fx678.finace.activitys;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.analytics.agent.AnalyticsAgent;
import com.fx678.finace.ui.ArticleDetailFragment;
import com.fx678.jindianbaojia.R;
import com.google.analytics.tracking.android.EasyTracker;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushManager;

import org.json.JSONException;
import org.json.JSONObject;

public class PushNewsFA extends FragmentActivity {
    private RelativeLayout adLayout;

    private void setTranslucentNavigation() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
    }

    /**
     * CLEAR_TOP with SINGLE_TOP brings an existing MainA to the front, removes the activities
     * above it and hands it this intent without recreating it. If MainA is not running, a new one
     * is started; this screen then finishes.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                Intent intent = new Intent(this, MainA.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                finish();
                break;
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        // Requested before setContentView, since window features cannot be changed after content
        // is set.
        super.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.pushnewsfa);
        adLayout = (RelativeLayout) findViewById(R.id.ad_layout);
        // The ad area is always hidden on this screen.
        adLayout.setVisibility(View.GONE);

        setTranslucentNavigation();
    }

    public void onResume() {
        super.onResume();
        AnalyticsAgent.onResume(this);
    }

    public void onPause() {
        super.onPause();
        AnalyticsAgent.onPause(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        EasyTracker.getInstance().activityStart(this);
        //读取推送消息中的新闻id，并显示对应的新闻
        XGPushClickedResult message = XGPushManager.onActivityStarted(this);
        // Added once: a later onStart (back to this screen) keeps the article that is there.
        if (message != null && getSupportFragmentManager().findFragmentById(R.id.fragment_container) == null) {
            String customContent = message.getCustomContent();
            // Missing or empty custom content does nothing, leaving the container empty.
            if (customContent == null || customContent.length() == 0) {
            } else {
                try {
                    // For example, content {"newsid":"123"} gives the link news.asp?id=123. If
                    // "newsid" is absent, getString throws JSONException, which is printed, and no
                    // fragment is added.
                    JSONObject obj = new JSONObject(customContent);
                    Log.d("TPush", "自定义key-value:" + obj);
                    String newsId = obj.getString("newsid");
                    Fragment detailFragment = new ArticleDetailFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("link", "http://tool.newsfeed.example/mob/source/news.asp?id=" + newsId);
                    detailFragment.setArguments(bundle);
                    getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, detailFragment).commit();
                    Log.i("temp", "va->" + newsId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Matches the activityStart call made in onStart.
        EasyTracker.getInstance().activityStop(this);
    }
}
