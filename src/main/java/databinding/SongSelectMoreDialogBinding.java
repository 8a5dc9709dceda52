/*
 * Wraps the song_select_more_dialog layout and holds its menu list container and cancel text.
 * Callers use inflate to create the views or bind to adopt views already inflated; both give the
 * same object, built only when every required child is found.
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

public final class SongSelectMoreDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout menuList;

  @NonNull
  public final TextView cancelButton;

  private SongSelectMoreDialogBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout menuList, @NonNull TextView cancelButton) {
    this.rootView = rootView;
    this.menuList = menuList;
    this.cancelButton = cancelButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SongSelectMoreDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): there is no parent, so the root is returned
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SongSelectMoreDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.song_select_more_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SongSelectMoreDialogBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run menu_list, then cancel_button; a missing view breaks here with its id kept, and
    // that id's resource name goes into the NullPointerException.
    missingId: {
      id = R.id.menu_list;
      LinearLayout menuList = rootView.findViewById(id);
      if (menuList == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      TextView cancelButton = rootView.findViewById(id);
      if (cancelButton == null) {
        break missingId;
      }

      // Casting to LinearLayout means a root of any other type throws ClassCastException.
      return new SongSelectMoreDialogBinding((LinearLayout) rootView, menuList, cancelButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
