/*
 * Listens to scrolling on one list in a StopMusicAfterDialog. While the list scrolls, it scales
 * and fades each visible row. When scrolling stops, it reads the snapped row's adapter position,
 * looks up that index in positions and stores the number in the dialog's hours, minutes or seconds
 * field, chosen by mode. The layout manager and snap helper must be the ones driving this list, so
 * that the positions they report match the order of the list's items.
 */
package app.action;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnotra.music.app.ui.dialog.StopMusicAfterDialog;

import java.util.ArrayList;

public final class SnapScrollListener extends RecyclerView.OnScrollListener {
    // Selects which value of the dialog this listener updates
    public final int mode;
    public final LinearLayoutManager layoutManager;
    /**
     * Indexed by adapter position, so it must hold an entry for every row the list can snap to;
     * each entry is cast to Number when read.
     */
    public final ArrayList positions;
    public final androidx.recyclerview.widget.SnapHelper snapHelper;
    public final StopMusicAfterDialog dialog;

    public SnapScrollListener(androidx.recyclerview.widget.SnapHelper snapHelper, LinearLayoutManager layoutManager, StopMusicAfterDialog stopMusicAfterDialog, ArrayList list, int mode) {
        this.mode = mode;
        this.snapHelper = snapHelper;
        this.layoutManager = layoutManager;
        this.dialog = stopMusicAfterDialog;
        this.positions = list;
    }

    /**
     * Acts only when newState is 0, RecyclerView's idle state, so the stored value updates once
     * per settled scroll and not on every frame of a fling.
     */
    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        switch (this.mode) {
            case 0:
                if (newState == 0) {
                    // findSnapView returns null when there is no view to snap to, and the dialog
                    // then keeps its previous value.
                    View snapView = this.snapHelper.findSnapView(this.layoutManager);
                    if (snapView != null) {
                        int position = this.layoutManager.getPosition(snapView);
                        // -1 is RecyclerView.NO_POSITION, returned for a view that has no adapter
                        // position; the hours then fall back to 0.
                        if (position == -1) {
                            this.dialog.selectedHours = 0;
                            return;
                        } else {
                            // For example, with positions holding 0, 1, 2, 3 and the row at
                            // adapter position 2 snapped, selectedHours becomes 2.
                            this.dialog.selectedHours = ((Number) this.positions.get(position)).intValue();
                            return;
                        }
                    }
                    return;
                }
                return;
            case 1:
                if (newState == 0) {
                    View snapView = this.snapHelper.findSnapView(this.layoutManager);
                    if (snapView != null) {
                        // The same lookup as in the hours mode, but without the NO_POSITION check,
                        // so the returned position is used as the index directly.
                        int value = ((Number) this.positions.get(this.layoutManager.getPosition(snapView))).intValue();
                        this.dialog.selectedMinutes = value;
                        return;
                    }
                    return;
                }
                return;
            default:
                if (newState == 0) {
                    View snapView = this.snapHelper.findSnapView(this.layoutManager);
                    if (snapView != null) {
                        // The seconds field is written for any mode other than 0 or 1.
                        int value = ((Number) this.positions.get(this.layoutManager.getPosition(snapView))).intValue();
                        this.dialog.selectedSeconds = value;
                        return;
                    }
                    return;
                }
                return;
        }
    }

    // Shrinks and fades children by their distance from the vertical center
    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // All three modes apply the same effect. For example, in a 600-pixel list the center is
        // 300; a child spanning 400 to 500 has its center at 450, so distance is 150 / 300 = 0.5,
        // scale is 1 - 0.125 = 0.875 and alpha is 0.75 * 0.7 + 0.3 = 0.825.
        switch (this.mode) {
            case 0: {
                // Integer division, so an odd height rounds the center down by half a pixel.
                int center = recyclerView.getHeight() / 2;
                int childCount = recyclerView.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View childAt = recyclerView.getChildAt(i);
                    int childCenter = (childAt.getBottom() + childAt.getTop()) / 2;
                    float f = 1;
                    // distance is 0 for a child centered in the list and about 1 at the top or
                    // bottom edge, which gives a scale of 0.75 and an alpha of 0.65 there.
                    float distance = (float) Math.abs(center - childCenter) / center;
                    float scale = f - distance * 0.25f;
                    childAt.setScaleX(scale);
                    childAt.setScaleY(scale);
                    // Distance 0 maps to full opacity, and the 0.3 offset keeps rows near the
                    // edges partly visible.
                    childAt.setAlpha((f - 0.5f * distance) * 0.7f + 0.3f);
                }
                break;
            }
            case 1: {
                int center = recyclerView.getHeight() / 2;
                int childCount = recyclerView.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View childAt = recyclerView.getChildAt(i);
                    int childCenter = (childAt.getBottom() + childAt.getTop()) / 2;
                    float f = 1;
                    float distance = (float) Math.abs(center - childCenter) / center;
                    float scale = f - distance * 0.25f;
                    childAt.setScaleX(scale);
                    childAt.setScaleY(scale);
                    childAt.setAlpha((f - 0.5f * distance) * 0.7f + 0.3f);
                }
                break;
            }
            default: {
                int center = recyclerView.getHeight() / 2;
                int childCount = recyclerView.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View childAt = recyclerView.getChildAt(i);
                    int childCenter = (childAt.getBottom() + childAt.getTop()) / 2;
                    float f = 1;
                    float distance = (float) Math.abs(center - childCenter) / center;
                    float scale = f - distance * 0.25f;
                    childAt.setScaleX(scale);
                    childAt.setScaleY(scale);
                    childAt.setAlpha((f - 0.5f * distance) * 0.7f + 0.3f);
                }
                break;
            }
        }
    }

}
