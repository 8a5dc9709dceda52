/*
 * Runnable that scrolls a card binding's nested scroll view to a fraction of its scrollable range
 * when run. Each mode value, the default branch included, performs the same steps. Heights are
 * read at run time, so the result depends on the view and its child already having been measured
 * when run is called; before that both heights are 0 and no scroll happens.
 */
package app.player.ui;

import android.view.View;

import androidx.core.widget.NestedScrollView;

import databinding.IncludeCardBinding;

import androidx.core.math.MathUtils;

public final class ScrollRunnable implements Runnable {

    /**
     * Only selects a switch branch; every branch, including default for unlisted values, scrolls
     * the same way.
     */
    public final int mode;
    public final IncludeCardBinding target;
    /**
     * Target position as a share of the scrollable range; it is clamped to 0..1 at use, so values
     * below 0 scroll to the top and values above 1 scroll to the bottom.
     */
    public final float fraction;

    public ScrollRunnable(IncludeCardBinding target, float fraction, int mode) {
        this.mode = mode;
        this.target = target;
        this.fraction = fraction;
    }

    @Override
    public void run() {
        switch (mode){
            case 0:{
                // The binding's container is cast to NestedScrollView, so any other view type
                // there throws ClassCastException.
                NestedScrollView scrollView = (NestedScrollView) target.scrollContainer;
                View child = scrollView.getChildAt(0);
                int maxScrollY = 0;
                if (child != null) {
                    // The range is the content height minus the viewport height; it stays 0 when
                    // the scroll view has no child.
                    maxScrollY = child.getHeight() - scrollView.getHeight();
                }
                // A range of zero or less means the content fits in the viewport, so nothing is
                // scrolled.
                if (maxScrollY > 0) {
                    float safeFraction = MathUtils.clamp(fraction, 0f, 1f);
                    // Example: fraction 0.5, child 1500 px and view 500 px give range 1000 and
                    // scrollY 500; the int cast truncates toward zero, so 0.3337 of 1000 scrolls
                    // to 333.
                    int scrollToY = (int) (safeFraction * maxScrollY);
                    scrollView.scrollTo(0, scrollToY);
                }
                return;
            }
            case 1:{
                NestedScrollView scrollView = (NestedScrollView) target.scrollContainer;
                View child = scrollView.getChildAt(0);
                int maxScrollY = 0;
                if (child != null) {
                    maxScrollY = child.getHeight() - scrollView.getHeight();
                }
                if (maxScrollY > 0) {
                    float safeFraction = MathUtils.clamp(fraction, 0f, 1f);
                    int scrollToY = (int) (safeFraction * maxScrollY);
                    scrollView.scrollTo(0, scrollToY);
                }
                return;
            }
            case 2:{
                NestedScrollView scrollView = (NestedScrollView) target.scrollContainer;
                View child = scrollView.getChildAt(0);
                int maxScrollY = 0;
                if (child != null) {
                    maxScrollY = child.getHeight() - scrollView.getHeight();
                }
                if (maxScrollY > 0) {
                    float safeFraction = MathUtils.clamp(fraction, 0f, 1f);
                    int scrollToY = (int) (safeFraction * maxScrollY);
                    scrollView.scrollTo(0, scrollToY);
                }
                return;
            }
            case 3:{
                NestedScrollView scrollView = (NestedScrollView) target.scrollContainer;
                View child = scrollView.getChildAt(0);
                int maxScrollY = 0;
                if (child != null) {
                    maxScrollY = child.getHeight() - scrollView.getHeight();
                }
                if (maxScrollY > 0) {
                    float safeFraction = MathUtils.clamp(fraction, 0f, 1f);
                    int scrollToY = (int) (safeFraction * maxScrollY);
                    scrollView.scrollTo(0, scrollToY);
                }
                return;
            }
            default:{
                NestedScrollView scrollView = (NestedScrollView) target.scrollContainer;
                View child = scrollView.getChildAt(0);
                int maxScrollY = 0;
                if (child != null) {
                    maxScrollY = child.getHeight() - scrollView.getHeight();
                }
                if (maxScrollY > 0) {
                    float safeFraction = MathUtils.clamp(fraction, 0f, 1f);
                    int scrollToY = (int) (safeFraction * maxScrollY);
                    scrollView.scrollTo(0, scrollToY);
                }
                return;
            }

        }
    }
}
