/*
 * Binds one grid cell of the grid_album_item layout: a cover image, title and count text and a
 * more button in a LinearLayout. The inflate overloads build the cell and call bind, which
 * validates the four children in order and creates the binding. Holding the binding spares
 * repeated findViewById calls on the same cell.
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

public final class GridAlbumItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView countText;

  @NonNull
  public final ImageView moreButton;

  private GridAlbumItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView coverImage, @NonNull TextView titleText, @NonNull TextView countText, @NonNull ImageView moreButton) {
    this.rootView = rootView;
    this.coverImage = coverImage;
    this.titleText = titleText;
    this.countText = countText;
    this.moreButton = moreButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GridAlbumItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent given, the cell's root gets no layout params from a container until it is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GridAlbumItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attached by the inflater. When attachToParent is true the parent must be non-null for
    // the addView call that follows.
    View root = inflater.inflate(R.layout.grid_album_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GridAlbumItemBinding bind(@NonNull View rootView) {
    // The body of this method is written like generated view binding code: each required view is
    // looked up by id, and the first one missing is named in the exception.
    int id;
    // If cover_image is absent the block is left at once and later ids are not checked, so at most
    // one absent view is reported per call.
    missingId: {
      id = R.id.cover_image;
      ImageView coverImage = rootView.findViewById(id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.count_text;
      TextView countText = rootView.findViewById(id);
      if (countText == null) {
        break missingId;
      }

      id = R.id.more_button;
      ImageView moreButton = rootView.findViewById(id);
      if (moreButton == null) {
        break missingId;
      }

      return new GridAlbumItemBinding((LinearLayout) rootView, coverImage, titleText, countText, moreButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
