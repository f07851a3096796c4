package app.ui.stations;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    public final int spacing;

    public SpacingItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    // Splits the spacing between the two columns.
    @Override  // androidx.recyclerview.widget.RecyclerView$ItemDecoration
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        z8.g_2.f(outRect, "outRect");
        z8.g_2.f(state, "state");
        // An even value gets the right inset, an odd one the left. A spacing of 16 gives 8 each;
        // 15 gives 7 each, losing one pixel.
        if(parent.J(view) % 2 == 0) {
            outRect.right = this.spacing / 2;
            return;
        }
        outRect.left = this.spacing / 2;
    }
}
