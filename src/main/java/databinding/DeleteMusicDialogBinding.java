/*
 * Builds and holds the delete_music_dialog views: a message line plus delete and cancel buttons,
 * all TextViews under a LinearLayout root. inflate creates the view tree and hands it to bind, and
 * bind can also wrap a tree inflated elsewhere. bind throws before construction if any of the
 * three ids is absent, so the fields are never null.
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

public final class DeleteMusicDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView deleteButton;

  @NonNull
  public final TextView cancelButton;

  private DeleteMusicDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView messageText, @NonNull TextView deleteButton, @NonNull TextView cancelButton) {
    this.rootView = rootView;
    this.messageText = messageText;
    this.deleteButton = deleteButton;
    this.cancelButton = cancelButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeleteMusicDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeleteMusicDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is a separate step below and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.delete_music_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeleteMusicDialogBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and stop at the first miss, and id still holds that id when
    // control reaches the message after the block.
    missingId: {
      id = R.id.message_text;
      TextView messageText = rootView.findViewById(id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.delete_button;
      TextView deleteButton = rootView.findViewById(id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      TextView cancelButton = rootView.findViewById(id);
      if (cancelButton == null) {
        break missingId;
      }

      return new DeleteMusicDialogBinding((LinearLayout) rootView, messageText, deleteButton, cancelButton);
    }
    // getResourceName turns the int id into package:type/entry form, so the message ends in
    // id/cancel_button when only the cancel button is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
