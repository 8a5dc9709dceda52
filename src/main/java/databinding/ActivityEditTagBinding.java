/*
 * Collects the views of the activity_edit_tag layout into one immutable object: two TextView
 * controls, a NestedScrollView, a CardView, an ImageView, five EditText fields and two plain
 * views. The inflate overloads build the tree from the layout and then call bind, which resolves
 * twelve required child views by id in a fixed order and stops at the first that is absent.
 * Callers read the public final fields after construction, and getRoot hands back the LinearLayout
 * root the tree was bound from.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import com.pelnotra.music.app.R;

public final class ActivityEditTagBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed only as View, so callers must cast it to use any subclass methods; bind checks only that
   * a view with this id exists.
   */
  @NonNull
  public final View editTopAppbar;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnSave;

  @NonNull
  public final NestedScrollView editSongScrollView;

  @NonNull
  public final CardView coverCard;

  @NonNull
  public final ImageView albumArt;

  @NonNull
  public final EditText titleInput;

  @NonNull
  public final EditText albumInput;

  @NonNull
  public final EditText artistInput;

  @NonNull
  public final EditText genreInput;

  @NonNull
  public final EditText tvYear;

  @NonNull
  public final View bottomView;

  private ActivityEditTagBinding(@NonNull LinearLayout rootView, @NonNull View editTopAppbar, @NonNull TextView btnCancel, @NonNull TextView btnSave, @NonNull NestedScrollView editSongScrollView, @NonNull CardView coverCard, @NonNull ImageView albumArt, @NonNull EditText titleInput, @NonNull EditText albumInput, @NonNull EditText artistInput, @NonNull EditText genreInput, @NonNull EditText tvYear, @NonNull View bottomView) {
    this.rootView = rootView;
    this.editTopAppbar = editTopAppbar;
    this.btnCancel = btnCancel;
    this.btnSave = btnSave;
    this.editSongScrollView = editSongScrollView;
    this.coverCard = coverCard;
    this.albumArt = albumArt;
    this.titleInput = titleInput;
    this.albumInput = albumInput;
    this.artistInput = artistInput;
    this.genreInput = genreInput;
    this.tvYear = tvYear;
    this.bottomView = bottomView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditTagBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a root with no parent; the caller is responsible for placing getRoot() in the view
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the root's layout params; attaching is done by hand
    // below, so attachToParent true needs a non-null parent because addView then runs on it.
    View root = inflater.inflate(R.layout.activity_edit_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditTagBinding bind(@NonNull View rootView) {
    // The body of this method is written like generated view binding code: each required view is
    // looked up by id, and the first one missing is named in the exception.
    int id;
    missingId: {
      // Each step stores the id in the shared variable before the lookup, so a break leaves id
      // naming the view that was missing.
      id = R.id.edit_top_appbar;
      View editTopAppbar = rootView.findViewById(id);
      if (editTopAppbar == null) {
        break missingId;
      }

      id = R.id.btn_cancel;
      TextView btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_save;
      TextView btnSave = rootView.findViewById(id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.edit_song_scroll_view;
      NestedScrollView editSongScrollView = rootView.findViewById(id);
      if (editSongScrollView == null) {
        break missingId;
      }

      id = R.id.cover_card;
      CardView coverCard = rootView.findViewById(id);
      if (coverCard == null) {
        break missingId;
      }

      id = R.id.album_art;
      ImageView albumArt = rootView.findViewById(id);
      if (albumArt == null) {
        break missingId;
      }

      id = R.id.title_input;
      EditText titleInput = rootView.findViewById(id);
      if (titleInput == null) {
        break missingId;
      }

      id = R.id.album_input;
      EditText albumInput = rootView.findViewById(id);
      if (albumInput == null) {
        break missingId;
      }

      id = R.id.artist_input;
      EditText artistInput = rootView.findViewById(id);
      if (artistInput == null) {
        break missingId;
      }

      id = R.id.genre_input;
      EditText genreInput = rootView.findViewById(id);
      if (genreInput == null) {
        break missingId;
      }

      id = R.id.tv_year;
      EditText tvYear = rootView.findViewById(id);
      if (tvYear == null) {
        break missingId;
      }

      id = R.id.bottom_view;
      View bottomView = rootView.findViewById(id);
      if (bottomView == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout; the cast fails otherwise even when all twelve
      // children were found.
      return new ActivityEditTagBinding((LinearLayout) rootView, editTopAppbar, btnCancel, btnSave, editSongScrollView, coverCard, albumArt, titleInput, albumInput, artistInput, genreInput, tvYear, bottomView);
    }
    // getResourceName turns the numeric id into its readable name, so a missing album_input, for
    // instance, yields a message ending in id/album_input rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
