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

  @NonNull
  public final ImageView imgIcon;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final TextView txtArtist;

  @NonNull
  public final ImageView buttonRemoveItem;

  private CompactSongItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView coverImage, @NonNull TextView labelText, @NonNull TextView infoText, @NonNull ImageView moreButton, @NonNull ImageView imgIcon, @NonNull TextView txtTitle, @NonNull TextView txtArtist, @NonNull ImageView buttonRemoveItem) {
    this.rootView = rootView;
    this.coverImage = coverImage;
    this.labelText = labelText;
    this.infoText = infoText;
    this.moreButton = moreButton;
    this.imgIcon = imgIcon;
    this.txtTitle = txtTitle;
    this.txtArtist = txtArtist;
    this.buttonRemoveItem = buttonRemoveItem;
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
    View root = inflater.inflate(R.layout.compact_song_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CompactSongItemBinding bind(@NonNull View rootView) {
    // The body of this method is written like generated view binding code: each required view is
    // looked up by id, and the first one missing is named in the exception.
    int id;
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

      id = R.id.img_icon;
      ImageView imgIcon = rootView.findViewById(id);
      if (imgIcon == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = rootView.findViewById(id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.txt_artist;
      TextView txtArtist = rootView.findViewById(id);
      if (txtArtist == null) {
        break missingId;
      }

      id = R.id.button_remove_item;
      ImageView buttonRemoveItem = rootView.findViewById(id);
      if (buttonRemoveItem == null) {
        break missingId;
      }

      return new CompactSongItemBinding((LinearLayout) rootView, coverImage, labelText, infoText, moreButton, imgIcon, txtTitle, txtArtist, buttonRemoveItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /** Binds a search-result row (songs, albums and artists found); the row is this layout. */
  @NonNull
  public static CompactSongItemBinding bindSearchResult(@NonNull View rootView) {
    return bind(rootView);
  }

  /** Binds an album or artist list row; the list layout is an alias of this one. */
  @NonNull
  public static CompactSongItemBinding bindListItem(@NonNull View rootView) {
    return bind(rootView);
  }
}
