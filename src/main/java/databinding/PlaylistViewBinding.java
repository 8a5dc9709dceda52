/*
 * Binds the playlist_view screen layout, whose LinearLayout root holds a status bar area, several
 * image buttons, two texts and a RecyclerView, to final fields that a screen can read after
 * inflating. Both inflate overloads delegate to bind, which searches the whole subtree under the
 * root for each required id in a fixed order. It stops at the first absent view and reports its
 * resource name. Nothing is cached beyond the view references, and getRoot returns the
 * LinearLayout that bind received.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.pelnotra.music.app.R;

public final class PlaylistViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as plain View, so only View methods such as visibility or layout params are available on
   * it without a cast.
   */
  @NonNull
  public final View statusBar;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ImageView more;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final ImageView play;

  /**
   * RecyclerView comes from androidx, so the element with id list must be that class or a
   * subclass; otherwise the assignment from findViewById throws ClassCastException.
   */
  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TextView countText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView shuffle;

  private PlaylistViewBinding(@NonNull LinearLayout rootView, @NonNull View statusBar, @NonNull ImageView back, @NonNull ImageView more, @NonNull ImageView cover, @NonNull ImageView play, @NonNull RecyclerView list, @NonNull TextView countText, @NonNull TextView titleText, @NonNull ImageView shuffle) {
    this.shuffle = shuffle;
    this.rootView = rootView;
    this.statusBar = statusBar;
    this.back = back;
    this.more = more;
    this.cover = cover;
    this.play = play;
    this.list = list;
    this.countText = countText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlaylistViewBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root keeps no layout params from its XML layout_* attributes until
    // the caller adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlaylistViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and adding by hand below keeps root equal to the inflated
    // LinearLayout, which bind needs for the cast and as getRoot().
    View root = inflater.inflate(R.layout.playlist_view, parent, false);
    if (attachToParent) {
      // Only runs when attachToParent is true, which requires a non-null parent or this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlaylistViewBinding bind(@NonNull View rootView) {
    // The body of this method is written like generated view binding code: each required view is
    // looked up by id, and the first one missing is named in the exception.
    int id;
    // Nine lookups run in this order; if, say, cover and shuffle were both missing, the exception
    // would name cover because the block is left at the first failure.
    missingId: {
      id = R.id.status_bar;
      View statusBar = rootView.findViewById(id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      id = R.id.more;
      ImageView more = rootView.findViewById(id);
      if (more == null) {
        break missingId;
      }

      id = R.id.cover;
      ImageView cover = rootView.findViewById(id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.play;
      ImageView play = rootView.findViewById(id);
      if (play == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = rootView.findViewById(id);
      if (list == null) {
        break missingId;
      }

      id = R.id.count_text;
      TextView countText = rootView.findViewById(id);
      if (countText == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.shuffle;
      ImageView shuffle = rootView.findViewById(id);
      if (shuffle == null) {
        break missingId;
      }

      // Reached only after every lookup found its view, so no field is ever null; a root of
      // another class than LinearLayout fails here with ClassCastException.
      return new PlaylistViewBinding((LinearLayout) rootView, statusBar, back, more, cover, play, list, countText, titleText, shuffle);
    }
    // id holds the last id tried, which is always the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
