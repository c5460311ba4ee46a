/*
 * Builds a drawer of news groups and columns from groupTitles and childItems. Choosing a column
 * swaps a NewsListFragment into fragment_container with that column's feed address as its URL_NEWS
 * argument, sets the title and logs an analytics event. It also schedules message 924 on
 * NewsHandler 400 ms later. The favourites button path opens KeepDetailViewFA or shows a notice.
 * The first column is shown only on a fresh start, since a restored activity gets its fragment
 * back.
 */
package com.fx678.finace.activitys;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fx678.finace.storage.FavoriteDao;
import com.fx678.finace.ui.NewsListFragment;
import com.fx678.jindianbaojia.R;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.Tracker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 资讯：左侧抽屉按分组列出栏目，点击栏目显示其新闻列表。
 * groupTitles、childItems、groupIcons 和 URL_NEWS 按分组、栏目一一对应。
 */
public class Tab_NewsA extends FragmentActivity implements ExpandableListView.OnChildClickListener {

    /**
     * Four groups with 4, 2, 5 and 4 columns. Example: group 2, column 1 is 黄金评论, and its feed is
     * URL_NEWS[2][1].
     */
    List groupTitles;
    List childItems;
    /**
     * One icon per group, in the order of groupTitles.
     */
    int[] groupIcons = new int[] {
            R.drawable.news_group1,
            R.drawable.news_group2,
            R.drawable.news_group3,
            R.drawable.news_group4
    };
    /**
     * The click positions index this directly, so a column added to childItems without an address
     * here would throw ArrayIndexOutOfBoundsException.
     */
    private static final String[][] URL_NEWS = new String[][] {
            {
                    "http://tool.newsfeed.example/mob/source/yaowensudi.xml",
                    "http://tool.newsfeed.example/mob/source/caijingyaowen.xml",
                    "http://tool.newsfeed.example/mob/source/gushixinwen.xml",
                    "http://tool.newsfeed.example/mob/source/meititoutiao.xml"
            }, {
                    "http://tool.newsfeed.example/mob/source/geguoyanghang.xml",
                    "http://tool.newsfeed.example/mob/source/jingjizhibiao.xml"
            }, {
                    "http://tool.newsfeed.example/mob/source/huishipinglun.xml",
                    "http://tool.newsfeed.example/mob/source/huangjinpinglun.xml",
                    "http://tool.newsfeed.example/mob/source/yuanyoupinglun.xml",
                    "http://tool.newsfeed.example/mob/source/touzilicai.xml",
                    "http://tool.newsfeed.example/mob/source/shendubaodao.xml"
            }, {
                    "http://tool.newsfeed.example/mob/source/jiaoyi.xml",
                    "http://tool.newsfeed.example/mob/source/yinhang.xml",
                    "http://tool.newsfeed.example/mob/source/zhuanjia.xml",
                    "http://tool.newsfeed.example/mob/source/jigou.xml"
            }
    };
    DrawerLayout drawerLayout;
    LinearLayout leftDrawer;
    boolean menuOpen = false;
    Tracker statsTracker;
    /**
     * Receives the delayed 924 that follows each column choice.
     */
    Handler delayHandler = new NewsHandler(this);
    private TextView titleView;

    /**
     * Arrays.asList gives fixed-size lists, so columns cannot be added to or removed from these at
     * run time.
     */
    private void initGroups() {
        groupTitles = Arrays.asList("新闻", "央行与数据", "评论", "观点");
        childItems = new ArrayList();
        childItems.add(Arrays.asList("要闻速递", "财经要闻", "股市新闻", "媒体头条"));
        childItems.add(Arrays.asList("各国央行", "经济指标"));
        childItems.add(Arrays.asList("汇市评论", "黄金评论", "原油评论", "投资理财", "深度报道"));
        childItems.add(Arrays.asList("交易", "银行", "专家", "机构"));
    }

    private void initDrawer() {
        leftDrawer = (LinearLayout) findViewById(R.id.left_drawer);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawerLayout.setDrawerListener(new NewsDrawerListener(this));

        ExpandableListView groupList = (ExpandableListView) findViewById(R.id.news_elv);
        // Passing null removes the default expand indicator.
        groupList.setGroupIndicator(null);
        // The adapter receives this activity for both of its arguments.
        groupList.setAdapter(new NewsExpandableAdapter(this, this));
        groupList.setOnChildClickListener(this);

        findViewById(R.id.btn_selected_news).setOnClickListener(new NewsToggleListener(this));
        findViewById(R.id.btn_keep).setOnClickListener(new NewsKeepListener(this));
    }

    /* 显示某栏目的新闻列表，随后关闭抽屉(924) */
    private void showNewsFragment(int group, int child) {
        // A new fragment is made for every choice, and replace drops the one shown before it.
        NewsListFragment fragment = new NewsListFragment();
        Bundle args = new Bundle();
        args.putString("URL_NEWS", URL_NEWS[group][child]);
        fragment.setArguments(args);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.fragment_container, fragment);
        ft.commit();
        // Uses the same group and column as the URL, so the title matches the feed shown.
        titleView.setText((String) ((List) childItems.get(group)).get(child));

        // Each choice schedules its own message, so two quick choices send 924 twice.
        delayHandler.sendEmptyMessageDelayed(924, 400);
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        showNewsFragment(groupPosition, childPosition);
        statsTracker.sendEvent("News", "drawer_click", URL_NEWS[groupPosition][childPosition], 0L);
        // Returning true marks the click as handled.
        return true;
    }

    /* 我的收藏：有收藏时打开 KeepDetailViewFA，没有时提示 */
    void openFavorites() {
        FavoriteDao dao = new FavoriteDao(this);
        // The dao is opened before queryIds and closed before the ids are used.
        dao.open();
        ArrayList<String> ids = dao.queryIds();
        dao.close();
        // With no ids, a notice is shown instead of opening a pager that would have no first page.
        if (ids.size() == 0) {
            new AlertDialog.Builder(this)
            .setMessage("您还没有收藏的资讯！")
            .setPositiveButton("确认", new NewsEmptyDialogListener(this))
            .create().show();
        } else {
            Intent intent = new Intent(this, KeepDetailViewFA.class);
            intent.putStringArrayListExtra("link", ids);
            // The position is sent as a string because KeepDetailViewFA parses it with
            // Integer.parseInt.
            intent.putExtra("position", "0");
            startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tab_news);

        statsTracker = EasyTracker.getTracker();
        titleView = (TextView) findViewById(R.id.title);
        initGroups();
        initDrawer();

        // A restored activity keeps the fragment the FragmentManager brings back instead of
        // resetting to the first column.
        if (savedInstanceState == null) {
            showNewsFragment(0, 0);
        }
    }

    /**
     * Back is handed to the parent activity, the tab host when this runs as a tab, so the tab
     * itself does not finish.
     */
    @Override
    public void onBackPressed() { getParent().onBackPressed(); }

    @Override
    protected void onStart() {
        super.onStart();
        // activityStart and activityStop are paired with onStart and onStop so analytics records
        // each visible period.
        EasyTracker.getInstance().activityStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EasyTracker.getInstance().activityStop(this);
    }
}
