package com.pelvarex;

import android.view.animation.Animation;

/**
 * Plays the splash loading animation again each time it ends, while the splash waits for the login
 * task to route on.
 */
class SplashAnimationListener implements Animation.AnimationListener {
	final Logo logo;
	private final Animation animation;

	SplashAnimationListener(Logo logo, Animation animation) {
		this.logo = logo;
		this.animation = animation;
	}

	@Override
	public void onAnimationStart(Animation a) {
	}

	@Override
	public void onAnimationRepeat(Animation a) {
	}

	@Override
	public void onAnimationEnd(Animation a) {
		logo.findViewById(R.id.splash_loading_item).startAnimation(animation);
	}
}
