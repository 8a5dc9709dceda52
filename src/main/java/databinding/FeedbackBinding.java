/*
 * Binds the feedback screen layout: a back action, four reason choices (user experience, failed
 * add, hard to use, other), a FrameLayout container, a note EditText and a send button. bind
 * checks eight ids in order and passes the views to the private constructor, which stores the note
 * EditText under two field names. inflate creates the tree and routes through bind, so both paths
 * return the same fully checked kind of instance.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.pelnotra.music.app.R;

public final class FeedbackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backAction;

  @NonNull
  public final TextView btnUserExp;

  @NonNull
  public final TextView btnFailedAdd;

  @NonNull
  public final TextView btnHardToUse;

  @NonNull
  public final TextView btnOther;

  /**
   * Found by its own id; bind does not check whether edt_feedback lies inside this container.
   */
  @NonNull
  public final FrameLayout layoutFeedback;

  @NonNull
  public final EditText edtFeedback;

  /** The note box under the name the send button's watcher reads: the same view as {@link #edtFeedback}. */
  @NonNull
  public final EditText messageEditText;

  @NonNull
  public final TextView sendButton;

  private FeedbackBinding(@NonNull LinearLayout rootView, @NonNull ImageView backAction, @NonNull TextView btnUserExp, @NonNull TextView btnFailedAdd, @NonNull TextView btnHardToUse, @NonNull TextView btnOther, @NonNull FrameLayout layoutFeedback, @NonNull EditText edtFeedback, @NonNull TextView sendButton) {
    this.rootView = rootView;
    this.backAction = backAction;
    this.btnUserExp = btnUserExp;
    this.btnFailedAdd = btnFailedAdd;
    this.btnHardToUse = btnHardToUse;
    this.btnOther = btnOther;
    this.layoutFeedback = layoutFeedback;
    this.edtFeedback = edtFeedback;
    // Both fields get the one reference the constructor receives. Because messageEditText has no
    // parameter of its own, it always points at the same view as edtFeedback.
    this.messageEditText = edtFeedback;
    this.sendButton = sendButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies the root's layout params only; the root is added to it below just when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedbackBinding bind(@NonNull View rootView) {
    // The body of this method is written like generated view binding code: each required view is
    // looked up by id, and the first one missing is named in the exception.
    int id;
    // The eight lookups run in declared order, and the first miss breaks out with id kept on it.
    // For example, a layout without btn_other passes four checks, fails on the fifth, and the
    // message names btn_other.
    missingId: {
      id = R.id.back_action;
      ImageView backAction = rootView.findViewById(id);
      if (backAction == null) {
        break missingId;
      }

      id = R.id.btn_user_exp;
      TextView btnUserExp = rootView.findViewById(id);
      if (btnUserExp == null) {
        break missingId;
      }

      id = R.id.btn_failed_add;
      TextView btnFailedAdd = rootView.findViewById(id);
      if (btnFailedAdd == null) {
        break missingId;
      }

      id = R.id.btn_hard_to_use;
      TextView btnHardToUse = rootView.findViewById(id);
      if (btnHardToUse == null) {
        break missingId;
      }

      id = R.id.btn_other;
      TextView btnOther = rootView.findViewById(id);
      if (btnOther == null) {
        break missingId;
      }

      id = R.id.layout_feedback;
      FrameLayout layoutFeedback = rootView.findViewById(id);
      if (layoutFeedback == null) {
        break missingId;
      }

      id = R.id.edt_feedback;
      EditText edtFeedback = rootView.findViewById(id);
      if (edtFeedback == null) {
        break missingId;
      }

      id = R.id.send_button;
      TextView sendButton = rootView.findViewById(id);
      if (sendButton == null) {
        break missingId;
      }

      // Passes eight views; the constructor fills the ninth field from edtFeedback. The root must
      // itself be a LinearLayout for this cast to succeed.
      return new FeedbackBinding((LinearLayout) rootView, backAction, btnUserExp, btnFailedAdd, btnHardToUse, btnOther, layoutFeedback, edtFeedback, sendButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
