/*
 * Holds direct references to the views of the activity_base layout so callers can reach them
 * without their own findViewById calls. Either inflate overload creates the view tree and passes
 * its root to bind, which looks up eight required children by id in a fixed order and builds the
 * immutable holder; bind can also be used alone on a tree inflated elsewhere. Every field is final
 * and set once in the private constructor, and getRoot returns the CoordinatorLayout that was
 * passed in.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import com.pelnotra.music.app.R;

public final class ActivityBaseBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final LinearLayout contentView;

  @NonNull
  public final FrameLayout contentContainer;

  @NonNull
  public final LinearLayout bannerLayout;

  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final FrameLayout bottomSheet;

  @NonNull
  public final LinearLayout bottomPlayerLayout;

  @NonNull
  public final FrameLayout playerContainer;

  /**
   * Not looked up on its own: the constructor points it at the same FrameLayout as bottomSheet, so
   * both fields name one view and a change made through either shows in the other.
   */
  @NonNull
  public final View bottomSheetContainer;

  private ActivityBaseBinding(@NonNull CoordinatorLayout rootView, @NonNull ImageView backgroundImage, @NonNull LinearLayout contentView, @NonNull FrameLayout contentContainer, @NonNull LinearLayout bannerLayout, @NonNull FrameLayout adContainer, @NonNull FrameLayout bottomSheet, @NonNull LinearLayout bottomPlayerLayout, @NonNull FrameLayout playerContainer) {
    this.rootView = rootView;
    this.backgroundImage = backgroundImage;
    this.contentView = contentView;
    this.contentContainer = contentContainer;
    this.bannerLayout = bannerLayout;
    this.adContainer = adContainer;
    this.bottomSheet = bottomSheet;
    this.bottomPlayerLayout = bottomPlayerLayout;
    this.playerContainer = playerContainer;
    this.bottomSheetContainer = bottomSheet;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBaseBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent but false so the inflater can build layout params for that parent without
    // adding the view; adding is a separate step below. When attachToParent is true, parent must
    // be non-null, because addView is called on it directly.
    View root = inflater.inflate(R.layout.activity_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBaseBinding bind(@NonNull View rootView) {
    // The body of this method is written like generated view binding code: each required view is
    // looked up by id, and the first one missing is named in the exception.
    int id;
    missingId: {
      id = R.id.background_image;
      ImageView backgroundImage = rootView.findViewById(id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.content_view;
      LinearLayout contentView = rootView.findViewById(id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.content_container;
      FrameLayout contentContainer = rootView.findViewById(id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.banner_layout;
      LinearLayout bannerLayout = rootView.findViewById(id);
      if (bannerLayout == null) {
        break missingId;
      }

      id = R.id.ad_container;
      FrameLayout adContainer = rootView.findViewById(id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.bottom_sheet;
      FrameLayout bottomSheet = rootView.findViewById(id);
      if (bottomSheet == null) {
        break missingId;
      }

      id = R.id.bottom_player_layout;
      LinearLayout bottomPlayerLayout = rootView.findViewById(id);
      if (bottomPlayerLayout == null) {
        break missingId;
      }

      id = R.id.player_container;
      FrameLayout playerContainer = rootView.findViewById(id);
      if (playerContainer == null) {
        break missingId;
      }

      // The cast requires the layout root to be a CoordinatorLayout; any other root type throws
      // ClassCastException here, after all eight lookups have passed.
      return new ActivityBaseBinding((CoordinatorLayout) rootView, backgroundImage, contentView, contentContainer, bannerLayout, adContainer, bottomSheet, bottomPlayerLayout, playerContainer);
    }
    // Reached only through a break, so id still holds the id of the first view not found, e.g.
    // R.id.ad_container when that is the first one missing, and later ids are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
