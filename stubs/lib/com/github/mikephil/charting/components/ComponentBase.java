/*
 * Stands for MPAndroidChart's ComponentBase (not served by Maven Central): what every part of a
 * chart has (shown or not, text colour, size and typeface).
 */
package com.github.mikephil.charting.components;

import android.graphics.Color;
import android.graphics.Typeface;

public abstract class ComponentBase {
    protected boolean mEnabled = true;
    protected int mTextColor = Color.BLACK;
    protected float mTextSize = 10f;
    protected Typeface mTypeface;

    public boolean isEnabled() { return mEnabled; }

    public void setEnabled(boolean enabled) { mEnabled = enabled; }

    public int getTextColor() { return mTextColor; }

    public void setTextColor(int color) { mTextColor = color; }

    public float getTextSize() { return mTextSize; }

    /**
     * Stores the size unchanged; the library clamps it to 6..24 and converts it from dp to pixels.
     */
    public void setTextSize(float size) { mTextSize = size; }

    public Typeface getTypeface() { return mTypeface; }

    public void setTypeface(Typeface typeface) { mTypeface = typeface; }
}
