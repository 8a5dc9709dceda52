/*
 * Binds the activity_view layout under a LinearLayout root: a top spacer View, a back image,
 * album-name and song-count texts, play-all and shuffle texts, and a RecyclerView for the album
 * list. inflate builds the tree and forwards it to bind, which resolves the seven ids in
 * declaration order and constructs the binding only after every lookup succeeds. A missing id ends
 * binding with a NullPointerException that carries its resource name.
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

/**
 * Tied to R.layout.activity_view; getRoot returns its LinearLayout root.
 */
public final class ActivityViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as plain View, so any widget with the space_top_view id satisfies the lookup.
   */
  @NonNull
  public final View spaceTopView;

  @NonNull
  public final ImageView btnViewBack;

  @NonNull
  public final TextView tvAlbumName;

  @NonNull
  public final TextView tvSongCount;

  @NonNull
  public final TextView btnPlayAll;

  @NonNull
  public final TextView btnShuffle;

  @NonNull
  public final RecyclerView viewListOfAlbum;

  private ActivityViewBinding(@NonNull LinearLayout rootView, @NonNull View spaceTopView, @NonNull ImageView btnViewBack, @NonNull TextView tvAlbumName, @NonNull TextView tvSongCount, @NonNull TextView btnPlayAll, @NonNull TextView btnShuffle, @NonNull RecyclerView viewListOfAlbum) {
    this.rootView = rootView;
    this.spaceTopView = spaceTopView;
    this.btnViewBack = btnViewBack;
    this.tvAlbumName = tvAlbumName;
    this.tvSongCount = tvSongCount;
    this.btnPlayAll = btnPlayAll;
    this.btnShuffle = btnShuffle;
    this.viewListOfAlbum = viewListOfAlbum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters here. addView attaches the root when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityViewBinding bind(@NonNull View rootView) {
    // The body of this method is written like generated view binding code: each required view is
    // looked up by id, and the first one missing is named in the exception.
    int id;
    missingId: {
      // Each miss breaks out with id still naming that view. For instance, with every id present
      // except btn_shuffle, five lookups succeed, the sixth fails, and the message names
      // btn_shuffle's resource.
      id = R.id.space_top_view;
      View spaceTopView = rootView.findViewById(id);
      if (spaceTopView == null) {
        break missingId;
      }

      id = R.id.btn_view_back;
      ImageView btnViewBack = rootView.findViewById(id);
      if (btnViewBack == null) {
        break missingId;
      }

      id = R.id.tv_album_name;
      TextView tvAlbumName = rootView.findViewById(id);
      if (tvAlbumName == null) {
        break missingId;
      }

      id = R.id.tv_song_count;
      TextView tvSongCount = rootView.findViewById(id);
      if (tvSongCount == null) {
        break missingId;
      }

      id = R.id.btn_play_all;
      TextView btnPlayAll = rootView.findViewById(id);
      if (btnPlayAll == null) {
        break missingId;
      }

      id = R.id.btn_shuffle;
      TextView btnShuffle = rootView.findViewById(id);
      if (btnShuffle == null) {
        break missingId;
      }

      id = R.id.view_list_of_album;
      RecyclerView viewListOfAlbum = rootView.findViewById(id);
      if (viewListOfAlbum == null) {
        break missingId;
      }

      return new ActivityViewBinding((LinearLayout) rootView, spaceTopView, btnViewBack, tvAlbumName, tvSongCount, btnPlayAll, btnShuffle, viewListOfAlbum);
    }
    // getResourceName yields the package:type/entry form, so the message identifies the id by name
    // rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
