/*
 * Handles clicks in a TutorialDialog; the mode picks one of three actions: closing the dialog, or
 * moving its ViewPager2 one page forward or back.
 */
package app.action;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.pelnotra.music.app.ui.dialog.TutorialDialog;

import databinding.TutorialBinding;

public final class TutorialPageClickListener implements View.OnClickListener {
    public final TutorialDialog dialog;
    // 0 closes the dialog, 1 goes to the next page, otherwise to the previous page
    public final int mode;

    public TutorialPageClickListener(TutorialDialog tutorialDialog, int i) {
        this.mode = i;
        this.dialog = tutorialDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                this.dialog.dismissInternal(false, false, false);
                break;
            case 1:
                // The current page is read at click time, so each click steps one page from
                // wherever the pager is, including after a swipe.
                ViewPager2 viewPager2 = ((TutorialBinding) this.dialog.getBinding()).viewPager;
                viewPager2.setCurrentItem(viewPager2.getCurrentItem() + 1);
                break;
            default:
                // Mirrors mode 1 with a step of -1, again counted from the page shown at click
                // time.
                ViewPager2 pager = ((TutorialBinding) this.dialog.getBinding()).viewPager;
                pager.setCurrentItem(pager.getCurrentItem() - 1);
                break;
        }
    }
}
