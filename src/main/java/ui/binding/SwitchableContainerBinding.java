package ui.binding;

import android.view.View;

import androidx.viewbinding.ViewBinding;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * rootView must be a LinearLayout when layoutType is 0 and a RelativeLayout otherwise, or getRoot()
 * throws ClassCastException. childView and childGroup are Objects, so cast them at use.
 */
public final class SwitchableContainerBinding implements ViewBinding {
    public final int layoutType;
    public final Object rootView;
    public final Object childView;
    public final Object childGroup;
    public final TextView label;
    public final TextView value;
    /** The two lists of the legend dialog (InfoDialogFragment), when the children are lists. */
    public final RecyclerView content;
    public final RecyclerView wrapper;

    public SwitchableContainerBinding(ViewGroup viewGroup, View view, ViewGroup viewGroup2, TextView textView, TextView textView2, int layoutType) {
        this.layoutType = layoutType;
        this.rootView = viewGroup;
        this.childView = view;
        this.childGroup = viewGroup2;
        this.label = textView;
        this.value = textView2;
        this.content = view instanceof RecyclerView ? (RecyclerView) view : null;
        this.wrapper = viewGroup2 instanceof RecyclerView ? (RecyclerView) viewGroup2 : null;
    }

    @Override
    public View getRoot() {
        // Type 0 is rooted in a LinearLayout, the other layout in a RelativeLayout.
        switch (this.layoutType) {
            case 0:
                return (LinearLayout) this.rootView;
            default:
                return (RelativeLayout) this.rootView;
        }
    }
}
