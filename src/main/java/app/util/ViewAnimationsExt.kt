/*
 * Every function here only forwards to ViewAnimations with the receiver as the first argument, so
 * behaviour, threading and timing are those of ViewAnimations.
 */
package app.util

import android.view.View
import io.supercharge.shimmerlayout.ShimmerLayout

// Kotlin call forms of ViewAnimations, with its defaults (250 ms, no callback).

fun View.fadeIn(duration: Long = 250L, onAnimationFinished: (() -> Unit)? = null) =
    ViewAnimations.fadeIn(this, duration, onAnimationFinished)

fun View.fadeOut(duration: Long = 250L, onAnimationFinished: (() -> Unit)? = null) =
    ViewAnimations.fadeOut(this, duration, onAnimationFinished)

/**
 * Always passes 0 as the last argument, which the Kotlin form gives callers no way to change.
 */
fun View.fadeInOrOut(show: Boolean, duration: Long = 250L, onAnimationFinished: (() -> Unit)? = null) =
    ViewAnimations.fadeInOrOut(this, show, duration, onAnimationFinished, 0)

fun ShimmerLayout.setShimmerActive(show: Boolean) = ViewAnimations.setShimmerActive(this, show)

/** Fades the view in (shown) or out. */
fun View.makeVisibleWithAnimation(show: Boolean) = fadeInOrOut(show)
