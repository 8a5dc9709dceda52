/*
 * Binds the albums layout under a LinearLayout root: an empty label, a count text, sort and
 * layout-toggle images, two FrameLayout containers and a RecyclerView. inflate builds the tree and
 * forwards it to bind, which resolves seven ids in a fixed order and constructs the binding only
 * once all are found. Otherwise bind throws a NullPointerException naming the first missing id, so
 * a returned binding never holds a null view.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.pelnotra.music.app.R;

/**
 * getRoot here narrows the ViewBinding return type to LinearLayout, so callers need no cast.
 */
public final class AlbumsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView emptyLabel;

  @NonNull
  public final TextView countText;

  @NonNull
  public final ImageView sortButton;

  @NonNull
  public final ImageView layoutToggle;

  @NonNull
  public final FrameLayout progressBarContainer;

  @NonNull
  public final FrameLayout mainContentContainer;

  /**
   * The RecyclerView is exposed under the transition_target id; this class sets no adapter or
   * layout manager on it.
   */
  @NonNull
  public final RecyclerView transitionTarget;

  private AlbumsBinding(@NonNull LinearLayout rootView, @NonNull TextView emptyLabel, @NonNull TextView countText, @NonNull ImageView sortButton, @NonNull ImageView layoutToggle, @NonNull FrameLayout progressBarContainer, @NonNull FrameLayout mainContentContainer, @NonNull RecyclerView transitionTarget) {
    this.rootView = rootView;
    this.emptyLabel = emptyLabel;
    this.countText = countText;
    this.sortButton = sortButton;
    this.layoutToggle = layoutToggle;
    this.progressBarContainer = progressBarContainer;
    this.mainContentContainer = mainContentContainer;
    this.transitionTarget = transitionTarget;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlbumsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlbumsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only informs layout parameters. The explicit addView
    // follows only when requested and needs a non-null parent.
    View root = inflater.inflate(R.layout.albums, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlbumsBinding bind(@NonNull View rootView) {
    // The body of this method is written like generated view binding code: each required view is
    // looked up by id, and the first one missing is named in the exception.
    int id;
    missingId: {
      id = R.id.empty_label;
      TextView emptyLabel = rootView.findViewById(id);
      if (emptyLabel == null) {
        break missingId;
      }

      id = R.id.count_text;
      TextView countText = rootView.findViewById(id);
      if (countText == null) {
        break missingId;
      }

      id = R.id.sort_button;
      ImageView sortButton = rootView.findViewById(id);
      if (sortButton == null) {
        break missingId;
      }

      id = R.id.layout_toggle;
      ImageView layoutToggle = rootView.findViewById(id);
      if (layoutToggle == null) {
        break missingId;
      }

      id = R.id.progress_bar_container;
      // Two FrameLayout lookups come next. A view with either id that is not a FrameLayout fails
      // the assignment with ClassCastException rather than producing a null result.
      FrameLayout progressBarContainer = rootView.findViewById(id);
      if (progressBarContainer == null) {
        break missingId;
      }

      id = R.id.main_content_container;
      FrameLayout mainContentContainer = rootView.findViewById(id);
      if (mainContentContainer == null) {
        break missingId;
      }

      id = R.id.transition_target;
      RecyclerView transitionTarget = rootView.findViewById(id);
      if (transitionTarget == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed; the root cast requires a LinearLayout at the
      // top of the layout.
      return new AlbumsBinding((LinearLayout) rootView, emptyLabel, countText, sortButton, layoutToggle, progressBarContainer, mainContentContainer, transitionTarget);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
