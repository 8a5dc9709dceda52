/*
 * Looks up the artist screen's six views once: a status-bar view, a back image, the artist name
 * and song count texts, and two RecyclerViews for songs and albums. inflate creates the tree and
 * hands it to bind, which checks the ids in declaration order and returns a binding only when all
 * are found; otherwise it throws with the missing id's resource name.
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

/** View binding of layout/view_artist.xml. */
public final class ViewArtistBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View viewStatusBar;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final TextView tvArtistName;

  @NonNull
  public final TextView tvSongCount;

  @NonNull
  public final RecyclerView rvSongs;

  @NonNull
  public final RecyclerView rvAlbums;

  private ViewArtistBinding(@NonNull LinearLayout rootView, @NonNull View viewStatusBar, @NonNull ImageView btnBack, @NonNull TextView tvArtistName, @NonNull TextView tvSongCount, @NonNull RecyclerView rvSongs, @NonNull RecyclerView rvAlbums) {
    this.rootView = rootView;
    this.viewStatusBar = viewStatusBar;
    this.btnBack = btnBack;
    this.tvArtistName = tvArtistName;
    this.tvSongCount = tvSongCount;
    this.rvSongs = rvSongs;
    this.rvAlbums = rvAlbums;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewArtistBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root comes back detached and its own layout_ attributes are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewArtistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToRoot false gives the root proper layout params, while
    // the addView below decides attachment; attachToParent true with a null parent throws at
    // addView.
    View root = inflater.inflate(R.layout.view_artist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewArtistBinding bind(@NonNull View rootView) {
    // Written like generated view binding code: each required view is looked up by id, and the
    // first one missing is named in the exception.
    int id;
    missingId: {
      id = R.id.view_status_bar;
      // view_status_bar is typed as a plain View, so any widget under that id is accepted.
      View viewStatusBar = rootView.findViewById(id);
      if (viewStatusBar == null) {
        break missingId;
      }

      id = R.id.btn_back;
      ImageView btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.tv_artist_name;
      TextView tvArtistName = rootView.findViewById(id);
      if (tvArtistName == null) {
        break missingId;
      }

      id = R.id.tv_song_count;
      TextView tvSongCount = rootView.findViewById(id);
      if (tvSongCount == null) {
        break missingId;
      }

      id = R.id.rv_songs;
      RecyclerView rvSongs = rootView.findViewById(id);
      if (rvSongs == null) {
        break missingId;
      }

      id = R.id.rv_albums;
      RecyclerView rvAlbums = rootView.findViewById(id);
      if (rvAlbums == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed; the cast throws ClassCastException if the
      // layout root is not a LinearLayout.
      return new ViewArtistBinding((LinearLayout) rootView, viewStatusBar, btnBack, tvArtistName, tvSongCount, rvSongs, rvAlbums);
    }
    // For example, a layout missing rv_songs reports rv_songs even if rv_albums is missing too,
    // because lookup stops at the first gap.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
