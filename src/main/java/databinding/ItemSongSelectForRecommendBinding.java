/*
 * Keeps the icon, title, artist and remove button of the item_song_select_for_recommend row
 * together with its LinearLayout root. inflate builds the row, and bind resolves each child by id,
 * refusing to build a binding unless all four are found. The result is immutable and only returns
 * the views. No listeners or text are set here; whoever holds the binding fills and wires the
 * views.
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

/** A song row of SongListAdapter (layout item_song_select_for_recommend); the adapter names it CompactSongItemBinding. */
public final class ItemSongSelectForRecommendBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgIcon;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final TextView txtArtist;

  @NonNull
  public final ImageView buttonRemoveItem;

  private ItemSongSelectForRecommendBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgIcon, @NonNull TextView txtTitle, @NonNull TextView txtArtist, @NonNull ImageView buttonRemoveItem) {
    this.rootView = rootView;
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
  public static ItemSongSelectForRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSongSelectForRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false and a possibly null parent. When attachToParent is true, the
    // following addView needs a real parent.
    View root = inflater.inflate(R.layout.item_song_select_for_recommend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSongSelectForRecommendBinding bind(@NonNull View rootView) {
    // Written like generated view binding code: each required view is looked up by id, and the
    // first one missing is named in the exception.
    int id;
    missingId: {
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

      // This is the last check, so reaching the constructor means all four ids were present.
      id = R.id.button_remove_item;
      ImageView buttonRemoveItem = rootView.findViewById(id);
      if (buttonRemoveItem == null) {
        break missingId;
      }

      // The cast makes a root that is not a LinearLayout fail here with ClassCastException rather
      // than later.
      return new ItemSongSelectForRecommendBinding((LinearLayout) rootView, imgIcon, txtTitle, txtArtist, buttonRemoveItem);
    }
    // The name is resolved only on failure, so successful binds never touch Resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
