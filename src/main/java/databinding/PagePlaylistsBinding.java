/*
 * Binds a playlists page layout with a LinearLayout root to typed fields for a sort button, the
 * playlists RecyclerView, an empty view, a create-playlist button and four TextView tiles. bind
 * resolves all eight children by id in a fixed order and only then calls the private constructor,
 * so an instance exists only when every view was found. Callers obtain one through inflate or bind
 * and read the views from the public fields.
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

public final class PagePlaylistsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView sortButton;

  @NonNull
  public final RecyclerView playlistsList;

  @NonNull
  public final TextView emptyView;

  @NonNull
  public final TextView createPlaylistButton;

  /**
   * The four tiles, like the create button, are typed as TextView. Changing their view type in the
   * layout means changing these fields and bind together.
   */
  @NonNull
  public final TextView favoriteTile;

  @NonNull
  public final TextView mostPlayedTile;

  @NonNull
  public final TextView lastAddedTile;

  @NonNull
  public final TextView recentTile;

  /**
   * Fields are assigned in a different order from the parameters. Each final field is set exactly
   * once before the constructor returns, so that order has no effect.
   */
  private PagePlaylistsBinding(@NonNull LinearLayout rootView, @NonNull ImageView sortButton, @NonNull RecyclerView playlistsList, @NonNull TextView emptyView, @NonNull TextView createPlaylistButton, @NonNull TextView favoriteTile, @NonNull TextView mostPlayedTile, @NonNull TextView lastAddedTile, @NonNull TextView recentTile) {
    this.recentTile = recentTile;
    this.lastAddedTile = lastAddedTile;
    this.mostPlayedTile = mostPlayedTile;
    this.favoriteTile = favoriteTile;
    this.createPlaylistButton = createPlaylistButton;
    this.rootView = rootView;
    this.sortButton = sortButton;
    this.playlistsList = playlistsList;
    this.emptyView = emptyView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PagePlaylistsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PagePlaylistsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the returned view is the layout root passed to bind rather
    // than the parent.
    View root = inflater.inflate(R.layout.page_playlists, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true, or this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PagePlaylistsBinding bind(@NonNull View rootView) {
    // The body of this method is written like generated view binding code: each required view is
    // looked up by id, and the first one missing is named in the exception.
    int id;
    // id is assigned before each lookup so that a break leaves it on the missing view's id.
    missingId: {
      id = R.id.sort_button;
      ImageView sortButton = rootView.findViewById(id);
      if (sortButton == null) {
        break missingId;
      }

      id = R.id.playlists_list;
      RecyclerView playlistsList = rootView.findViewById(id);
      if (playlistsList == null) {
        break missingId;
      }

      id = R.id.empty_view;
      TextView emptyView = rootView.findViewById(id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.create_playlist_button;
      TextView createPlaylistButton = rootView.findViewById(id);
      if (createPlaylistButton == null) {
        break missingId;
      }

      id = R.id.favorite_tile;
      TextView favoriteTile = rootView.findViewById(id);
      if (favoriteTile == null) {
        break missingId;
      }

      id = R.id.most_played_tile;
      TextView mostPlayedTile = rootView.findViewById(id);
      if (mostPlayedTile == null) {
        break missingId;
      }

      id = R.id.last_added_tile;
      TextView lastAddedTile = rootView.findViewById(id);
      if (lastAddedTile == null) {
        break missingId;
      }

      id = R.id.recent_tile;
      TextView recentTile = rootView.findViewById(id);
      if (recentTile == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded; throws ClassCastException if the root is
      // not a LinearLayout.
      return new PagePlaylistsBinding((LinearLayout) rootView, sortButton, playlistsList, emptyView, createPlaylistButton, favoriteTile, mostPlayedTile, lastAddedTile, recentTile);
    }
    // Example: if recent_tile alone is absent, the first seven lookups pass and the message names
    // R.id.recent_tile.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
