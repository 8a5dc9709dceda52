/*
 * Binds a row layout with a LinearLayout root to typed fields for its drag handle, cover image,
 * playing indicator, Lottie playing animation, title and artist texts and more button. The inflate
 * overloads create the layout and pass its root to bind. bind resolves all seven children by id
 * before building the binding, and a missing child stops the lookup with an exception naming it.
 * An instance only stores the references it was given.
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
import com.airbnb.lottie.LottieAnimationView;
import com.pelnotra.music.app.R;

/** The queue's song row (QueueAdapter type 5). */
public final class PageForYouRecentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView dragHandle;

  @NonNull
  public final ImageView coverImage;

  /**
   * Declared as a plain View, so bind accepts any view type under this id, and callers needing a
   * specific widget must cast.
   */
  @NonNull
  public final View playingIndicator;

  /**
   * The view under this id must be a LottieAnimationView or a subclass; any other type makes the
   * assignment in bind throw ClassCastException.
   */
  @NonNull
  public final LottieAnimationView playingAnimation;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView artistText;

  @NonNull
  public final ImageView moreButton;

  private PageForYouRecentBinding(@NonNull LinearLayout rootView, @NonNull ImageView dragHandle, @NonNull ImageView coverImage, @NonNull View playingIndicator, @NonNull LottieAnimationView playingAnimation, @NonNull TextView titleText, @NonNull TextView artistText, @NonNull ImageView moreButton) {
    this.rootView = rootView;
    this.dragHandle = dragHandle;
    this.coverImage = coverImage;
    this.playingIndicator = playingIndicator;
    this.playingAnimation = playingAnimation;
    this.titleText = titleText;
    this.artistText = artistText;
    this.moreButton = moreButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PageForYouRecentBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the row's root has no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageForYouRecentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the row root that bind expects, not the
    // parent.
    View root = inflater.inflate(R.layout.page_for_you_recent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageForYouRecentBinding bind(@NonNull View rootView) {
    // The body of this method is written like generated view binding code: each required view is
    // looked up by id, and the first one missing is named in the exception.
    int id;
    // id is updated before every lookup so that a break leaves it naming the missing view.
    missingId: {
      id = R.id.drag_handle;
      ImageView dragHandle = rootView.findViewById(id);
      if (dragHandle == null) {
        break missingId;
      }

      id = R.id.cover_image;
      ImageView coverImage = rootView.findViewById(id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.playing_indicator;
      View playingIndicator = rootView.findViewById(id);
      if (playingIndicator == null) {
        break missingId;
      }

      id = R.id.playing_animation;
      LottieAnimationView playingAnimation = rootView.findViewById(id);
      if (playingAnimation == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.artist_text;
      TextView artistText = rootView.findViewById(id);
      if (artistText == null) {
        break missingId;
      }

      id = R.id.more_button;
      ImageView moreButton = rootView.findViewById(id);
      if (moreButton == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded; the cast still fails if the root is not a
      // LinearLayout.
      return new PageForYouRecentBinding((LinearLayout) rootView, dragHandle, coverImage, playingIndicator, playingAnimation, titleText, artistText, moreButton);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
