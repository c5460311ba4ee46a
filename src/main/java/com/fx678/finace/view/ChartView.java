/*
 * Draws candlesticks with an index panel below them. drawBars parses the bars' strings into float
 * arrays, picks the visible window from start to start + count and computes the index lines;
 * setIndex recomputes only the lines. Touches either move a selection or shift start. onDraw
 * scales the window's prices into the top 65% of the height and the index lines into the rest. A
 * message goes to chartHandler or viewHandler after each change.
 */
package com.fx678.finace.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import com.fx678.finace.quote.KLineBar;
import com.fx678.finace.util.MarketDataClient;
import com.fx678.jindianbaojia.R;

import java.util.List;

/**
 * K线图: the candles of the visible bars (the newest count bars, or where a drag left them), and
 * under them the chosen index (MACD, VOL, RSI, BOLL, KDJ, OBV, CCI, PSY) of the same bars.
 * With the choice line on, a touch shows the values of the bar under the finger; off, a horizontal
 * drag moves the bars.
 */
public class ChartView extends View {
	private List bars;
	/**
	 * Number of bars shown at once; drawBars keeps it at most bars.size().
	 */
	private int count;
	/** index of the first visible bar */
	private int start;
	/** false while a reload is pending: nothing is drawn */
	private boolean initFlag;
	private boolean choiceline;
	/** true once a drag has moved the newest bar out of view */
	private boolean right2edge;
	/**
	 * Position in bars of the touched bar, or -1 when none is selected.
	 */
	private int choice = -1;
	private float downX;
	private String indexName = "MACD";
	private float[] open = {}, high = {}, low = {}, close = {}, vol = {};
	private float[][] index;
	private final String decimal;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final MarketDataClient parser = new MarketDataClient();
	private final Handler chartHandler = new ChartRefreshHandler(this);
	private final Handler viewHandler = new ViewRefreshHandler(this);

	public ChartView(Context context, String decimal) {
		super(context);
		this.decimal = decimal;
	}

	/** Shows count of the bars; with the init flag set, the newest ones. */
	public void drawBars(List bars, int count) {
		// A null list leaves the previous bars and window as they were.
		if (bars == null) {
			return;
		}
		int n = bars.size();
		this.bars = bars;
		this.count = Math.min(count, n);
		open = new float[n]; high = new float[n]; low = new float[n]; close = new float[n]; vol = new float[n];
		for (int i = 0; i < n; i++) {
			KLineBar bar = (KLineBar) bars.get(i);
			open[i] = parser.parseFloatOrZero(bar.getOpen());
			high[i] = parser.parseFloatOrZero(bar.getHigh());
			low[i] = parser.parseFloatOrZero(bar.getLow());
			close[i] = parser.parseFloatOrZero(bar.getClose());
			vol[i] = parser.parseFloatOrZero(bar.getVolume());
		}
		// The window jumps to the newest bars on an init load, or when the kept start would run
		// past a shorter list; e.g. 100 bars and count 60 give start 40. Otherwise a dragged
		// position is kept.
		if (initFlag || start + this.count > n) {
			start = n - this.count;
			right2edge = false;
		}
		index = index(indexName, high, low, close, vol);
		chartHandler.sendEmptyMessage(0);
	}

	public void setIndex(String name) {
		indexName = name;
		index = index(name, high, low, close, vol);
		viewHandler.sendEmptyMessage(0);
	}

	public void setInitFlag(boolean initFlag) {
		this.initFlag = initFlag;
	}

	public boolean getChoiceline() {
		return choiceline;
	}

	public void setChoiceline(boolean choiceline) {
		this.choiceline = choiceline;
		choice = -1;
		viewHandler.sendEmptyMessage(0);
	}

