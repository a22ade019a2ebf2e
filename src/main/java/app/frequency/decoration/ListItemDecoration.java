package app.frequency.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Leaves a gap of SPACING_DP above every row but the first, so the list rows stand apart.
 */
public final class ListItemDecoration extends RecyclerView.ItemDecoration {
    public static final int SPACING_DP = 8;

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (parent.getChildAdapterPosition(view) > 0) {
            outRect.top = Math.round(SPACING_DP * view.getResources().getDisplayMetrics().density);
        }
    }
}
