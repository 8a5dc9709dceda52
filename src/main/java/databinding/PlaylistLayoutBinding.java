/*
 * Wraps the playlist_layout layout, a LinearLayout with two images and two texts, in an object
 * whose public final fields point at those children. Inflating goes through the three-argument
 * inflate, which always delegates to bind, so every path fails the same way when the XML lacks an
 * expected id. A caller that reuses the inflated row can keep this object and read the fields
 * instead of repeating findViewById.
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

public final class PlaylistLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView playlistCover;

  @NonNull
  public final TextView playlistName;

  @NonNull
  public final TextView genreDetail;

  @NonNull
  public final ImageView loadButton;

  private PlaylistLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView playlistCover, @NonNull TextView playlistName, @NonNull TextView genreDetail, @NonNull ImageView loadButton) {
    this.rootView = rootView;
    this.playlistCover = playlistCover;
    this.playlistName = playlistName;
    this.genreDetail = genreDetail;
    this.loadButton = loadButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlaylistLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is left detached and without parent-derived layout params; the caller decides where
    // and how to add getRoot().
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlaylistLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so the inflater returns the inflated root itself, which
    // bind needs as the search root and as the value of getRoot().
    View root = inflater.inflate(R.layout.playlist_layout, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, otherwise addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlaylistLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is written like generated view binding code: each required view is
    // looked up by id, and the first one missing is named in the exception.
    int id;
    missingId: {
      // The lookups run in a fixed order, so if playlist_cover and load_button were both absent,
      // only playlist_cover would appear in the exception.
      id = R.id.playlist_cover;
      ImageView playlistCover = rootView.findViewById(id);
      if (playlistCover == null) {
        break missingId;
      }

      id = R.id.playlist_name;
      TextView playlistName = rootView.findViewById(id);
      if (playlistName == null) {
        break missingId;
      }

      id = R.id.genre_detail;
      TextView genreDetail = rootView.findViewById(id);
      if (genreDetail == null) {
        break missingId;
      }

      id = R.id.load_button;
      ImageView loadButton = rootView.findViewById(id);
      if (loadButton == null) {
        break missingId;
      }

      // This line is reached only after all four lookups succeeded, which is why every field can
      // be marked @NonNull; a root that is not a LinearLayout throws ClassCastException here.
      return new PlaylistLayoutBinding((LinearLayout) rootView, playlistCover, playlistName, genreDetail, loadButton);
    }
    // getResourceName turns the numeric id held in id into its package:type/entry name, so the
    // exception text identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
