package app.settings;

import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.internal.list.DialogRecyclerView;
import com.afollestad.materialdialogs.internal.message.DialogContentLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.airquality.NightMode;
import k2.d_2;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Shows a single-choice dialog with every NightMode by title, preselecting the current mode.
 */
public final class ShowSingleChoiceDialogAction extends Lambda implements Function0 {

    public ShowSingleChoiceDialogAction(SettingsFragment settingsFragment) {
        super(0);
        this.fragment = settingsFragment;
    }

    @Override
    public Object invoke() {
        NightMode[] values = NightMode.values();
        Object nightModeTitleArray = this.fragment;
        // Titles follow NightMode declaration order, which DialogItemSelectedHandler relies on to
        // map the picked index back.
        List<String> titles = new ArrayList(values.length);
        for (NightMode nightMode : values) {
            titles.add(((Fragment) nightModeTitleArray).z(nightMode.title));
        }

        NightMode[] values2 = NightMode.values();
        SettingsFragment fragment = this.fragment;
        int length = values2.length;
        int i2 = 0;
        int value = -1;

        // Index of the currently selected night mode, or -1 if none matches
        while (true) {
            if (i2 >= length) {
                i2 = -1;
                break;
            }

            // Example: with three modes and the second selected, value becomes 1. With no match it
            // stays -1 and nothing is preselected.
            boolean z = values2[i2] == fragment.selectedNightMode;
            if (!z) {
                i2++;
            } else {
                value = i2;
                break;
            }
        }

        d_2 dialog = new d_2(this.fragment.f0(), null, 2);

        SettingsFragment fragment2 = this.fragment;
        DialogItemSelectedHandler onSelection = new DialogItemSelectedHandler(fragment2);
        if (value < -1 && value >= titles.size()) {
            String str = "Initial selection " + value + " must be between -1 and the size of your items array " + titles.size();
            throw new IllegalArgumentException(str.toString());
        }

        // When the dialog already has a list adapter, its items and callback are swapped in place;
        // an adapter of any other type throws.
        RecyclerView.Adapter adapter = b5.c_2.p(dialog);
        if (adapter != null) {
            Log.w("MaterialDialogs", "Prefer calling updateListItemsSingleChoice(...) over listItemsSingleChoice(...) again.");
            RecyclerView.Adapter adapter2 = b5.c_2.p(dialog);
            if (!(adapter2 instanceof o2.c_2)) {
                throw new IllegalStateException("updateListItemsSingleChoice(...) can't be used before you've created a single choice list dialog.".toString());
            } else {
                o2.c_2 singleChoiceAdapter = (o2.c_2) adapter2;
                Objects.requireNonNull(singleChoiceAdapter);
                singleChoiceAdapter.f = titles;
                singleChoiceAdapter.h = onSelection;
                singleChoiceAdapter.a.b();
                q2.a_2.a(dialog, this.fragment.C());
                dialog.show();
                return Unit.INSTANCE;
            }
        }

        db.c_2.O(dialog, 1, value > -1);

        o2.c_2 newAdapter = new o2.c_2(dialog, titles, null, value, true, onSelection, -1, -1);
        DialogContentLayout contentLayout = dialog.y.getContentLayout();
        Objects.requireNonNull(contentLayout);
        // The list view is created and added to the content layout only once; later calls reuse
        // it.
        if (contentLayout.x == null) {
            DialogRecyclerView theRecyclerView = (DialogRecyclerView) db.c_2.z(contentLayout, 2131492985, null, 2);
            Objects.requireNonNull(theRecyclerView);
            theRecyclerView.T0 = new o2.b_2(dialog);
            theRecyclerView.setLayoutManager(new LinearLayoutManager(dialog.E));
            contentLayout.x = theRecyclerView;
            contentLayout.addView(theRecyclerView);
        }
        RecyclerView recyclerView = contentLayout.x;
        if (recyclerView != null) {
            recyclerView.setAdapter(newAdapter);
        }
        q2.a_2.a(dialog, this.fragment.C());
        dialog.show();
        return Unit.INSTANCE;
    }

    public final SettingsFragment fragment;
}
