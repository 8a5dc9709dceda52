/*
 * Resolves the close icon, title text, progress bar and animated text of the free_trial layout
 * once and keeps them as final fields. Callers either inflate or bind, and either way bind does
 * the lookups and throws if any of the four ids is absent. No field of a built binding is
 * therefore null.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.pelnotra.music.app.R;

/** View binding of res/layout/free_trial.xml. */
public final class FreeTrialBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView animatedView;

  private FreeTrialBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnClose, @NonNull TextView tvTitle,
      @NonNull ProgressBar progress, @NonNull TextView animatedView) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.tvTitle = tvTitle;
    this.progress = progress;
    this.animatedView = animatedView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FreeTrialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FreeTrialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand below instead of by the inflater. Passing true with a null
    // parent makes addView throw.
    View root = inflater.inflate(R.layout.free_trial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FreeTrialBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id first, so when a check breaks out the exception names exactly the
    // view that was not found.
    missingId: {
      id = R.id.btn_close;
      ImageView btnClose = rootView.findViewById(id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.animated_view;
      TextView animatedView = rootView.findViewById(id);
      if (animatedView == null) {
        break missingId;
      }

      // Requires the root to be a LinearLayout; a different root class makes this cast throw
      // ClassCastException.
      return new FreeTrialBinding((LinearLayout) rootView, btnClose, tvTitle, progress, animatedView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
