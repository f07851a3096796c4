/*
 * Adds horizontal gaps between items laid out in two columns: even adapter positions get half the
 * spacing on their right, the others half on their left.
 */
package app.ui.stations;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    public final int spacing;

    public SpacingItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    // Splits the spacing between the two columns.
    @Override  // androidx.recyclerview.widget.RecyclerView$ItemDecoration
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        Intrinsics.checkNotNullParameter(outRect, "outRect");
        Intrinsics.checkNotNullParameter(state, "state");
        // Spacing 16 gives 8 per side, a 16px gap; odd values lose one to integer division, so 15
        // gives 7 + 7. A view with no adapter position (-1) has remainder -1 and takes the left
        // offset.
        if(parent.getChildAdapterPosition(view) % 2 == 0) {
            outRect.right = this.spacing / 2;
            return;
        }
        outRect.left = this.spacing / 2;
    }
}
