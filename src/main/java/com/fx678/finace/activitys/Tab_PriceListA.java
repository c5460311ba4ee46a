/*
 * Shows live price lists for 21 fixed markets, which the user picks from a horizontal strip of
 * radio buttons or from buttons in a left-side drawer. initPriceList builds the market table.
 * priceItems, itemIds and the drawer cases in onClick share one index order, and currentIndex is
 * the position in that order. selectItem puts a new PriceListFragment in the container, sets the
 * title and shows an ad button when a stored ad key matches the market. currentIndex is saved with
 * the instance state and restored in onCreate. Each resume counts a launch in the "config"
 * preferences. A price picked in the fragment opens PriceFA.
 */
package com.fx678.finace.activitys;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.fx678.finace.ui.OnPriceSelectedListener;
import com.fx678.finace.ui.PriceListFragment;
import com.fx678.finace.util.DensityUtil;
import com.fx678.finace.util.WebViewLauncher;
import com.fx678.jindianbaojia.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tab_PriceListA extends android.support.v4.app.FragmentActivity implements OnPriceSelectedListener {

    /**
     * Each entry is a Map of three strings: "_ex" (a numeric code), "_key" and "_name". Index i
     * here matches itemIds[i] and the drawer button whose case in onClick sets currentIndex to i.
     */
    private List priceItems;
    private float screenWidth;
    private RadioGroup markRadioGroup;
    private TextView titleView;
    private Button adButton;
    /**
     * Stored as a string and parsed with Integer.parseInt on every market switch, so a stored
     * value that is not numeric throws NumberFormatException there.
     */
    private String adCount = "0";
    /**
     * configPrefs and adPrefs both open the same private "config" file. This one holds the launch
     * counter.
     */
    private SharedPreferences configPrefs;
    private SharedPreferences adPrefs;
    boolean created;

    /**
     * Radio button ids in tab order. A market index is turned into its tab through this array, so
     * it must stay 21 long and in the same order as initPriceList.
     */
    private int[] itemIds = new int[] {
            R.id.text1,
            R.id.text2,
            R.id.text3,
            R.id.text4,
            R.id.text5,
            R.id.text6,
            R.id.text7,
            R.id.text8,
            R.id.text9,
            R.id.text10,
            R.id.text11,
            R.id.text12,
            R.id.text13,
            R.id.text14,
            R.id.text15,
            R.id.text16,
            R.id.text17,
            R.id.text18,
            R.id.text19,
            R.id.text20,
            R.id.text21
    };
    HorizontalScrollView markScrollView;
    /**
     * Position of the shown market in priceItems and itemIds. It is written by selectItem and
     * onClick and saved in onSaveInstanceState.
     */
    int currentIndex;
    LinearLayout leftDrawer;
    /**
     * Holds the same names as the "_name" values, in the same order.
     */
    private ArrayList displayNames;
    DrawerLayout drawerLayout;
    /**
     * showPriceFragment posts an empty message with what=924 to this handler 400 ms after each
     * fragment swap.
     */
    Handler delayHandler = new PriceListHandler(this);
    /**
     * adUrl and adTitle are filled from the ad slot that matched the current market's key.
     */
    String adUrl;
    String adTitle;
    com.google.analytics.tracking.android.Tracker statsTracker;
    WebViewLauncher webLauncher;

    /**
     * Returns the horizontal scroll that centres tab tabNumber, which counts from 1, with
     * each tab 120dp wide. At density 2.0 on a 1080px screen, tab 5 gives 5*240 - 120 - 540 =
     * 540. Tab 1 gives a negative total, which is clamped to 0.
     */
    int getScrollOffset(int tabNumber) {
        float markWidth = DensityUtil.dipToPx(this, 120.0F);
        float total = (tabNumber * markWidth) - (markWidth / 2) - (screenWidth / 2);

        return total > 0 ? (int) total : 0;
    }

    /**
     * Builds a fresh fragment with the market key as "selected" and the numeric code as "ex", and
     * replaces whatever sits in fragment_container.
     */
    private void showPriceFragment(String selectedItem, int ex) {
        PriceListFragment fragment = new PriceListFragment();
        Bundle args = new Bundle();
        args.putString("selected", selectedItem);
        args.putInt("ex", ex);
        fragment.setArguments(args);
        android.support.v4.app.FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.fragment_container, fragment);
        ft.commit();

        delayHandler.sendEmptyMessageDelayed(924, 400);

        // The button is hidden and the title cleared before the scan, so a market without a
        // matching slot shows no ad. The loop never breaks, so the last matching slot wins. For
        // example, with adCount "3" and ht_ad2_key1 equal to "lme", choosing lme shows
        // ht_ad2_title1, or "广告位" if that title is missing.
        adButton.setVisibility(View.GONE);
        adTitle="";
        for (int i = 0; i < Integer.parseInt(adCount); i++) {
            if (selectedItem.equals(adPrefs.getString("ht_ad2_key" + i,""))) {
                adButton.setVisibility(View.VISIBLE);
                adUrl = adPrefs.getString("ht_ad2_url" + i, "");
                adTitle = adPrefs.getString("ht_ad2_title" + i, "广告位");
                adButton.setText(adTitle);
            }
       // This line sits inside the loop, so the listener is set once per slot, and not at all when
       // adCount is "0". The button is hidden in that case anyway.
       adButton.setOnClickListener(new PriceListAdClickListener(this));

        }
    }

    /**
     * Reads all three fields of the entry at this position. A position outside 0..20 throws
     * IndexOutOfBoundsException, and a non-numeric "_ex" throws NumberFormatException.
     */
    final void selectItem(int position) {
            showPriceFragment((String) ((Map)priceItems.get(position)).get("_key"), Integer.parseInt((String) ((Map)priceItems.get(position)).get("_ex")));

            titleView.setText((CharSequence) ((Map)priceItems.get(position)).get("_name"));
            currentIndex = position;
    }

    private void initMarkViews() {
        // Width is in pixels. getScrollOffset halves it to centre a tab.
        screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        markScrollView = (HorizontalScrollView) findViewById(R.id.marklist_hsv);

        markRadioGroup = (RadioGroup) findViewById(R.id.marklist_rg);
        // RadioGroup only notifies this listener when the checked id actually changes.
        markRadioGroup.setOnCheckedChangeListener(new PriceListRadioListener(this));
    }

    private void initTitleViews() {
        titleView = (TextView) findViewById(R.id.title);
        adButton = (Button) findViewById(R.id.btn_ad);

        // Must run before the first selectItem, because showPriceFragment reads adPrefs, adCount
        // and adButton. onCreate calls it first for this reason.
        adPrefs = getSharedPreferences("config", android.content.Context.MODE_PRIVATE);
        adCount = adPrefs.getString("ht_ad2_num", "0");
    }

    /**
     * Keeps a count under "Tab_PriceList_Activity" and shows the hint when the stored count is 0.
     * The count wraps to 0 when its next value would be 2147483646: a stored 2147483645 becomes 0,
     * so the hint shows again on the next resume.
     */
    private void recordLaunch() {
        configPrefs = getSharedPreferences("config", MODE_PRIVATE);
        int launchCount = configPrefs.getInt("Tab_PriceList_Activity", 0);

        if (launchCount == 0) {
            showHintDialog();
        }
        launchCount = (launchCount + 1 == 2147483646) ? 0 : launchCount + 1;

        SharedPreferences.Editor ed = configPrefs.edit();
        ed.putInt("Tab_PriceList_Activity", launchCount);
        // commit writes to disk synchronously on the calling thread.
        ed.commit();
    }

    private void showHintDialog() {
        new AlertDialog.Builder(this)
        .setCancelable(true)
        .setMessage("试试点击左上角的<选择>！")
        .setPositiveButton(
            "确认",
            new PriceListNoopDialogListener(this)
        )
        .create().show();
    }

    private void initDrawer() {
        leftDrawer = (LinearLayout) findViewById(R.id.left_drawer);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The shadow is drawn on the start edge, the same side the left drawer opens from.
        drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, Gravity.START);
        drawerLayout.setDrawerListener(new DrawerStateListener(this));

        Button menu = (Button) findViewById(R.id.btn_selected_pricelist);
        menu.setOnClickListener(new PriceListToggleListener(this));
        
        // The drawer starts open, which matches the starting value true of menuOpen.
        drawerLayout.openDrawer(leftDrawer);
    }

    /**
     * The order of additions fixes each market's index. The drawer cases in onClick and the
     * itemIds array assume this exact order. Every "_ex" must parse as an int for selectItem.
     */
    private void initPriceList() {
        priceItems = new ArrayList();
        displayNames = new ArrayList();

        Map item = new HashMap();
        item.put("_ex", "2");
        item.put("_key", "hjxh");
        item.put("_name", "国际黄金");
        priceItems.add(item);
        displayNames.add("国际黄金");

        item = new HashMap();
        item.put("_ex", "22");
        item.put("_key", "lme");
        item.put("_name", "伦敦金属");
        priceItems.add(item);
        displayNames.add("伦敦金属");

        item = new HashMap();
        item.put("_ex", "3");
        item.put("_key", "stockindex");
        item.put("_name", "全球股指");
        priceItems.add(item);
        displayNames.add("全球股指");

        item = new HashMap();
        item.put("_ex", "4");
        item.put("_key", "wh");
        item.put("_name", "外汇");
        priceItems.add(item);
        displayNames.add("外汇");

        item = new HashMap();
        item.put("_ex", "5");
        item.put("_key", "nymex");
        item.put("_name", "NYME原油");
        priceItems.add(item);
        displayNames.add("NYME原油");

        item = new HashMap();
        item.put("_ex", "6");
        item.put("_key", "comex");
        item.put("_name", "COMEX期金");
        priceItems.add(item);
        displayNames.add("COMEX期金");

        item = new HashMap();
        item.put("_ex", "7");
        item.put("_key", "ipe");
        item.put("_name", "IPE原油");
        priceItems.add(item);
        displayNames.add("IPE原油");

        item = new HashMap();
        item.put("_ex", "18");
        item.put("_key", "nybot");
        item.put("_name", "纽约期货");
        priceItems.add(item);
        displayNames.add("纽约期货");

        item = new HashMap();
        item.put("_ex", "1");
        item.put("_key", "shgold");
        item.put("_name", "上海黄金");
        priceItems.add(item);
        displayNames.add("上海黄金");

        item = new HashMap();
        item.put("_ex", "8");
        item.put("_key", "ttj");
        item.put("_name", "津贵所");
        priceItems.add(item);
        displayNames.add("津贵所");

        item = new HashMap();
        item.put("_ex", "10");
        item.put("_key", "ygy");
        item.put("_name", "广贵所");
        priceItems.add(item);
        displayNames.add("广贵所");

        item = new HashMap();
        item.put("_ex", "21");
        item.put("_key", "tks");
        item.put("_name", "天矿所");
        priceItems.add(item);
        displayNames.add("天矿所");

        item = new HashMap();
        item.put("_ex", "23");
        item.put("_key", "xhdz");
        item.put("_name", "新华大宗");
        priceItems.add(item);
        displayNames.add("新华大宗");

        item = new HashMap();
        item.put("_ex", "19");
        item.put("_key", "bs");
        item.put("_name", "北商所");
        priceItems.add(item);
        displayNames.add("北商所");

        item = new HashMap();
        item.put("_ex", "20");
        item.put("_key", "dyyt");
        item.put("_name", "大圆银泰");
        priceItems.add(item);
        displayNames.add("大圆银泰");

        item = new HashMap();
        item.put("_ex", "13");
        item.put("_key", "hxce");
        item.put("_name", "海西所");
        priceItems.add(item);
        displayNames.add("海西所");

        item = new HashMap();
        item.put("_ex", "9");
        item.put("_key", "shqh");
        item.put("_name", "上海期货");
        priceItems.add(item);
        displayNames.add("上海期货");

        item = new HashMap();
        item.put("_ex", "17");
        item.put("_key", "bo");
        item.put("_name", "渤商所");
        priceItems.add(item);
        displayNames.add("渤商所");

        item = new HashMap();
        item.put("_ex", "15");
        item.put("_key", "qdce");
        item.put("_name", "青岛国金");
        priceItems.add(item);
        displayNames.add("青岛国金");

        item = new HashMap();
        item.put("_ex", "16");
        item.put("_key", "hf");
        item.put("_name", "兰溪汇丰");
        priceItems.add(item);
        displayNames.add("兰溪汇丰");

        item = new HashMap();
        item.put("_ex", "26");
        item.put("_key", "bsy");
        item.put("_name", "北石油");
        priceItems.add(item);
        displayNames.add("北石油");
    }

    /**
     * Passes the fragment's strings on unchanged. The market key travels under the extra name
     * "code", not "key".
     */
    @Override
    public void onPriceSelected(String key, String name, String selected, String ex, String decimal) {
        Intent intent = new Intent(this, PriceFA.class);
        intent.putExtra("code", key);
        intent.putExtra("name", name);
        intent.putExtra("selected", selected);
        intent.putExtra("ex", ex);
        intent.putExtra("decimal", decimal);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() { getParent().onBackPressed(); }

    /**
     * menuOpen is true exactly when openDrawer(leftDrawer) was the last of the two calls below.
     * initDrawer ends on openDrawer, which matches this starting value.
     */
    boolean menuOpen = true;
    /**
     * For each of the 21 drawer buttons, it logs a "drawer_click" event with the market key as
     * label and value 0, then sets the matching index. Any other id leaves currentIndex unchanged
     * but still toggles the drawer and re-checks the current tab.
     */
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.marketlist_draw_01:
            currentIndex = 0; statsTracker.sendEvent("PriceList", "drawer_click", "hjxh", 0l); break;
        case R.id.marketlist_draw_02:
            statsTracker.sendEvent("PriceList", "drawer_click", "lme", 0l); currentIndex = 1; break;
        case R.id.marketlist_draw_03:
            statsTracker.sendEvent("PriceList", "drawer_click", "stockindex", 0l); currentIndex = 2; break;
        case R.id.marketlist_draw_04:
            statsTracker.sendEvent("PriceList", "drawer_click", "wh", 0l); currentIndex = 3; break;
        case R.id.marketlist_draw_05:
            statsTracker.sendEvent("PriceList", "drawer_click", "nymex", 0l); currentIndex = 4; break;
        case R.id.marketlist_draw_06:
            statsTracker.sendEvent("PriceList", "drawer_click", "comex", 0l); currentIndex = 5; break;
        case R.id.marketlist_draw_07:
            statsTracker.sendEvent("PriceList", "drawer_click", "ipe", 0l); currentIndex = 6; break;
        case R.id.marketlist_draw_08:
            statsTracker.sendEvent("PriceList", "drawer_click", "nybot", 0l); currentIndex = 7; break;
        case R.id.marketlist_draw_09:
            statsTracker.sendEvent("PriceList", "drawer_click", "shgold", 0l); currentIndex = 8; break;
        case R.id.marketlist_draw_10:
            statsTracker.sendEvent("PriceList", "drawer_click", "ttj", 0l); currentIndex = 9; break;
        case R.id.marketlist_draw_11:
            statsTracker.sendEvent("PriceList", "drawer_click", "ygy", 0l); currentIndex = 10; break;
        case R.id.marketlist_draw_12:
            statsTracker.sendEvent("PriceList", "drawer_click", "tks", 0l); currentIndex = 11; break;
        case R.id.marketlist_draw_13:
            statsTracker.sendEvent("PriceList", "drawer_click", "xhdz", 0l); currentIndex = 12; break;
        case R.id.marketlist_draw_14:
            statsTracker.sendEvent("PriceList", "drawer_click", "bs", 0l); currentIndex = 13; break;
        case R.id.marketlist_draw_15:
            statsTracker.sendEvent("PriceList", "drawer_click", "dyyt", 0l); currentIndex = 14; break;
        case R.id.marketlist_draw_16:
            statsTracker.sendEvent("PriceList", "drawer_click", "hxce", 0l); currentIndex = 15; break;
        case R.id.marketlist_draw_17:
            statsTracker.sendEvent("PriceList", "drawer_click", "shqh", 0l); currentIndex = 16; break;
        case R.id.marketlist_draw_18:
            statsTracker.sendEvent("PriceList", "drawer_click", "bo", 0l); currentIndex = 17; break;
        case R.id.marketlist_draw_19:
            statsTracker.sendEvent("PriceList", "drawer_click", "qdce", 0l); currentIndex = 18; break;
        case R.id.marketlist_draw_20:
            statsTracker.sendEvent("PriceList", "drawer_click", "hf", 0l); currentIndex = 19; break;
        case R.id.marketlist_draw_21:
            statsTracker.sendEvent("PriceList", "drawer_click", "bsy", 0l); currentIndex = 20; break;

        }
        // The open or closed state is taken from menuOpen, not asked of the DrawerLayout, and the
        // flag is flipped after each toggle.
        if (menuOpen) {
            drawerLayout.closeDrawer(leftDrawer);
        } else {
            drawerLayout.openDrawer(leftDrawer);
        }
        menuOpen = !menuOpen;

        // The drawer choice is mirrored onto the strip. If that button is already checked,
        // RadioGroup raises no change event.
        markRadioGroup.check(itemIds[currentIndex]);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tab_pricelist);

        // The init calls run in this order because selectItem below needs the views, the ad
        // preferences and the price table. initDrawer also opens the drawer before the first
        // market is shown.
        created = true;
        webLauncher = new WebViewLauncher();
        statsTracker = com.google.analytics.tracking.android.EasyTracker.getTracker();
        initMarkViews();
        initTitleViews();
        initPriceList();
        initDrawer();

        // On a fresh start, market 0 is shown without checking a radio button. On re-creation, the
        // saved index is shown and its tab is checked.
        if (savedInstanceState == null) {
            selectItem(0);
        } else {
            // getInt returns 0 if the key is absent, so a missing value falls back to the first
            // market.
            int selectedIndex = savedInstanceState.getInt("current_position");
            selectItem(selectedIndex);
            currentIndex = selectedIndex;

            markRadioGroup.check(itemIds[currentIndex]);
        }
    }

    @Override
    protected void onDestroy() { super.onDestroy(); }

    @Override
    protected void onResume() {
        super.onResume();
        // recordLaunch runs on every resume, not only on first creation, so the counter counts
        // resumes.
        recordLaunch();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Only currentIndex is stored. onCreate reads it back under the same key.
        outState.putInt("current_position", currentIndex);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // activityStart here is paired with activityStop in onStop, so the tracker sees each
        // visible period of the screen.
        com.google.analytics.tracking.android.EasyTracker.getInstance().activityStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        com.google.analytics.tracking.android.EasyTracker.getInstance().activityStop(this);
    }
}
