/*
 * Binds the song-selection layout under a LinearLayout root: a back image, a select-all image, a
 * count text, the songs RecyclerView, a create-playlist text and a bottom spacer. inflate builds
 * the tree and forwards it to bind, which resolves six ids in order and constructs the binding
 * only when every one is present. The constructor also fills two extra public fields from the same
 * objects, so each of those pairs names a single view.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.pelnotra.music.app.R;

public final class ActivitySelectFromScanedSongsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView selectAllCheckbox;

  @NonNull
  public final TextView songCountTextView;

  @NonNull
  public final RecyclerView songsList;

  @NonNull
  public final TextView createPlaylistButton;

  @NonNull
  public final View bottomSpace;

  /**
   * Not looked up separately: the constructor assigns it the selectAllCheckbox view. Both fields
   * therefore refer to the same ImageView, and a listener set through one is seen through the
   * other.
   */
  @NonNull
  public final ImageView imgSelectAll;

  /**
   * Same object as createPlaylistButton, assigned in the constructor rather than found by id.
   */
  @NonNull
  public final TextView btnAddSongs;

  private ActivitySelectFromScanedSongsBinding(@NonNull LinearLayout rootView, @NonNull ImageView backButton, @NonNull ImageView selectAllCheckbox, @NonNull TextView songCountTextView, @NonNull RecyclerView songsList, @NonNull TextView createPlaylistButton, @NonNull View bottomSpace) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.selectAllCheckbox = selectAllCheckbox;
    this.songCountTextView = songCountTextView;
    this.songsList = songsList;
    this.createPlaylistButton = createPlaylistButton;
    this.bottomSpace = bottomSpace;
    // These two assignments create the alias fields. bind passes only six views, so the layout
    // needs no separate ids for them.
    this.imgSelectAll = selectAllCheckbox;
    this.btnAddSongs = createPlaylistButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectFromScanedSongsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectFromScanedSongsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent shapes layout parameters only. The addView below
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_select_from_scaned_songs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectFromScanedSongsBinding bind(@NonNull View rootView) {
    // The body of this method is written like generated view binding code: each required view is
    // looked up by id, and the first one missing is named in the exception.
    int id;
    missingId: {
      id = R.id.back_button;
      ImageView backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      // Runs after back_button succeeds. A miss here leaves id at select_all_checkbox, so the
      // exception names it even though back_button was found.
      id = R.id.select_all_checkbox;
      ImageView selectAllCheckbox = rootView.findViewById(id);
      if (selectAllCheckbox == null) {
        break missingId;
      }

      id = R.id.song_count_text_view;
      TextView songCountTextView = rootView.findViewById(id);
      if (songCountTextView == null) {
        break missingId;
      }

      id = R.id.songs_list;
      RecyclerView songsList = rootView.findViewById(id);
      if (songsList == null) {
        break missingId;
      }

      id = R.id.create_playlist_button;
      TextView createPlaylistButton = rootView.findViewById(id);
      if (createPlaylistButton == null) {
        break missingId;
      }

      id = R.id.bottom_space;
      View bottomSpace = rootView.findViewById(id);
      if (bottomSpace == null) {
        break missingId;
      }

      return new ActivitySelectFromScanedSongsBinding((LinearLayout) rootView, backButton, selectAllCheckbox, songCountTextView, songsList, createPlaylistButton, bottomSpace);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
