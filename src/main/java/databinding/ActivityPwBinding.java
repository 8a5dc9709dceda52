/*
 * Binds the eight views of the pw layout to final fields under a LinearLayout root: a close image,
 * plus text views for the title, monthly, yearly and trial text, continue, terms and privacy.
 * inflate creates the tree and forwards its root to bind, which resolves every id in a fixed order
 * and only then calls the private constructor. Any absent view ends binding with a
 * NullPointerException naming that view, so a returned instance always has all eight references.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.pelnotra.music.app.R;

/** View binding of res/layout/activity_pw.xml. */
public final class ActivityPwBinding implements ViewBinding {
  /**
   * Returned by getRoot. Because bind casts its argument to LinearLayout, a layout whose outermost
   * view is another type fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView monthlyText;

  @NonNull
  public final TextView yearlyText;

  @NonNull
  public final TextView trialText;

  @NonNull
  public final TextView btnContinue;

  @NonNull
  public final TextView tvTerms;

  @NonNull
  public final TextView tvPrivacy;

  private ActivityPwBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnClose, @NonNull TextView tvTitle, @NonNull TextView monthlyText, @NonNull TextView yearlyText, @NonNull TextView trialText, @NonNull TextView btnContinue, @NonNull TextView tvTerms, @NonNull TextView tvPrivacy) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.tvTitle = tvTitle;
    this.monthlyText = monthlyText;
    this.yearlyText = yearlyText;
    this.trialText = trialText;
    this.btnContinue = btnContinue;
    this.tvTerms = tvTerms;
    this.tvPrivacy = tvPrivacy;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPwBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPwBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater does not add the view itself. The addView step below
    // does that only on request and needs a non-null parent then.
    View root = inflater.inflate(R.layout.activity_pw, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPwBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in field order and stop at the first miss. If btn_close and tv_title exist but
      // monthly_text does not, id still holds R.id.monthly_text at the break and the message ends
      // with its resource name.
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

      id = R.id.monthly_text;
      TextView monthlyText = rootView.findViewById(id);
      if (monthlyText == null) {
        break missingId;
      }

      id = R.id.yearly_text;
      TextView yearlyText = rootView.findViewById(id);
      if (yearlyText == null) {
        break missingId;
      }

      id = R.id.trial_text;
      TextView trialText = rootView.findViewById(id);
      if (trialText == null) {
        break missingId;
      }

      id = R.id.btn_continue;
      TextView btnContinue = rootView.findViewById(id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.tv_terms;
      TextView tvTerms = rootView.findViewById(id);
      if (tvTerms == null) {
        break missingId;
      }

      id = R.id.tv_privacy;
      TextView tvPrivacy = rootView.findViewById(id);
      if (tvPrivacy == null) {
        break missingId;
      }

      return new ActivityPwBinding((LinearLayout) rootView, btnClose, tvTitle, monthlyText, yearlyText, trialText, btnContinue, tvTerms, tvPrivacy);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
