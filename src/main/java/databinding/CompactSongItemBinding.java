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

/** The search-result row and the album or artist list row (layout compact_song_item, list_album_item). */
public final class CompactSongItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final ImageView moreButton;

  private CompactSongItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView coverImage, @NonNull TextView labelText, @NonNull TextView infoText, @NonNull ImageView moreButton) {
    this.rootView = rootView;
    this.coverImage = coverImage;
    this.labelText = labelText;
    this.infoText = infoText;
    this.moreButton = moreButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CompactSongItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CompactSongItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates compact_song_item, whichever helper is later used to bind it.
    View root = inflater.inflate(R.layout.compact_song_item, parent, false);
    if (attachToParent) {
      // A null parent together with attachToParent true throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CompactSongItemBinding bind(@NonNull View rootView) {
    // The body of this method is written like generated view binding code: each required view is
    // looked up by id, and the first one missing is named in the exception.
    int id;
    // All four views are required. The first absent id, in this order, is the one named in the
    // exception.
    missingId: {
      id = R.id.cover_image;
      ImageView coverImage = rootView.findViewById(id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.label_text;
      TextView labelText = rootView.findViewById(id);
      if (labelText == null) {
        break missingId;
      }

      id = R.id.info_text;
      TextView infoText = rootView.findViewById(id);
      if (infoText == null) {
        break missingId;
      }

      id = R.id.more_button;
      ImageView moreButton = rootView.findViewById(id);
      if (moreButton == null) {
        break missingId;
      }

      // The row root must be a LinearLayout, or this cast throws ClassCastException.
      return new CompactSongItemBinding((LinearLayout) rootView, coverImage, labelText, infoText, moreButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /** Binds a search-result row (songs, albums and artists found); the row is this layout. */
  @NonNull
  public static CompactSongItemBinding bindSearchResult(@NonNull View rootView) {
    // Runs exactly the same checks as bind, so a search row needs all four ids and a LinearLayout
    // root.
    return bind(rootView);
  }

  /** Binds an album or artist list row; the list layout is an alias of this one. */
  @NonNull
  public static CompactSongItemBinding bindListItem(@NonNull View rootView) {
    // Same as bind: a list row without cover_image, label_text, info_text or more_button throws
    // NullPointerException.
    return bind(rootView);
  }
}
