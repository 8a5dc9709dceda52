/*
 * Binds lyric_dialog, a LinearLayout root with an EditText for lyric text and a TextView that acts
 * as a save button. inflate builds the view tree and hands it to bind, which fetches both children
 * by id and throws with the name of the first one absent. Callers read and write the text through
 * lyricsEdit and attach a click handler to btnSave.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.pelnotra.music.app.R;

public final class LyricDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText lyricsEdit;

  @NonNull
  public final TextView btnSave;

  private LyricDialogBinding(@NonNull LinearLayout rootView, @NonNull EditText lyricsEdit, @NonNull TextView btnSave) {
    this.rootView = rootView;
    this.lyricsEdit = lyricsEdit;
    this.btnSave = btnSave;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LyricDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LyricDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only for layout params. Attachment is done manually below, which
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.lyric_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LyricDialogBinding bind(@NonNull View rootView) {
    // The body of this method is written like generated view binding code: each required view is
    // looked up by id, and the first one missing is named in the exception.
    int id;
    missingId: {
      id = R.id.lyrics_edit;
      // The assignment casts the found view to EditText, so a view of another type under
      // lyrics_edit throws ClassCastException here.
      EditText lyricsEdit = rootView.findViewById(id);
      if (lyricsEdit == null) {
        break missingId;
      }

      id = R.id.btn_save;
      TextView btnSave = rootView.findViewById(id);
      if (btnSave == null) {
        break missingId;
      }

      return new LyricDialogBinding((LinearLayout) rootView, lyricsEdit, btnSave);
    }
    // The message names lyrics_edit or btn_save depending on where the break happened, because id
    // is reassigned right before each lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
