/*
 * Runs when the station search field gains or loses focus and drives the search UI through the
 * fragment's binding and its bottomSheetBehavior. Each step re-reads the binding and null-checks
 * every link to its view, so a missing view skips only that step while the others still run. Icon
 * changes go through view animations whose start and end actions are ImageResourceRunnable and
 * ImageFadeRunnable instances. Focus gain requires bottomSheetBehavior to be assigned and throws
 * otherwise; focus loss never touches the sheet.
 */
package app.map;

import android.content.res.ColorStateList;
import android.view.View;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.card.MaterialCardView;

import androidx.core.content.res.ResourcesCompat;

import app.util.AnalyticsHelper;
import kotlin.jvm.internal.Intrinsics;
import app.util.HeightAnimation;
import app.util.ViewAnimations;
import ro.ixtetec.ixtetec.R;
import ui.binding.CoordinatorScreenBinding;

/**
 * Focus listener of the station search field. On focus: dark hint, animated icon with a click
 * handler, hidden bottom sheet, expanded result panel and an analytics event. On focus loss:
 * light hint, icon restored, panel collapsed, keyboard hidden and search text cleared.
 */
public final class SearchFocusListener implements View.OnFocusChangeListener {
    public final MapFragment fragment;


    public SearchFocusListener(MapFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        MapFragment mapFragment = this.fragment;
        Intrinsics.checkNotNullParameter(mapFragment, "this$0");
        // Boxed and always 350, so the panel's expand and its collapse both last 350 ms.
        Long defaultDuration = 350L;

        if (hasFocus) {
            // Search field gained focus.
            CoordinatorScreenBinding hintBinding = mapFragment.getBinding();
            if (hintBinding != null &&
                    hintBinding.includeFilter != null) {
                EditText editTextLocal =
                        (EditText) hintBinding.includeFilter.input;
                if (editTextLocal != null)
                    editTextLocal.setHintTextColor(
                            ColorStateList.valueOf(ResourcesCompat
                                    .getColor(mapFragment.getResources(), R.color.text_dark, null)));
            }

            CoordinatorScreenBinding iconBinding = mapFragment.getBinding();
            if (iconBinding != null &&
                    iconBinding.includeFilter != null) {
                ImageView imageViewLocal =
                        (ImageView) iconBinding.includeFilter.subtitle;
                if (imageViewLocal != null) {
                    // Shrinks the icon to 75% over 125 ms; the start action shows the pause icon,
                    // and the end action scales it back, showing the play icon as that second
                    // animation starts.
                    imageViewLocal.animate().alpha(0.75F).scaleX(0.75F)
                            .scaleY(0.75F).setDuration(125L)
                            .withStartAction(
                                    new ImageResourceRunnable(imageViewLocal, 0))
                            .withEndAction(
                                    new ImageFadeRunnable(imageViewLocal, 0))
                            .start();
                    // While the field has focus, icon clicks go to MapClickHandler with mode 3;
                    // focus loss swaps this listener out.
                    imageViewLocal.setOnClickListener(
                            new MapClickHandler(mapFragment, 3));
                }
            }

            BottomSheetBehavior bottomSheetLocal =
                    mapFragment.bottomSheetBehavior;
            if (bottomSheetLocal == null) {
                // Throws UninitializedPropertyAccessException when the behavior was never
                // assigned, so the throw null after it is never reached.
                Intrinsics.throwUninitializedPropertyAccessException("bottomSheetBehavior");
                throw null;
            }
            // Hidden on focus gain; the focus-loss branch below does not show it again.
            bottomSheetLocal.setState(BottomSheetBehavior.STATE_HIDDEN);

            CoordinatorScreenBinding panelBinding = mapFragment.getBinding();
            if (panelBinding != null &&
                    panelBinding.includeFilter != null) {
                MaterialCardView materialCardViewLocal =
                        (MaterialCardView) panelBinding.includeFilter.panel;
                if (materialCardViewLocal != null) {
                    // Measuring first yields the panel's full height, which becomes the animation
                    // target once the panel is shrunk.
                    materialCardViewLocal.measure(-1, -2);
                    int targetHeight = materialCardViewLocal.getMeasuredHeight();
                    // The panel is made visible at 1 px tall before HeightAnimation is started
                    // with targetHeight.
                    materialCardViewLocal.getLayoutParams().height = 1;
                    materialCardViewLocal.setVisibility(0);
                    Animation animation =
                            new HeightAnimation(materialCardViewLocal, targetHeight);
                    if (defaultDuration != null) {
                        animation.setDuration(defaultDuration);
                    } else {
                        // Without a preset duration, the time is one millisecond per dp of target
                        // height, truncated and capped at 1000 ms: 600 px at density 2.0 gives 300
                        // ms.
                        float denseDp = targetHeight /
                                materialCardViewLocal.getContext().getResources()
                                        .getDisplayMetrics().density;
                        int computedMs = (int) denseDp;
                        animation.setDuration(Math.min(computedMs, 1000L));
                    }
                    materialCardViewLocal.startAnimation(animation);
                }
            }

            // Logged on each focus gain, with no event parameters.
            AnalyticsHelper.logEvent("actiune_cautare_statie", null);
        } else {
            // Search field lost focus: restore and collapse.
            CoordinatorScreenBinding hintBinding = mapFragment.getBinding();
            if (hintBinding != null &&
                    hintBinding.includeFilter != null) {
                EditText editTextErase =
                        (EditText) hintBinding.includeFilter.input;
                if (editTextErase != null)
                    editTextErase.setHintTextColor(
                            ColorStateList.valueOf(ResourcesCompat
                                    .getColor(mapFragment.getResources(), R.color.text_hint, null)));
            }

            CoordinatorScreenBinding iconBinding = mapFragment.getBinding();
            if (iconBinding != null &&
                    iconBinding.includeFilter != null) {
                ImageView imageViewErase =
                        (ImageView) iconBinding.includeFilter.subtitle;
                if (imageViewErase != null) {
                    // Same shrink as on focus gain but over 150 ms; here the start action shows
                    // the play icon, and the end action scales it back, showing the pause icon as
                    // that animation starts.
                    imageViewErase.animate().alpha(0.75F).scaleX(0.75F)
                            .scaleY(0.75F).setDuration(150L)
                            .withStartAction(
                                    new ImageResourceRunnable(imageViewErase, 1))
                            .withEndAction(
                                    new ImageFadeRunnable(imageViewErase, 1))
                            .start();
                    // Replaces the MapClickHandler set on focus gain with
                    // NoOpClickListener.defaultInstance.
                    imageViewErase.setOnClickListener(NoOpClickListener.defaultInstance);
                }
            }

            CoordinatorScreenBinding panelBinding = mapFragment.getBinding();
            if (panelBinding != null &&
                    panelBinding.includeFilter != null) {
                MaterialCardView collapsedPanel =
                        (MaterialCardView) panelBinding.includeFilter.panel;
                if (collapsedPanel != null) {
                    // Uses the same 350 ms as the expand.
                    ViewAnimations.collapse(collapsedPanel, defaultDuration);
                }
            }

            CoordinatorScreenBinding keyboardBinding = mapFragment.getBinding();
            if (keyboardBinding != null &&
                    keyboardBinding.includeFilter != null) {
                EditText editTextCollapse =
                        (EditText) keyboardBinding.includeFilter.input;
                if (editTextCollapse != null) {
                    // The string equals Context.INPUT_METHOD_SERVICE; if the returned service is
                    // not an InputMethodManager, the keyboard step is skipped.
                    Object serviceObj = mapFragment.requireContext()
                            .getSystemService("input_method");
                    InputMethodManager manager = serviceObj instanceof InputMethodManager
                            ? (InputMethodManager) serviceObj : null;
                    if (manager != null)
                        manager.hideSoftInputFromWindow(
                                editTextCollapse.getWindowToken(), 0);
                }
            }

            CoordinatorScreenBinding textBinding = mapFragment.getBinding();
            if (textBinding != null &&
                    textBinding.includeFilter != null) {
                EditText editTextFinal =
                        (EditText) textBinding.includeFilter.input;
                if (editTextFinal != null)
                    editTextFinal.setText("");
            }
        }
    }
}
