/*
 * Animation listener built with the Logo screen and its animation. Every callback has an empty
 * body, so attaching it adds no behaviour to the animation.
 */
package com.pelvarex;

import android.view.animation.Animation;

/**
 * Listens to the splash loading animation, which plays once while the login task runs; the task,
 * not the animation, routes on, so its start, repeat and end change nothing.
 */
class SplashAnimationListener implements Animation.AnimationListener {
	final Logo logo;
	final Animation animation;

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
	}
}
