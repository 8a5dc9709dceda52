/*
 * Produces a typed holder for the queue_songs_more_dialog layout, a LinearLayout with a title
 * text, two image actions and two text actions. Callers get an instance from inflate, which
 * delegates to bind, or from bind on a root they inflated themselves. bind resolves the five
 * children in a fixed order and throws at the first one the layout lacks. The instance holds no
 * state beyond these view references.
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

public final class QueueSongsMoreDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ImageView favoriteOrCancel;

  /**
   * The id btn_more is also looked up by RecentViewBinding; each bind searches only the subtree
   * under its own root, so the two layouts do not clash.
   */
  @NonNull
  public final ImageView btnMore;

  @NonNull
  public final TextView removeFromQueue;

  @NonNull
  public final TextView hideSong;

  private QueueSongsMoreDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTitle, @NonNull ImageView favoriteOrCancel, @NonNull ImageView btnMore, @NonNull TextView removeFromQueue, @NonNull TextView hideSong) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.favoriteOrCancel = favoriteOrCancel;
    this.btnMore = btnMore;
    this.removeFromQueue = removeFromQueue;
    this.hideSong = hideSong;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QueueSongsMoreDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is returned detached and without layout params taken from a parent; the caller
    // decides where to add getRoot().
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QueueSongsMoreDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when attaching, so the inflater returns the root itself
    // instead of parent, and addView below does the attaching.
    View root = inflater.inflate(R.layout.queue_songs_more_dialog, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QueueSongsMoreDialogBinding bind(@NonNull View rootView) {
    // The body of this method is written like generated view binding code: each required view is
    // looked up by id, and the first one missing is named in the exception.
    int id;
    // Leaving this labeled block with break skips the constructor call and falls through to the
    // exception, with id still set to the id that failed.
    missingId: {
      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The order here decides the error: if favorite_or_cancel and hide_song were both missing,
      // only favorite_or_cancel would be reported.
      id = R.id.favorite_or_cancel;
      ImageView favoriteOrCancel = rootView.findViewById(id);
      if (favoriteOrCancel == null) {
        break missingId;
      }

      id = R.id.btn_more;
      ImageView btnMore = rootView.findViewById(id);
      if (btnMore == null) {
        break missingId;
      }

      id = R.id.remove_from_queue;
      TextView removeFromQueue = rootView.findViewById(id);
      if (removeFromQueue == null) {
        break missingId;
      }

      id = R.id.hide_song;
      TextView hideSong = rootView.findViewById(id);
      if (hideSong == null) {
        break missingId;
      }

      // Every lookup above succeeded by this point; the cast requires the layout's root to be a
      // LinearLayout or it throws ClassCastException.
      return new QueueSongsMoreDialogBinding((LinearLayout) rootView, tvTitle, favoriteOrCancel, btnMore, removeFromQueue, hideSong);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
