/*
 * Touch listener whose behaviour is chosen by mode: most modes ask the parent not to intercept so
 * the touched view keeps the gesture, mode 4 consumes every event, and mode 10 moves focus to the
 * view. Every mode except 4 returns false, so the view's own touch handling still runs.
 */
package app.player.ui;

import android.view.MotionEvent;
import android.view.View;

import com.pelnotra.music.app.ui.activity.driver_mode.DriverModeActivity;

public final class TouchInterceptListener implements View.OnTouchListener {

    public final int mode;

    public TouchInterceptListener(int mode) {
        this.mode = mode;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (mode){
            case 0:
                // Disallowing interception stops ancestors such as scroll containers from taking
                // over the gesture; ViewGroup resets this flag when a new gesture starts, so it is
                // set again on each event.
                v.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            case 1:
                v.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            case 2:
                v.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            case 3:
                v.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            case 4:
                // Returning true consumes the event, so the view's own touch handling and click
                // detection never see it.
                return true;
            case 5:
                v.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            case 6:
                v.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            case 10:
                // Focus is requested only when the view lacks it, so repeated touches do not
                // re-request it.
                if (!v.hasFocus()) {
                    v.requestFocus();
                }
                return false;
            // Any mode not listed, such as 7 to 9, values above 10 or negatives, blocks parent
            // interception like modes 0 to 6.
            default:
                int requestCode = DriverModeActivity.REQUEST_CODE_NONE;
                v.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
        }
    }
}