	public boolean getRight2edge() {
		return right2edge;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (bars == null || count == 0) {
			return false;
		}
		// Each visible bar gets an equal slice of the width, e.g. 600 px over 60 bars gives 10 px.
		float barWidth = (float) getWidth() / count;
		int n = close.length;
		if (choiceline) {
			// The touched slice is clamped to the visible bars, e.g. x 255 with 10 px bars selects
			// start + 25; lifting the finger clears the selection.
			choice = event.getAction() == MotionEvent.ACTION_UP ? -1
					: start + Math.max(0, Math.min(count - 1, (int) (event.getX() / barWidth)));
		} else if (event.getAction() == MotionEvent.ACTION_DOWN) {
			downX = event.getX();
		} else {
			// Dragging left by 30 px with 10 px bars gives shift 3 and moves the window 3 bars
			// toward newer ones. downX is reset only when a whole bar is crossed, so smaller moves
			// add up.
			int shift = (int) ((downX - event.getX()) / barWidth);
			if (shift != 0) {
				// start stays within 0 to n - count, and right2edge records whether newer bars lie
				// beyond the window.
				start = Math.max(0, Math.min(n - count, start + shift));
				right2edge = start + count < n;
				downX = event.getX();
			}
		}
		viewHandler.sendEmptyMessage(0);
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (!initFlag || bars == null || count == 0) {
			return;
		}
		float w = getWidth(), h = getHeight(), split = h * 0.65f, barWidth = w / count;
		float max = -Float.MAX_VALUE, min = Float.MAX_VALUE;
		for (int i = start; i < start + count; i++) {
			max = Math.max(max, high[i]);
			min = Math.min(min, low[i]);
		}
		// Prices map to y = top - v * scale, which puts max at y 20 and min at split - 20; e.g.
		// split 260 with a range of 100 to 110 gives scale 22. A flat window has scale 0 and draws
		// every bar at y 20.
		float scale = max > min ? (split - 40) / (max - min) : 0;
		float top = 20 + max * scale;
		paint.setTextSize(20);
		for (int i = start; i < start + count; i++) {
			float x = (i - start) * barWidth + barWidth / 2;
			paint.setColor(getResources().getColor(close[i] >= open[i] ? R.color.hong_s : R.color.new_green));
			canvas.drawLine(x, top - high[i] * scale, x, top - low[i] * scale, paint);
			// Bodies take 70% of the slot, and the extra pixel keeps a bar with equal open and
			// close visible.
			canvas.drawRect(x - barWidth * 0.35f, top - Math.max(open[i], close[i]) * scale,
					x + barWidth * 0.35f, top - Math.min(open[i], close[i]) * scale + 1, paint);
		}
		paint.setColor(Color.GRAY);
		canvas.drawText(format(max), 2, 20, paint);
		canvas.drawText(format(min), 2, split - 4, paint);
		canvas.drawLine(0, split, w, split, paint);

		// The values shown are those of the selected bar, or of the newest visible bar when
		// nothing is selected.
		int shown = choice >= 0 ? choice : start + count - 1;
		StringBuilder text = new StringBuilder(indexName);
		int[] colors = {Color.BLUE, Color.MAGENTA, Color.rgb(0xF0, 0xA0, 0x20)};
		float imax = -Float.MAX_VALUE, imin = Float.MAX_VALUE;
		for (float[] line : index) {
			for (int i = start; i < start + count; i++) {
				if (!Float.isNaN(line[i])) {
					imax = Math.max(imax, line[i]);
					imin = Math.min(imin, line[i]);
				}
			}
		}
		// Index values map from imin at y h - 10 up to imax at split + 30.
		float iscale = imax > imin ? (h - split - 40) / (imax - imin) : 0;
		for (int s = 0; s < index.length; s++) {
			paint.setColor(colors[s % colors.length]);
			for (int i = start + 1; i < start + count; i++) {
				// A segment is drawn only from a defined value, so the NaN lead-in of a moving
				// average is skipped.
				if (Float.isNaN(index[s][i - 1])) {
					continue;
				}
				canvas.drawLine((i - start - 1) * barWidth + barWidth / 2, h - 10 - (index[s][i - 1] - imin) * iscale,
						(i - start) * barWidth + barWidth / 2, h - 10 - (index[s][i] - imin) * iscale, paint);
			}
			text.append("  ").append(String.format("%.2f", index[s][shown]));
		}
		paint.setColor(Color.GRAY);
		canvas.drawText(text.toString(), 2, split + 20, paint);
		if (choice >= 0) {
			float x = (choice - start) * barWidth + barWidth / 2;
			canvas.drawLine(x, 0, x, h, paint);
			canvas.drawText(((KLineBar) bars.get(choice)).getDate(), w / 4, 20, paint);
			canvas.drawText("开" + format(open[choice]) + " 高" + format(high[choice]), w / 4, 40, paint);
			canvas.drawText("低" + format(low[choice]) + " 收" + format(close[choice]), w / 4, 60, paint);
		}
	}

	private String format(float value) {
		return String.format("%." + decimal + "f", value);
	}

