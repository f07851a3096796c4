/*
 * Keeps the map screen's layout in step with a bottom sheet, given the MapFragment it serves.
 * onSlide runs on each drag frame: for non-negative offsets it moves the content frame and, when
 * searchBarScreenY is positive, the filter card. It then cross-fades the list views against the
 * map and toolbar views. onStateChanged tells the fragment when the sheet settles fully expanded
 * or collapsed. Every view is null-checked, so the callback tolerates a fragment whose binding is
 * already gone.
 */
package app.map;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.Objects;

import logcat.LogPriority;
import logcat.LogcatLogger;
import logcat.LogcatKt;
import app.util.ScreenMetrics;
import ui.binding.CardItemBinding;
import ui.binding.CoordinatorScreenBinding;

public final class BottomSheetCallback extends BottomSheetBehavior.BottomSheetCallback {

    public final MapFragment fragment;

    public BottomSheetCallback(MapFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onSlide(View bottomSheet, float slideOffset) {
        LinearLayout container;
        // Material reports offsets from -1 to 0 between hidden and collapsed, and from 0 to 1
        // between collapsed and expanded. Translations therefore only follow the
        // collapsed-to-expanded range.
        if (slideOffset >= 0.0F) {
            CoordinatorScreenBinding binding = fragment.getBinding();
            if (binding != null) {
                container = binding.contentFrame;
            } else {
                container = null;
            }

            if (container != null) {
                // The content frame rises by up to 125 dp. At offset 0 it sits at -125 dp, at 0.5
                // at -62.5 dp, and at 1 back at 0.
                container.setTranslationY((slideOffset - 1.0F) * ScreenMetrics.dpToPx(125));
            }

            MapFragment fragment1 = fragment;
            // The filter card moves only when searchBarScreenY is positive; for example, offset
            // 0.5 with a value of 200 shifts it by -100.
            if (fragment1.searchBarScreenY > 0) {
                CoordinatorScreenBinding binding1 = fragment1.getBinding();
                LinearLayout linear;
                if (binding1 != null) {
                    CardItemBinding card = binding1.filterBinding;
                    if (card != null) {
                        linear = card.getContainer();
                    } else {
                        linear = null;
                    }
                } else {
                    linear = null;
                }

                if (linear != null) {
                    linear.setTranslationY((float) (-slideOffset) * (float) fragment.searchBarScreenY);
                }
            }
        }

        // The fades below run for every offset, negative ones included. At offset 0.25 the linear
        // view and list are at alpha 0.75, while the map and toolbar are at 0.25.
        MapFragment fragment1 = fragment;
        int flags = MapFragment.NO_FLAGS;
        LinearLayout linear2;
        CoordinatorScreenBinding binding2 = fragment1.getBinding();
        if (binding2 != null) {
            linear2 = binding2.linear;
        } else {
            linear2 = null;
        }
        if (linear2 != null) {
            linear2.setAlpha(1.0F - slideOffset);
        }
        if (fragment1.listLayout != null) {
            fragment1.listLayout.setAlpha(1.0F - slideOffset);
        }
        if (fragment1.mapLayout != null) {
            fragment1.mapLayout.setAlpha(slideOffset);
        }
        if (fragment1.toolbarLayout != null) {
            fragment1.toolbarLayout.setAlpha(slideOffset);
        }
    }

    @Override
    public void onStateChanged(View bottomSheet, int newState) {
        // Only the two resting states switch the fragment's mode. Dragging, settling, hidden and
        // any other state only log a debug line.
        switch (newState) {
            case BottomSheetBehavior.STATE_EXPANDED:
                fragment.showMapState();
                break;
            case BottomSheetBehavior.STATE_COLLAPSED:
                fragment.showListState();
                break;
            default:
                LogPriority level = LogPriority.DEBUG;
                Objects.requireNonNull(LogcatLogger.Companion);
                LogcatLogger logger2 = LogcatLogger.Companion.getLogger();
                if (logger2.isLoggable(level)) {
                    logger2.log(level, LogcatKt.outerClassSimpleNameInternalOnlyDoNotUseKThxBye(this), "State out of scope");
                }
                break;
        }
    }
}
