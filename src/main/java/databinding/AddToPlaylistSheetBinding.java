/*
 * Binds the add-to-playlist sheet under a LinearLayout root: a new-playlist text and a
 * LinearLayout with the playlist_list id. inflate builds the tree and hands it to bind, which
 * returns a binding only when both ids resolve. Otherwise it throws a NullPointerException naming
 * the missing one.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.pelnotra.music.app.R;

public final class AddToPlaylistSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView newPlaylistButton;

  /**
   * Typed as LinearLayout rather than a list widget, so its contents are plain child views.
   */
  @NonNull
  public final LinearLayout playlistList;

  private AddToPlaylistSheetBinding(@NonNull LinearLayout rootView, @NonNull TextView newPlaylistButton, @NonNull LinearLayout playlistList) {
    this.rootView = rootView;
    this.newPlaylistButton = newPlaylistButton;
    this.playlistList = playlistList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddToPlaylistSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddToPlaylistSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached. addView attaches it when attachToParent is true, which requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.add_to_playlist_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddToPlaylistSheetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If new_playlist_button is absent, the break skips the playlist_list lookup and the message
      // names new_playlist_button.
      id = R.id.new_playlist_button;
      TextView newPlaylistButton = rootView.findViewById(id);
      if (newPlaylistButton == null) {
        break missingId;
      }

      id = R.id.playlist_list;
      LinearLayout playlistList = rootView.findViewById(id);
      if (playlistList == null) {
        break missingId;
      }

      return new AddToPlaylistSheetBinding((LinearLayout) rootView, newPlaylistButton, playlistList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
