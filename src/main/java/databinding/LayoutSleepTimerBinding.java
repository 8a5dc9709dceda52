/*
 * Binds the layout_sleep_timer layout. inflate creates the view tree, then bind finds two
 * TextViews and a CardView by id and keeps them in final fields beside the LinearLayout root. A
 * binding exists only when all three views are found; otherwise bind throws before any object is
 * made.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import com.pelnotra.music.app.R;

public final class LayoutSleepTimerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvSleepTimer;

  @NonNull
  public final CardView cardSleepTimer;

  @NonNull
  public final TextView tvCountdown;

  private LayoutSleepTimerBinding(@NonNull LinearLayout rootView, @NonNull TextView tvSleepTimer, @NonNull CardView cardSleepTimer, @NonNull TextView tvCountdown) {
    this.rootView = rootView;
    this.tvSleepTimer = tvSleepTimer;
    this.cardSleepTimer = cardSleepTimer;
    this.tvCountdown = tvCountdown;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSleepTimerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSleepTimerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used only for layout params. Attaching happens by hand below, so a true
    // attachToParent with a null parent fails there.
    View root = inflater.inflate(R.layout.layout_sleep_timer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSleepTimerBinding bind(@NonNull View rootView) {
    // The body of this method is written like generated view binding code: each required view is
    // looked up by id, and the first one missing is named in the exception.
    int id;
    // A failed lookup breaks out of the labeled block with id still holding the id that failed,
    // while a full run returns and skips the throw. Example: if card_sleep_timer is absent, id is
    // R.id.card_sleep_timer at the break and tv_countdown is never looked up.
    missingId: {
      id = R.id.tv_sleep_timer;
      TextView tvSleepTimer = rootView.findViewById(id);
      if (tvSleepTimer == null) {
        break missingId;
      }

      id = R.id.card_sleep_timer;
      CardView cardSleepTimer = rootView.findViewById(id);
      if (cardSleepTimer == null) {
        break missingId;
      }

      id = R.id.tv_countdown;
      TextView tvCountdown = rootView.findViewById(id);
      if (tvCountdown == null) {
        break missingId;
      }

      return new LayoutSleepTimerBinding((LinearLayout) rootView, tvSleepTimer, cardSleepTimer, tvCountdown);
    }
    // getResourceName turns the numeric id into its full resource name, so the message names the
    // missing view instead of showing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
