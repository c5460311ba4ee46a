package com.fx678.finace.activitys;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import com.fx678.jindianbaojia.R;

// 启动画面: LogoHandler opens MainA on 925, sent after a short delay.
public class LogoA extends Activity {

	private Handler handler = new LogoHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.logo);
		handler.sendEmptyMessageDelayed(925, 2000);
	}
}
