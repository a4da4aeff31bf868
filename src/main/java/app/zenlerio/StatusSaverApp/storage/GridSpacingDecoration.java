/*
 * Adds gaps between grid cells of a RecyclerView by setting each item's offsets from its adapter
 * position and the grid's column count. Positions map to rows and columns by plain division, as if
 * every item took one span.
 */
package app.zenlerio.StatusSaverApp.storage;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    public GridSpacingDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int pos = parent.getChildAdapterPosition(view);
        int spanCount = getSpanCount(parent);
        // Items spanning the whole row get no spacing
        if (spanCount == getSpanSize(parent, pos)) {
            return;
        }

        // Each inner edge gets half the space, so two neighbours add up to the full gap. Example:
        // with three columns and space 10, position 4 gets top 5, left 5 and right 5, and position
        // 2 gets top 0, left 5 and right 0. Integer division turns an odd space of 5 into 2 per
        // side.
        outRect.top = isFirstRow(pos, spanCount) ? 0 : space / 2;
        outRect.left = isFirstColumn(pos, spanCount) ? 0 : space / 2;
        outRect.right = isLastInRow(pos, spanCount) ? 0 : space / 2;
        outRect.bottom = 0;
    }

    private boolean isFirstRow(int pos, int spanCount) {
        return pos < spanCount;
    }

    private boolean isFirstColumn(int pos, int spanCount) {
        return (pos % spanCount) == 0;
    }

    private boolean isLastInRow(int pos, int spanCount) {
        // When the next position starts a row, this position ends one.
        return isFirstColumn(pos + 1, spanCount);
    }

    private int getSpanCount(RecyclerView recyclerView) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        int spanCount = 1;
        if (layoutManager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        }
        return spanCount;
    }

    private int getSpanSize(RecyclerView recyclerView, int pos) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        int spanSize = 1;
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            spanSize = gridLayoutManager.getSpanSizeLookup().getSpanSize(pos);
        }
        return spanSize;
    }
}
