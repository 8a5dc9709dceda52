/*
 * Wraps an inflated most-played layout whose root is a LinearLayout, and holds typed references to
 * its three image-and-title pairs and its more label. Either inflate overload inflates the layout
 * and hands the root to bind. bind looks up each child by id once and passes them to the private
 * constructor, so callers read views from the public fields instead of searching the tree again.
 * The binding holds no other state.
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

/** For You's most played strip (PageForYouBinding.recentBinding). */
public final class PageForYouMostPlayedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView image1;

  @NonNull
  public final TextView title1;

  @NonNull
  public final ImageView image2;

  @NonNull
  public final TextView title2;

  @NonNull
  public final ImageView image3;

  @NonNull
  public final TextView title3;

  @NonNull
  public final TextView moreLabel;

  private PageForYouMostPlayedBinding(@NonNull LinearLayout rootView, @NonNull ImageView image1, @NonNull TextView title1, @NonNull ImageView image2, @NonNull TextView title2, @NonNull ImageView image3, @NonNull TextView title3, @NonNull TextView moreLabel) {
    this.rootView = rootView;
    this.image1 = image1;
    this.title1 = title1;
    this.image2 = image2;
    this.title2 = title2;
    this.image3 = image3;
    this.title3 = title3;
    this.moreLabel = moreLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same view that bind received, already cast to LinearLayout there.
    return rootView;
  }

  @NonNull
  public static PageForYouMostPlayedBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageForYouMostPlayedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that inflate returns the layout's own root rather than the
    // parent. A parent, when given, only supplies layout params, and attaching is done by hand
    // below.
    View root = inflater.inflate(R.layout.page_for_you_most_played, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true; otherwise this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageForYouMostPlayedBinding bind(@NonNull View rootView) {
    // The body of this method is written like generated view binding code: each required view is
    // looked up by id, and the first one missing is named in the exception.
    int id;
    // Any failed lookup breaks out past the constructor. id is set before each lookup, so after a
    // break it still holds the id that was not found.
    missingId: {
      id = R.id.image1;
      ImageView image1 = rootView.findViewById(id);
      if (image1 == null) {
        break missingId;
      }

      id = R.id.title1;
      TextView title1 = rootView.findViewById(id);
      if (title1 == null) {
        break missingId;
      }

      id = R.id.image2;
      ImageView image2 = rootView.findViewById(id);
      if (image2 == null) {
        break missingId;
      }

      id = R.id.title2;
      TextView title2 = rootView.findViewById(id);
      if (title2 == null) {
        break missingId;
      }

      id = R.id.image3;
      ImageView image3 = rootView.findViewById(id);
      if (image3 == null) {
        break missingId;
      }

      id = R.id.title3;
      TextView title3 = rootView.findViewById(id);
      if (title3 == null) {
        break missingId;
      }

      id = R.id.more_label;
      TextView moreLabel = rootView.findViewById(id);
      if (moreLabel == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a LinearLayout, even when every
      // child was found.
      return new PageForYouMostPlayedBinding((LinearLayout) rootView, image1, title1, image2, title2, image3, title3, moreLabel);
    }
    // Example: if image1 and title1 exist but image2 does not, the block exits with id equal to
    // R.id.image2. The message then ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
