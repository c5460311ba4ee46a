/*
 * Shows one news article with keep and screenshot buttons. onCreateView cuts the article id out of
 * the "link" argument, asks FavoriteDao whether the article is already kept, and starts
 * DetailLoadTask. loadDetail fetches title, source and content, and postStatus passes status codes
 * to DetailHandler. captureScreenshot draws the window into a PNG and reports the outcome in a
 * dialog.
 */
package com.fx678.finace.ui;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fx678.finace.quote.Article;
import com.fx678.finace.storage.FavoriteDao;
import com.fx678.finace.util.MarketDataClient;
import com.fx678.jindianbaojia.R;

import java.io.File;
import java.io.FileOutputStream;

/** 资讯-新闻正文：标题、来源、内容，收藏和截图 */
public class ArticleDetailFragment extends Fragment {
	String url;				//正文地址(link)
	String articleId;		//新闻id，地址中 id= 之后
	String title;
	String source;
	String content;
	boolean favorited;		//是否已收藏
	FavoriteDao dao;
	/**
	 * Must be set before captureScreenshot runs. A null path throws inside its try block, and the
	 * dialog then says 截图失败.
	 */
	String screenshotPath;

	ProgressBar progressBar;
	View detailLayout;
	TextView titleView;
	TextView sourceView;
	TextView sourceLabel;
	TextView contentView;
	View favoriteButton;
	View favoriteIcon;
	TextView favoriteLabel;
	Animation favoriteAnimation;
	/**
	 * postStatus reaches DetailHandler through this field, so code running off the main thread can
	 * still report status.
	 */
	final Handler handler = new DetailHandler(this);

	void postStatus(int what) {
		handler.sendEmptyMessage(what);
	}

	/* 后台线程：加载正文 */
	void loadDetail() throws Exception {
		// Any failure in fetchArticle propagates to the caller through the declared throws clause.
		Article article = new MarketDataClient().fetchArticle(url);
		title = article.getTitle();
		source = article.getSource();
		content = article.getContent();
	}

	String getStorageDir() {
		return Environment.getExternalStorageDirectory().getPath();
	}

	/* 截取当前页面，保存为 screenshotPath */
	void captureScreenshot() {
		String message;
		try {
			View view = getActivity().getWindow().getDecorView();
			// The bitmap matches the decor view's size. A view that has not been laid out has zero
			// width, createBitmap throws, and the catch reports 截图失败.
			Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
			view.draw(new Canvas(bitmap));
			File file = new File(screenshotPath);
			// Creates any missing folders. A failure here only shows up when the output stream is
			// opened.
			file.getParentFile().mkdirs();
			FileOutputStream out = new FileOutputStream(file);
			// PNG is lossless, so the quality value of 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
			message = "截图已保存至" + screenshotPath;
		} catch (Exception e) {
			e.printStackTrace();
			message = "截图失败";
		}
		new AlertDialog.Builder(getActivity()).setMessage(message)
				.setPositiveButton("确认", new EmptyDialogListener(this)).create().show();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		url = getArguments().getString("link");
		// The id is everything after the first "id=", so "...?id=123" gives "123". Without "id=",
		// indexOf returns -1, and the id becomes the link minus its first two characters.
		articleId = url.substring(url.indexOf("id=") + 3);
		View view = inflater.inflate(R.layout.articledetail_f, container, false);

		progressBar = (ProgressBar) view.findViewById(R.id.pb);
		detailLayout = view.findViewById(R.id.detail_layout);
		titleView = (TextView) view.findViewById(R.id.news_title);
		sourceView = (TextView) view.findViewById(R.id.news_source);
		sourceLabel = (TextView) view.findViewById(R.id.news_source_label);
		contentView = (TextView) view.findViewById(R.id.news_content);
		favoriteButton = view.findViewById(R.id.btn_favorite);
		favoriteIcon = view.findViewById(R.id.favorite_icon);
		favoriteLabel = (TextView) view.findViewById(R.id.favorite_label);
		// Scales from 1.0 to 1.5 about its own centre, over 300 milliseconds.
		favoriteAnimation = new ScaleAnimation(1.0f, 1.5f, 1.0f, 1.5f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		favoriteAnimation.setDuration(300);
		favoriteButton.setOnClickListener(new FavoriteClickListener(this));
		view.findViewById(R.id.btn_screenshot).setOnClickListener(new ScreenshotClickListener(this));

		dao = new FavoriteDao(getActivity());
		// Opened and closed around this one lookup, as FavoriteDao requires.
		dao.open();
		favorited = dao.queryById(articleId) != null;
		dao.close();
		// Only the kept case changes the button, so the unkept look stays as the layout defines
		// it.
		if (favorited) {
			favoriteLabel.setText("已收藏");
			favoriteIcon.setBackgroundResource(R.drawable.ic_action_important_keeped);
		}

		// Started last, after every view is bound, so the loaded text has views to fill.
		new DetailLoadTask(this).execute(url);
		return view;
	}
}
