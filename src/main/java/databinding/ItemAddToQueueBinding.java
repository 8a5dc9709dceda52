/*
 * Holds the five child views of the item_add_to_queue row plus its LinearLayout root: two icons,
 * title and description text, and an image named pbCacProgress. The inflate overloads build the
 * row and hand it to bind, which fails on the first child it cannot find and otherwise passes them
 * all to the private constructor. The fields are final and public, so holders read them directly.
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

/** A song list's row (SongListAdapter type 0: a playlist, the favourites). */
public final class ItemAddToQueueBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView iconCac;

  @NonNull
  public final ImageView imageCacIcon;

  @NonNull
  public final TextView cacText;

  @NonNull
  public final TextView cacDesc;

  /**
   * Declared as an ImageView; the view with id pb_cac_progress must be one for bind to succeed.
   */
  @NonNull
  public final ImageView pbCacProgress;

  private ItemAddToQueueBinding(@NonNull LinearLayout rootView, @NonNull ImageView iconCac, @NonNull ImageView imageCacIcon, @NonNull TextView cacText, @NonNull TextView cacDesc, @NonNull ImageView pbCacProgress) {
    this.rootView = rootView;
    this.iconCac = iconCac;
    this.imageCacIcon = imageCacIcon;
    this.cacText = cacText;
    this.cacDesc = cacDesc;
    this.pbCacProgress = pbCacProgress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAddToQueueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAddToQueueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is created detached. Only a true attachToParent adds it to the parent, which must
    // then be non-null.
    View root = inflater.inflate(R.layout.item_add_to_queue, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAddToQueueBinding bind(@NonNull View rootView) {
    // The body of this method is written like generated view binding code: each required view is
    // looked up by id, and the first one missing is named in the exception.
    int id;
    // id is declared outside the labelled block because the error path after it reads the id of
    // the lookup that failed.
    missingId: {
      id = R.id.icon_cac;
      ImageView iconCac = rootView.findViewById(id);
      if (iconCac == null) {
        break missingId;
      }

      id = R.id.image_cac_icon;
      ImageView imageCacIcon = rootView.findViewById(id);
      if (imageCacIcon == null) {
        break missingId;
      }

      id = R.id.cac_text;
      TextView cacText = rootView.findViewById(id);
      if (cacText == null) {
        break missingId;
      }

      id = R.id.cac_desc;
      TextView cacDesc = rootView.findViewById(id);
      if (cacDesc == null) {
        break missingId;
      }

      id = R.id.pb_cac_progress;
      ImageView pbCacProgress = rootView.findViewById(id);
      if (pbCacProgress == null) {
        break missingId;
      }

      return new ItemAddToQueueBinding((LinearLayout) rootView, iconCac, imageCacIcon, cacText, cacDesc, pbCacProgress);
    }
    // getResourceName turns the numeric id into its package:type/entry name so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
