/*
 * Inflates one of two home layouts picked by the "position" argument, then searches the "config"
 * preferences for an ad entry whose key is app_mt. When it finds one, it shows the entry's title
 * in the tv_07 text view and passes the title and URL to the host activity through AdListener.
 * onAttach stores that listener, and the fragment lifecycle runs onAttach before onCreateView,
 * where initAd reads it.
 */
package com.fx678.finace.ui;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fx678.finace.MyApplication;
import com.fx678.finace.listener.AdListener;
import com.fx678.jindianbaojia.R;

public class AdFragment extends Fragment{
	
	private AdListener adListener;  //ad listener

	/**
	 * Indexed directly by the position argument, so only 0 and 1 are valid positions.
	 */
	private int[] layouts = new int[] {
			R.layout.home_fragment,
			R.layout.home_fragment2};
	
	private TextView adText;
	private SharedPreferences prefs;
	private String adCount = "0";
	private String adTitle = "实时解盘";
	private String adUrl = "http://www.ads.example/web/M_AdReg.aspx?kind=appreg";
	
	/**
	 * Entries are stored as ht_ad2_key0 to ht_ad2_key(n-1), with n kept in ht_ad2_num. Every match
	 * overwrites the title and URL, so with keys ["x","app_mt","app_mt"] entry 2 wins. A
	 * non-numeric count makes Integer.parseInt throw.
	 */
	private void initAd(View view){
		adText = (TextView) view.findViewById(R.id.tv_07);
		prefs = getActivity().getSharedPreferences("config", Activity.MODE_PRIVATE);
		adCount = prefs.getString("ht_ad2_num", "0");
		for (int i=0;i<Integer.parseInt(adCount);i++){
			MyApplication.logger.log(  "app_mt->" + prefs.getString("ht_ad2_key"+(i), ""));
			if ("app_mt".equals(prefs.getString("ht_ad2_key"+(i), ""))){
				adTitle = prefs.getString("ht_ad2_title"+(i), "jsonkey");
				adUrl = prefs.getString("ht_ad2_url"+(i), "");

				if (adText!=null){
					adText.setText(adTitle);	
					adListener.setTitleAndUrl(adTitle , adUrl);
				}
			}
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = null;
		 
		int position = getArguments().getInt("position");
		switch(position) {

			case 0:
			case 1:
				view = inflater.inflate(layouts[position], container, false);
				break;
		}
		 
		initAd(view);
 	
		return view;
	}
	
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			adListener = (AdListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement AdListener");
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}
}
