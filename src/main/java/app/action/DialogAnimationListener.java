/*
 * Handles animation callbacks in one of two ways, chosen by mode: it starts the next pulse
 * animation on a FreeTrial3DayDialog's animated view, or it finishes an AnimatedPanel's hide
 * animation. The panel's start and end callbacks share its isAnimating flag: start sets it, and
 * end clears it, hides the panel and queues its pending task. Repeat callbacks do nothing in any
 * mode.
 */
package app.action;

import android.view.View;
import android.view.animation.Animation;

import com.pelnotra.music.app.ui.dialog.FreeTrial3DayDialog;

import databinding.FreeTrialBinding;
import fragment.AnimatedPanel;

public final class DialogAnimationListener implements Animation.AnimationListener {
    // 0 and 1 chain the trial dialog's animations, otherwise the panel is hidden
    public final int mode;
    public final View.OnCreateContextMenuListener target;

    /**
     * The mode decides how target is cast later, so modes 0 and 1 need a FreeTrial3DayDialog and
     * any other value needs an AnimatedPanel, or the callback throws ClassCastException.
     */
    public DialogAnimationListener(View.OnCreateContextMenuListener target, int i) {
        this.mode = i;
        this.target = target;
    }

    private final void pauseAnimation(Animation innerTrackAnimationShrink) {}

    private final void resumeAnimation(Animation innerTrackAnimationShrink) {}

    private final void cancelAnimation(Animation innerTrackAnimationShrink) {}

    private final void reverseAnimation(Animation innerTrackAnimationShrink) {}

    private final void resetAnimation(Animation innerTrackAnimationShrink) {}

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationEnd(Animation animation) {
        switch (this.mode) {
            case 0:
                // When an animation with mode 0 ends, it leads into pulseInAnimation; with mode 1
                // it leads into pulseOutAnimation.
                FreeTrial3DayDialog freeTrial3DayDialog = (FreeTrial3DayDialog) this.target;
                // Once the dialog has no view, the binding is not touched and no further animation
                // is started, so the chain stops there.
                if (freeTrial3DayDialog.getView() != null) {
                    ((FreeTrialBinding) freeTrial3DayDialog.getBinding()).animatedView.startAnimation(freeTrial3DayDialog.pulseInAnimation);
                }
                break;
            case 1:
                FreeTrial3DayDialog trialDialog = (FreeTrial3DayDialog) this.target;
                if (trialDialog.getView() != null) {
                    ((FreeTrialBinding) trialDialog.getBinding()).animatedView.startAnimation(trialDialog.pulseOutAnimation);
                }
                break;
            default:
                ((AnimatedPanel) this.target).isAnimating = false;
                ((AnimatedPanel) this.target).panelView.setVisibility(8);
                ((AnimatedPanel) this.target).handler.post(((AnimatedPanel) this.target).pendingTask);
                break;
        }
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationRepeat(Animation animation) {
        switch (this.mode) {
            case 0:
                break;
            case 1:
                break;
            default:
                break;
        }
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationStart(Animation animation) {
        switch (this.mode) {
            case 0:
                break;
            case 1:
                break;
            default:
                ((AnimatedPanel) this.target).isAnimating = true;
                break;
        }
    }
}
