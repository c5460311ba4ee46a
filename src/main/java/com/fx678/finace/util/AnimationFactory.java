package com.fx678.finace.util;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

/**
 * The animations of a tab change: the new tab fades in, the old one fades out.
 */
public class AnimationFactory {

	public Animation createInAnimation() {
		Animation in = new AlphaAnimation(0.0F, 1.0F);
		in.setDuration(300);
		return in;
	}

	public Animation createOutAnimation() {
		Animation out = new AlphaAnimation(1.0F, 0.0F);
		out.setDuration(300);
		return out;
	}
}
