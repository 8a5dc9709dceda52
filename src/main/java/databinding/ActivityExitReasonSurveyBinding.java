/*
 * Gives typed access to the views of the activity_exit_reason_survey layout: a spacer view, a
 * RecyclerView and two TextView controls. The inflate overloads create the tree and pass its root
 * to bind, which resolves the four children by id and fails on the first one missing. The
 * resulting object keeps them as final fields, with the LinearLayout root behind getRoot.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.pelnotra.music.app.R;

public final class ActivityExitReasonSurveyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Held as a plain View; bind only requires that a view with this id exists under the root.
   */
  @NonNull
  public final View statusBarSpace;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView btnProceed;

  @NonNull
  public final TextView btnNoThanks;

  private ActivityExitReasonSurveyBinding(@NonNull LinearLayout rootView, @NonNull View statusBarSpace, @NonNull RecyclerView recyclerView, @NonNull TextView btnProceed, @NonNull TextView btnNoThanks) {
    this.rootView = rootView;
    this.statusBarSpace = statusBarSpace;
    this.recyclerView = recyclerView;
    this.btnProceed = btnProceed;
    this.btnNoThanks = btnNoThanks;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityExitReasonSurveyBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExitReasonSurveyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, since addView is called on it; with false,
    // parent may be null and serves only for layout params.
    View root = inflater.inflate(R.layout.activity_exit_reason_survey, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityExitReasonSurveyBinding bind(@NonNull View rootView) {
    // The body of this method is written like generated view binding code: each required view is
    // looked up by id, and the first one missing is named in the exception.
    int id;
    missingId: {
      id = R.id.status_bar_space;
      View statusBarSpace = rootView.findViewById(id);
      if (statusBarSpace == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.btn_proceed;
      TextView btnProceed = rootView.findViewById(id);
      if (btnProceed == null) {
        break missingId;
      }

      id = R.id.btn_no_thanks;
      TextView btnNoThanks = rootView.findViewById(id);
      if (btnNoThanks == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded; the root must be a LinearLayout for the cast
      // to pass.
      return new ActivityExitReasonSurveyBinding((LinearLayout) rootView, statusBarSpace, recyclerView, btnProceed, btnNoThanks);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
