package com.cyrofen.qpay.util;

import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

/**
 * Simple factory to create animations
 */
public class Animations {

    private static final String TAG = Animations.class.getSimpleName();

    /**
     * Get small "bump" animation
     *
     * @param listener Animation listener
     * @return ScaleAnimation
     */
    public static ScaleAnimation createScaleAnimation(Animation.AnimationListener listener) {
        // Only Y scales, from 1 to 0.1 about the view's centre; with one reversed repeat the view
        // squashes and springs back over 200 ms in total.
        final ScaleAnimation animation = new ScaleAnimation(1.f, 1.f, 1.f, 0.1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(100);
        animation.setRepeatCount(1);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setAnimationListener(listener);
        return animation;
    }

    /**
     * @return A TranslateAnimation that slides a view in from below
     */
    public static TranslateAnimation createSlideAnimation() {
        // Starts 70% of the view's own height below its final place and slides up to it over 300
        // ms.
        final TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.f, Animation.RELATIVE_TO_SELF, 0.f, Animation.RELATIVE_TO_SELF, 0.7f, Animation.RELATIVE_TO_SELF, 0.f);
        animation.setDuration(300);
        return animation;
    }

}