	/**
	 * The lines of an index over the bars (NaN before there are enough bars): MACD(12,26,9) DIF,
	 * DEA, MACD; VOL with MA5, MA10; RSI 6, 12, 24 (Wilder); BOLL(20,2) MID, UP, DN; KDJ(9,3,3) K, D,
	 * J; OBV; CCI(14); PSY(12) with MA6.
	 */
	public static float[][] index(String name, float[] high, float[] low, float[] close, float[] vol) {
		int n = close.length;
		float[] a = new float[n], b = new float[n], d = new float[n];
		// Names other than the seven below, "MACD" included, fall through to the MACD code at the
		// end.
		if ("VOL".equals(name)) {
			return new float[][] {vol, ma(vol, 5), ma(vol, 10)};
		} else if ("RSI".equals(name)) {
			return new float[][] {rsi(close, 6), rsi(close, 12), rsi(close, 24)};
		} else if ("BOLL".equals(name)) {
			float[] mid = ma(close, 20);
			for (int i = 0; i < n; i++) {
				float sd = 0;
				// sd is the population variance of the last 20 closes; before bar 19 the loop does
				// not run and mid is NaN, so both bands are NaN.
				for (int j = i - 19; j <= i && i >= 19; j++) {
					sd += (close[j] - mid[i]) * (close[j] - mid[i]) / 20;
				}
				a[i] = mid[i] + 2 * (float) Math.sqrt(sd);
				b[i] = mid[i] - 2 * (float) Math.sqrt(sd);
			}
			return new float[][] {mid, a, b};
		} else if ("KDJ".equals(name)) {
			for (int i = 0; i < n; i++) {
				float hh = high[i], ll = low[i];
				for (int j = Math.max(0, i - 8); j < i; j++) {
					hh = Math.max(hh, high[j]);
					ll = Math.min(ll, low[j]);
				}
				// RSV uses the 9-bar high and low, and a flat range counts as 50. K and D start
				// from 50, so a first bar closing mid-range gives K, D and J of 50.
				float rsv = hh > ll ? (close[i] - ll) / (hh - ll) * 100 : 50;
				a[i] = (i == 0 ? 50 : a[i - 1]) * 2 / 3 + rsv / 3;
				b[i] = (i == 0 ? 50 : b[i - 1]) * 2 / 3 + a[i] / 3;
				d[i] = 3 * a[i] - 2 * b[i];
			}
			return new float[][] {a, b, d};
		} else if ("OBV".equals(name)) {
			for (int i = 1; i < n; i++) {
				a[i] = a[i - 1] + Math.signum(close[i] - close[i - 1]) * vol[i];
			}
			return new float[][] {a};
		} else if ("CCI".equals(name)) {
			for (int i = 0; i < n; i++) {
				a[i] = (high[i] + low[i] + close[i]) / 3;
			}
			float[] mean = ma(a, 14);
			for (int i = 0; i < n; i++) {
				float md = 0;
				for (int j = i - 13; j <= i && i >= 13; j++) {
					md += Math.abs(a[j] - mean[i]) / 14;
				}
				b[i] = (a[i] - mean[i]) / (0.015f * md);
			}
			return new float[][] {b};
		} else if ("PSY".equals(name)) {
			for (int i = 0; i < n; i++) {
				int up = 0;
				for (int j = i - 11; j <= i && i >= 12; j++) {
					up += close[j] > close[j - 1] ? 1 : 0;
				}
				// PSY needs 12 changes, so it starts at bar 12; e.g. 9 rising closes out of 12
				// give 75.
				a[i] = i >= 12 ? up * 100f / 12 : Float.NaN;
			}
			return new float[][] {a, ma(a, 6)};
		}
		// Both EMAs are seeded with the first close; weights 2/13 and 2/27 give the 12 and 26
		// periods, and DEA smooths DIF with weight 2/10.
		float e12 = close.length > 0 ? close[0] : 0, e26 = e12;
		for (int i = 0; i < n; i++) {
			e12 = (2 * close[i] + 11 * e12) / 13;
			e26 = (2 * close[i] + 25 * e26) / 27;
			a[i] = e12 - e26;
			b[i] = i == 0 ? a[0] : (2 * a[i] + 8 * b[i - 1]) / 10;
			d[i] = 2 * (a[i] - b[i]);
		}
		return new float[][] {a, b, d};
	}

	private static float[] ma(float[] values, int n) {
		float[] result = new float[values.length];
		for (int i = 0; i < values.length; i++) {
			// The first n - 1 entries are NaN; e.g. n 5 over 1, 2, 3, 4, 5 gives 3 at index 4.
			float sum = i >= n - 1 ? 0 : Float.NaN;
			for (int j = i - n + 1; j <= i && i >= n - 1; j++) {
				sum += values[j] / n;
			}
			result[i] = sum;
		}
		return result;
	}

	private static float[] rsi(float[] close, int n) {
		float[] result = new float[close.length];
		float up = 0, all = 0;
		for (int i = 0; i < close.length; i++) {
			if (i > 0) {
				// plain average of the first n changes, then Wilder's smoothing
				float m = Math.min(i, n), diff = close[i] - close[i - 1];
				up = (up * (m - 1) + Math.max(diff, 0)) / m;
				all = (all * (m - 1) + Math.abs(diff)) / m;
			}
			// For closes 10, 11, 10 with n 2: up 1 and all 1 after the first change, then up 0.5
			// and all 1, giving 50.
			result[i] = i < n ? Float.NaN : up / all * 100;
		}
		return result;
	}
}
