/*
 * Stands for MPAndroidChart's Easing (not served by Maven Central): the easing curves the chart
 * animations use, as Android TimeInterpolators.
 */
package com.github.mikephil.charting.animation;

import android.animation.TimeInterpolator;

/**
 * Only EaseInSine exists here; the library defines many more curves.
 */
public class Easing {

    public interface EasingFunction extends TimeInterpolator {
    }

    public static final EasingFunction EaseInSine = input -> (float) (1 - Math.cos(input * Math.PI / 2));
}
