/*
 * Binds the recent_view layout, a LinearLayout with a content container, two image controls, a
 * play-all text, an empty-state text and a RecyclerView, to public final fields. inflate builds
 * the view tree and passes its root to bind, which finds the six children in a fixed order. It
 * throws NullPointerException naming the first id the layout lacks. The instance only stores
 * references, so holding it keeps those views reachable for as long as it lives.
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

public final class RecentViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as plain View, so callers can use only View methods such as visibility on it without a
   * cast.
   */
  @NonNull
  public final View contentLayout;

  /**
   * Bound as an ImageView, so the element with id tool_bar must be an ImageView or a subclass of
   * it.
   */
  @NonNull
  public final ImageView toolBar;

  @NonNull
  public final TextView playAll;

  @NonNull
  public final RecyclerView listSong;

  @NonNull
  public final ImageView btnMore;

  /**
   * The id empty_view is also used in SelectHiddenSongBinding; each bind searches only its own
   * root, so the layouts do not interfere.
   */
  @NonNull
  public final TextView emptyView;

  private RecentViewBinding(@NonNull LinearLayout rootView, @NonNull View contentLayout, @NonNull ImageView toolBar, @NonNull TextView playAll, @NonNull RecyclerView listSong, @NonNull ImageView btnMore, @NonNull TextView emptyView) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.toolBar = toolBar;
    this.playAll = playAll;
    this.listSong = listSong;
    this.btnMore = btnMore;
    this.emptyView = emptyView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecentViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so the root's layout_* XML attributes are not turned into
    // layout params until it is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecentViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps root the inflated LinearLayout, which bind needs
    // both for its search and for getRoot().
    View root = inflater.inflate(R.layout.recent_view, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecentViewBinding bind(@NonNull View rootView) {
    // The body of this method is written like generated view binding code: each required view is
    // looked up by id, and the first one missing is named in the exception.
    int id;
    // If content_layout and empty_view were both missing, the exception would name content_layout,
    // because the block is left at the first failed lookup.
    missingId: {
      id = R.id.content_layout;
      View contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      ImageView toolBar = rootView.findViewById(id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.play_all;
      TextView playAll = rootView.findViewById(id);
      if (playAll == null) {
        break missingId;
      }

      id = R.id.list_song;
      RecyclerView listSong = rootView.findViewById(id);
      if (listSong == null) {
        break missingId;
      }

      id = R.id.btn_more;
      ImageView btnMore = rootView.findViewById(id);
      if (btnMore == null) {
        break missingId;
      }

      id = R.id.empty_view;
      TextView emptyView = rootView.findViewById(id);
      if (emptyView == null) {
        break missingId;
      }

      // Reached only after all six lookups succeeded; the cast throws ClassCastException if the
      // layout's root is not a LinearLayout.
      return new RecentViewBinding((LinearLayout) rootView, contentLayout, toolBar, playAll, listSong, btnMore, emptyView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
