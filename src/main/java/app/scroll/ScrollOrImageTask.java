/*
 * Runnable that does one of two jobs, chosen by kind. Kind 0, built by the fragment constructor,
 * scrolls the lyric view to a position derived from a progress fraction. It can hold at a fixed
 * offset until a threshold is passed. Kind 1, built by the bitmap constructor, passes the bitmap,
 * fraction and ImageView to a helper. payload and target hold different objects for each kind, so
 * the casts in run depend on kind.
 */
package app.scroll;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import androidx.core.widget.NestedScrollView;

import com.pelnotra.music.app.ui.activity.playmusic.lyric.PageLyricFragment;

import databinding.LyricBinding;
import androidx.core.math.MathUtils;

public final class ScrollOrImageTask implements Runnable {
    public final int kind;
    public final Object payload;
    public final float fraction;
    public final Object target;

    public ScrollOrImageTask(Bitmap currentSoundBitMap, float percentage, ImageView imageView) {
        this.kind = 1;
        this.payload = currentSoundBitMap;
        this.fraction = percentage;
        this.target = imageView;
    }

    public ScrollOrImageTask(PageLyricFragment fragment, LyricBinding binding, float fraction) {
        this.kind = 0;
        this.payload = fragment;
        this.target = binding;
        this.fraction = fraction;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0: {
                PageLyricFragment fragment = (PageLyricFragment) payload;
                LyricBinding binding = (LyricBinding) target;
                // No automatic scroll happens while the user is scrolling or scrolling is paused.
                if (fragment.isUserScrolling || fragment.isScrollPaused) {
                    return;
                }
                // Called only after the checks above pass, and before the scroll range is
                // measured.
                fragment.resetScrollState();
                NestedScrollView scrollView = binding.lyricScrollView;
                View scrollChild = scrollView.getChildAt(0);
                int maxScroll;
                // With no child there is nothing to scroll.
                if (scrollChild == null) {
                    maxScroll = 0;
                } else {
                    int childHeight = scrollChild.getHeight();
                    int viewportHeight = scrollView.getHeight();
                    maxScroll = childHeight - viewportHeight;
                }
                // Content no taller than the viewport gives a range of zero or less, so nothing
                // moves.
                if (maxScroll <= 0) {
                    return;
                }
                // Fractions outside 0 to 1 are clamped, so the target never passes either end.
                float progress = MathUtils.clamp(fraction, 0.0F, 1.0F);
                boolean useFixedScroll = fragment.useFixedScroll;
                if (useFixedScroll) {
                    float threshold = fragment.fixedScrollThreshold;
                    if (progress > threshold) {
                        float innerProgress =
                                (progress - threshold) / (1.0F - threshold);
                        float eased = MathUtils.clamp(innerProgress, 0.0F, 1.0F);
                        int base = fragment.fixedScrollOffset;
                        int remaining = maxScroll - base;
                        maxScroll = base + (int) (remaining * eased);
                    } else if (useFixedScroll) {
                        // At or below the threshold the view holds at the fixed offset.
                        maxScroll = fragment.fixedScrollOffset;
                    } else {
                        maxScroll = (int) (maxScroll * progress);
                    }
                } else if (useFixedScroll) {
                    maxScroll = fragment.fixedScrollOffset;
                } else {
                    // Example: progress 0.3 over a range of 1000 gives a target of 300.
                    maxScroll = (int) (maxScroll * progress);
                }
                // Horizontal scroll is pulled back to zero while the vertical delta brings the
                // view to the target.
                int deltaX = 0 - scrollView.getScrollX();
                int deltaY = maxScroll - scrollView.getScrollY();
                scrollView.smoothScrollBy(deltaX, deltaY);
                break;
            }
            default:
                Bitmap bitmap = (Bitmap) payload;
                ImageView imageView = (ImageView) target;
                com.mbridge.msdk.config.dynamic.utils.image.b_2.b(bitmap, fraction, imageView);
                break;
        }
    }
}
