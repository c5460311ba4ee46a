/*
 * Draws an intraday line chart: each tick's close, plus the latest bar when its time parses larger
 * than the last tick's, is plotted left to right across the full width, with the previous close on
 * the horizontal middle line. Callers set the code, previous close, ticks and initFlag before
 * anything is drawn. setLastClose and setLatest request a redraw, while setTicks and setInitFlag
 * do not, so after those two a redraw waits for some other call. The vertical scale is symmetric
 * around the previous close and fits the largest deviation.
 */
package com.fx678.finace.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.fx678.finace.quote.KLineBar;
import com.fx678.finace.util.MarketDataClient;
import com.fx678.jindianbaojia.R;

import java.util.List;

/**
 * 分时图: the day's ticks as a line against the previous close (the middle line), then the
 * latest quote's point when it is newer than the last tick.
 */
public class TimeLineView extends View {
	private String code;
	private final String exchange;
	private final String decimal;
	private float lastClose;
	private List ticks;
	/** the latest point (a push) */
	private KLineBar latest;
	/** false while no ticks are set: nothing is drawn */
	private boolean initFlag;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final MarketDataClient parser = new MarketDataClient();

	public TimeLineView(Context context, String exchange, String decimal) {
		super(context);
		this.exchange = exchange;
		this.decimal = decimal;
	}

	public void setCode(String code) {
		this.code = code;
	}

	/** May be called off the main thread. */
	public void setLastClose(float lastClose) {
		this.lastClose = lastClose;
		postInvalidate();
	}

	public void setTicks(List ticks) {
		this.ticks = ticks;
	}

	public void setLatest(KLineBar latest) {
		this.latest = latest;
		invalidate();
	}

	public void setInitFlag(boolean initFlag) {
		this.initFlag = initFlag;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Nothing is drawn without ticks or with a zero previous close; the zero check also keeps
		// range, and so scale, from being zero.
		if (!initFlag || ticks == null || ticks.isEmpty() || lastClose == 0) {
			return;
		}
		int n = ticks.size();
		KLineBar last = (KLineBar) ticks.get(n - 1);
		// Times are compared as parsed floats; the latest bar adds one point only when it is
		// strictly newer than the last tick.
		boolean extra = latest != null && parser.parseFloatOrZero(latest.getTime()) > parser.parseFloatOrZero(last.getTime());
		float[] prices = new float[extra ? n + 1 : n];
		// The half-height in price units starts at 0.1% of the previous close and grows to the
		// largest absolute deviation; e.g. a close of 2640 gives at least 2.64, and a price of
		// 2650.1 raises it to 10.1.
		float range = lastClose * 0.001f;
		for (int i = 0; i < prices.length; i++) {
			prices[i] = parser.parseFloatOrZero((i < n ? (KLineBar) ticks.get(i) : latest).getClose());
			range = Math.max(range, Math.abs(prices[i] - lastClose));
		}
		// scale turns a price offset into pixels and leaves 20 px at the top and bottom: with h
		// 200 and range 10.1, mid is 100 and scale is 80 / 10.1 ≈ 7.92.
		float w = getWidth(), h = getHeight(), mid = h / 2, scale = (mid - 20) / range;
		// Points are spaced evenly; Math.max keeps a single point from dividing by zero.
		float step = w / Math.max(1, prices.length - 1);
		paint.setTextSize(20);
		paint.setColor(Color.GRAY);
		canvas.drawLine(0, mid, w, mid, paint);
		canvas.drawText(exchange + " " + code, 2, h - 4, paint);
		canvas.drawText(String.format("%." + decimal + "f", lastClose), 2, mid - 4, paint);
		paint.setColor(getResources().getColor(R.color.hong_s));
		// The top label is the highest value the scale reaches, the previous close plus range.
		canvas.drawText(String.format("%." + decimal + "f", lastClose + range), 2, 20, paint);
		paint.setColor(getResources().getColor(R.color.lan_s));
		for (int i = 1; i < prices.length; i++) {
			// Each segment joins consecutive points; subtracting the offset puts higher prices
			// above the middle, because canvas y grows downward.
			canvas.drawLine((i - 1) * step, mid - (prices[i - 1] - lastClose) * scale, i * step,
					mid - (prices[i] - lastClose) * scale, paint);
		}
	}
}
