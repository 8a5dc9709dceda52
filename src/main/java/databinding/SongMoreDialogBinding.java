/*
 * Wraps the song_more_dialog layout and exposes the song title text and the LinearLayout that
 * holds the menu rows. inflate builds the view tree and passes it to bind, which resolves both
 * children by id before any binding exists.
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

public final class SongMoreDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView songTitle;

  @NonNull
  public final LinearLayout menuList;

  private SongMoreDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView songTitle, @NonNull LinearLayout menuList) {
    this.rootView = rootView;
    this.songTitle = songTitle;
    this.menuList = menuList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SongMoreDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SongMoreDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; the view is added below when asked, and a null
    // parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.song_more_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SongMoreDialogBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this labeled block with id still set to that view, so the
    // message names the first missing view, checking song_title before menu_list.
    missingId: {
      id = R.id.song_title;
      TextView songTitle = rootView.findViewById(id);
      if (songTitle == null) {
        break missingId;
      }

      id = R.id.menu_list;
      LinearLayout menuList = rootView.findViewById(id);
      if (menuList == null) {
        break missingId;
      }

      return new SongMoreDialogBinding((LinearLayout) rootView, songTitle, menuList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
