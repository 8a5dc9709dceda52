/*
 * Turns the playlist_dialog layout into an object that holds typed references to its root
 * LinearLayout, a text field and a save button. Both inflate overloads end in bind, which can also
 * be called alone on a root that is already inflated. Once bind has found every required child,
 * the instance only hands out those references and does no further work.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.pelnotra.music.app.R;

public final class PlaylistDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText playlistNameEdit;

  @NonNull
  public final Button saveButton;

  private PlaylistDialogBinding(@NonNull LinearLayout rootView, @NonNull EditText playlistNameEdit, @NonNull Button saveButton) {
    this.saveButton = saveButton;
    this.rootView = rootView;
    this.playlistNameEdit = playlistNameEdit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlaylistDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout params from, so the root's own
    // layout_* attributes from the XML are dropped until it is added to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlaylistDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false still lets the inflater generate layout params suited
    // to parent, while the manual addView below keeps the returned view the inflated root rather
    // than parent.
    View root = inflater.inflate(R.layout.playlist_dialog, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, so parent must be non-null in that case or this
      // call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlaylistDialogBinding bind(@NonNull View rootView) {
    // The body of this method is written like generated view binding code: each required view is
    // looked up by id, and the first one missing is named in the exception.
    int id;
    missingId: {
      id = R.id.playlist_name_edit;
      EditText playlistNameEdit = rootView.findViewById(id);
      if (playlistNameEdit == null) {
        break missingId;
      }

      id = R.id.save_button;
      Button saveButton = rootView.findViewById(id);
      if (saveButton == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a LinearLayout; any other root class
      // fails here with ClassCastException.
      return new PlaylistDialogBinding((LinearLayout) rootView, playlistNameEdit, saveButton);
    }
    // id still holds the lookup that failed; for example, if playlist_name_edit exists but
    // save_button does not, the message names save_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
