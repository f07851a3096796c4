/*
 * One click listener type that serves several buttons on the map screen. The action code given at
 * construction picks the behaviour: 0 clears focus from the search field, and 1 hides the bottom
 * sheet. 2 requests a permission check and scrolls the stations list to its top. Any other code
 * runs the back callback and collapses the sheet.
 */
package app.map;

import android.view.View;
import android.widget.EditText;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import app.ui.BottomSheetUtils;
import kotlin.jvm.internal.Intrinsics;
import ro.ixtetec.ixtetec.ui.map.LocationViewModel;
import ro.ixtetec.ixtetec.ui.map.LockableBottomSheetBehavior;

public final class MapClickHandler implements View.OnClickListener {

    /**
     * Fixed per instance, so each button gets its own MapClickHandler.
     */
    public final int action;

    public final MapFragment fragment;

    public MapClickHandler(MapFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                ((EditText) fragment.getBinding().filterBinding.searchField).clearFocus();
                break;
            }

            case 1: {
                BottomSheetBehavior behavior = fragment.bottomSheetBehavior;
                // bottomSheetBehavior is late-initialised; a click before the fragment sets it
                // throws UninitializedPropertyAccessException.
                if (behavior == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("bottomSheetBehavior");
                    throw null;
                }
                behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                break;
            }

            case 2: {
                // The event goes to the location view model first, then the list scrolls. A list
                // that is not there is skipped without error.
                fragment.getLocationModel().setEvent(LocationViewModel.UiEvent.CheckPermissionEvent.INSTANCE);
                RecyclerView list = fragment.getStationsList();
                if (list != null) {
                    list.scrollToPosition(0);
                }
                break;
            }

            default: {
                // Every code outside 0–2 ends here, for example 3. The fragment handles back
                // first, then the sheet is collapsed.
                fragment.getBackPressedCallback().handleOnBackPressed();
                LockableBottomSheetBehavior<ConstraintLayout> behavior = fragment.bottomSheetBehavior;
                if (behavior == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("bottomSheetBehavior");
                    throw null;
                }
                BottomSheetUtils.collapse(behavior);
                break;
            }
        }
    }
}
