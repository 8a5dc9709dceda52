/*
 * Holds the folder_view layout's root LinearLayout and its eight child views as final fields.
 * Either inflate overload inflates the layout and passes the root to bind, which finds each view
 * by id and calls the private constructor, so bind is the only way a binding is built. A missing
 * view stops bind with an exception instead of leaving a null field.
 */
package i9;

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

public final class FolderViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View viewSystemBar;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvFolderName;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final ImageView ivShuffle;

  @NonNull
  public final RecyclerView rvSongs;

  @NonNull
  public final TextView countText;

  private FolderViewBinding(@NonNull LinearLayout rootView, @NonNull View viewSystemBar, @NonNull ImageView ivBack, @NonNull TextView tvFolderName, @NonNull ImageView ivMore, @NonNull ImageView ivPlay, @NonNull ImageView ivShuffle, @NonNull RecyclerView rvSongs, @NonNull TextView countText) {
    this.rootView = rootView;
    this.viewSystemBar = viewSystemBar;
    this.ivBack = ivBack;
    this.tvFolderName = tvFolderName;
    this.ivMore = ivMore;
    this.ivPlay = ivPlay;
    this.ivShuffle = ivShuffle;
    this.rvSongs = rvSongs;
    this.countText = countText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FolderViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FolderViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets parent shape the root's layout params.
    // Attaching is then done by hand only when attachToParent is true, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.folder_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FolderViewBinding bind(@NonNull View rootView) {
    // The body of this method is written like generated view binding code: each required view is
    // looked up by id, and the first one missing is named in the exception.
    int id;
    missingId: {
      id = R.id.view_system_bar;
      // The lookups run in this order, so if both tv_folder_name and rv_songs are missing, only
      // tv_folder_name is reported and the later ids are never searched.
      View viewSystemBar = rootView.findViewById(id);
      if (viewSystemBar == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.tv_folder_name;
      TextView tvFolderName = rootView.findViewById(id);
      if (tvFolderName == null) {
        break missingId;
      }

      id = R.id.iv_more;
      ImageView ivMore = rootView.findViewById(id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.iv_play;
      ImageView ivPlay = rootView.findViewById(id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.iv_shuffle;
      ImageView ivShuffle = rootView.findViewById(id);
      if (ivShuffle == null) {
        break missingId;
      }

      id = R.id.rv_songs;
      RecyclerView rvSongs = rootView.findViewById(id);
      if (rvSongs == null) {
        break missingId;
      }

      id = R.id.count_text;
      TextView countText = rootView.findViewById(id);
      if (countText == null) {
        break missingId;
      }

      // The root itself must be a LinearLayout, or this cast throws ClassCastException even when
      // all eight views are found.
      return new FolderViewBinding((LinearLayout) rootView, viewSystemBar, ivBack, tvFolderName, ivMore, ivPlay, ivShuffle, rvSongs, countText);
    }
    // id still holds the id that failed, and getResourceName turns it into the package:type/name
    // form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
