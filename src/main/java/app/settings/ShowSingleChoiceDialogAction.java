/*
 * Shows a single-choice dialog listing every NightMode by its string resource, with the fragment's
 * current mode preselected, and hands a pick to DialogItemSelectedHandler. Row positions follow
 * NightMode.values() order, which the handler relies on to map a position back to a mode. The list
 * is built inline: a fresh adapter goes into a RecyclerView, which is inflated into the content
 * layout if needed. The dialog is then tied to the fragment's view lifecycle and shown.
 */
package app.settings;

import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.R;
import com.afollestad.materialdialogs.WhichButton;
import com.afollestad.materialdialogs.actions.DialogActionExtKt;
import com.afollestad.materialdialogs.internal.list.DialogRecyclerView;
import com.afollestad.materialdialogs.internal.list.SingleChoiceDialogAdapter;
import com.afollestad.materialdialogs.internal.message.DialogContentLayout;
import com.afollestad.materialdialogs.lifecycle.LifecycleExtKt;
import com.afollestad.materialdialogs.list.DialogListExtKt;
import com.afollestad.materialdialogs.utils.ViewsKt;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.airquality.NightMode;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ShowSingleChoiceDialogAction extends Lambda<Unit> implements Function0<Unit> {

    public ShowSingleChoiceDialogAction(SettingsFragment settingsFragment) {
        super(0);
        this.fragment = settingsFragment;
    }

    @Override
    public Unit invoke() {
        NightMode[] values = NightMode.values();
        List<String> titles = new ArrayList(values.length);
        for (NightMode nightMode : values) {
            titles.add(this.fragment.getString(nightMode.resId));
        }

        NightMode[] modes = NightMode.values();
        SettingsFragment fragment = this.fragment;
        int length = modes.length;
        int index = 0;
        int value = -1;

        // Index of the currently selected night mode, or -1 if none matches
        while (true) {
            if (index >= length) {
                index = -1;
                break;
            }

            // With modes A, B and C and B selected, the loop stops at index 1 and value becomes 1.
            // If nothing matches, including a null selection, value stays -1.
            boolean isCurrent = modes[index] == fragment.selectedNightMode;
            if (!isCurrent) {
                index++;
            } else {
                value = index;
                break;
            }
        }

        MaterialDialog dialog = new MaterialDialog(this.fragment.requireContext(), MaterialDialog.getDEFAULT_BEHAVIOR());

        SettingsFragment fragment2 = this.fragment;
        DialogItemSelectedHandler onSelection = new DialogItemSelectedHandler(fragment2);
        if (value < -1 && value >= titles.size()) {
            String str = "Initial selection " + value + " must be between -1 and the size of your items array " + titles.size();
            throw new IllegalArgumentException(str.toString());
        }

        RecyclerView.Adapter adapter = DialogListExtKt.getListAdapter(dialog);
        // A dialog that already has a list adapter gets its items and callback replaced instead of
        // having a second list built. That adapter must be single-choice, or an
        // IllegalStateException is thrown.
        if (adapter != null) {
            Log.w("MaterialDialogs", "Prefer calling updateListItemsSingleChoice(...) over listItemsSingleChoice(...) again.");
            RecyclerView.Adapter adapter2 = DialogListExtKt.getListAdapter(dialog);
            if (!(adapter2 instanceof SingleChoiceDialogAdapter)) {
                throw new IllegalStateException("updateListItemsSingleChoice(...) can't be used before you've created a single choice list dialog.".toString());
            } else {
                SingleChoiceDialogAdapter singleChoiceAdapter = (SingleChoiceDialogAdapter) adapter2;
                Objects.requireNonNull(singleChoiceAdapter);
                singleChoiceAdapter.replaceItems(titles, onSelection);
                LifecycleExtKt.lifecycleOwner(dialog, this.fragment.getViewLifecycleOwner());
                dialog.show();
                return Unit.INSTANCE;
            }
        }

        // The positive button starts enabled only when some mode is already selected.
        DialogActionExtKt.setActionButtonEnabled(dialog, WhichButton.POSITIVE, value > -1);

        // The adapter receives value as the initial selection, so the current mode's row shows
        // checked, and no rows are disabled.
        SingleChoiceDialogAdapter newAdapter = new SingleChoiceDialogAdapter(dialog, titles, null, value, true, onSelection, -1, -1);
        DialogContentLayout contentLayout = dialog.getView().getContentLayout();
        Objects.requireNonNull(contentLayout);
        // The list view is inflated from the library's stub layout only once per content layout.
        // It is attached to the dialog and given a vertical linear layout manager.
        if (contentLayout.getRecyclerView() == null) {
            DialogRecyclerView theRecyclerView = (DialogRecyclerView) ViewsKt.inflate(contentLayout, R.layout.md_dialog_stub_recyclerview, contentLayout);
            Objects.requireNonNull(theRecyclerView);
            theRecyclerView.attach(dialog);
            theRecyclerView.setLayoutManager(new LinearLayoutManager(dialog.getWindowContext()));
            contentLayout.setRecyclerView(theRecyclerView);
            contentLayout.addView(theRecyclerView);
        }
        RecyclerView recyclerView = contentLayout.getRecyclerView();
        if (recyclerView != null) {
            recyclerView.setAdapter(newAdapter);
        }
        // Tying the dialog to the fragment's view lifecycle dismisses it when that view is
        // destroyed.
        LifecycleExtKt.lifecycleOwner(dialog, this.fragment.getViewLifecycleOwner());
        dialog.show();
        return Unit.INSTANCE;
    }

    public final SettingsFragment fragment;
}
