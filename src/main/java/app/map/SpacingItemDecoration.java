/*
 * Sets each item's offsets: top and bottom equal spacing and right is zero; left becomes spacing
 * only when recyclerView.J(view) is non-zero, otherwise it keeps whatever value rect already had.
 */
package app.map;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class SpacingItemDecoration extends RecyclerView.l_2 {

    public final int spacing;

    public SpacingItemDecoration(int i) {
        this.spacing = i;
    }

    @Override
    public void d(Rect rect, View view, RecyclerView recyclerView, RecyclerView.x_2 state) {
        z8.g_2.f(rect, "outRect");
        z8.g_2.f(state, "state");
        if (recyclerView.J(view) != 0) {
            rect.left = this.spacing;
        }
        int i = this.spacing;
        rect.top = i;
        rect.right = 0;
        rect.bottom = i;
    }
}
