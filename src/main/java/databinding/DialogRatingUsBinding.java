/*
 * Holds the dialog_rating_us views: title and description text, a RatingBar and a MaterialButton,
 * all found under a LinearLayout root. inflate builds the tree, adds it to a parent if asked, then
 * calls bind. bind checks the four ids in field order and only then runs the private constructor,
 * so a half-filled instance cannot exist.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.button.MaterialButton;
import com.pelnotra.music.app.R;

public final class DialogRatingUsBinding extends ViewDataBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvRatingTitle;

  @NonNull
  public final TextView tvRatingDesc;

  @NonNull
  public final RatingBar ratingBar;

  @NonNull
  public final MaterialButton ratingButton;

  private DialogRatingUsBinding(@NonNull LinearLayout rootView, @NonNull TextView tvRatingTitle, @NonNull TextView tvRatingDesc, @NonNull RatingBar ratingBar, @NonNull MaterialButton ratingButton) {
    this.rootView = rootView;
    this.tvRatingTitle = tvRatingTitle;
    this.tvRatingDesc = tvRatingDesc;
    this.ratingBar = ratingBar;
    this.ratingButton = ratingButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRatingUsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRatingUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach false so the root's layout params come from it.
    // attachToParent true then calls parent.addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_rating_us, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRatingUsBinding bind(@NonNull View rootView) {
    // The body of this method is written like generated view binding code: each required view is
    // looked up by id, and the first one missing is named in the exception.
    int id;
    // Each failed lookup breaks out with id left on the id that failed. For example, a layout
    // lacking rating_bar stops here after the two text views are found, and the message names
    // rating_bar.
    missingId: {
      id = R.id.tv_rating_title;
      TextView tvRatingTitle = rootView.findViewById(id);
      if (tvRatingTitle == null) {
        break missingId;
      }

      id = R.id.tv_rating_desc;
      TextView tvRatingDesc = rootView.findViewById(id);
      if (tvRatingDesc == null) {
        break missingId;
      }

      id = R.id.rating_bar;
      RatingBar ratingBar = rootView.findViewById(id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.rating_button;
      // The result is assigned to a MaterialButton, so the view under rating_button must be that
      // type or a subclass. A plain Button there fails with ClassCastException on this assignment.
      MaterialButton ratingButton = rootView.findViewById(id);
      if (ratingButton == null) {
        break missingId;
      }

      return new DialogRatingUsBinding((LinearLayout) rootView, tvRatingTitle, tvRatingDesc, ratingBar, ratingButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
