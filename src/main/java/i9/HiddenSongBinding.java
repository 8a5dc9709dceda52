/*
 * Holds the hidden_song layout's root LinearLayout and eight child views, among them the song
 * list, the empty-state layout, the header buttons and a seek bar. inflate inflates the layout,
 * attaches it on request and passes the root to bind. bind looks up every view by id and calls the
 * private constructor, and no other path builds a binding. Each field is final and set once there.
 */
package i9;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import androidx.annotation.NonNull;
import android.widget.TextView;
import android.widget.ImageView;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.pelnotra.music.app.R;

public final class HiddenSongBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView songList;

  @NonNull
  public final LinearLayout emptyLayout;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView countText;

  @NonNull
  public final ImageView selectButton;

  @NonNull
  public final ImageView sortButton;

  @NonNull
  public final ImageView moreButton;

  @NonNull
  public final SeekBar seekBar;

  /**
   * Arguments are assigned by name, so the order the fields are set in has no effect.
   */
  private HiddenSongBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView songList, @NonNull LinearLayout emptyLayout, @NonNull ImageView backButton, @NonNull TextView countText,
      @NonNull ImageView selectButton, @NonNull ImageView sortButton, @NonNull ImageView moreButton,
      @NonNull SeekBar seekBar) {
    this.countText = countText;
    this.selectButton = selectButton;
    this.sortButton = sortButton;
    this.moreButton = moreButton;
    this.seekBar = seekBar;
    this.backButton = backButton;
    this.rootView = rootView;
    this.songList = songList;
    this.emptyLayout = emptyLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HiddenSongBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HiddenSongBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. The root is added to it afterwards, and only
    // when attachToParent is true, which then requires parent to be non-null.
    View root = inflater.inflate(R.layout.hidden_song, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HiddenSongBinding bind(@NonNull View rootView) {
    // The body of this method is written like generated view binding code: each required view is
    // looked up by id, and the first one missing is named in the exception.
    int id;
    missingId: {
      id = R.id.song_list;
      RecyclerView songList = rootView.findViewById(id);
      if (songList == null) {
        break missingId;
      }

      id = R.id.empty_layout;
      // Assigning the found view to a LinearLayout casts it, so a view with this id of another
      // type throws ClassCastException rather than being reported as missing.
      LinearLayout emptyLayout = rootView.findViewById(id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.back_button;
      ImageView backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.count_text;
      TextView countText = rootView.findViewById(id);
      if (countText == null) {
        break missingId;
      }

      id = R.id.select_button;
      ImageView selectButton = rootView.findViewById(id);
      if (selectButton == null) {
        break missingId;
      }

      id = R.id.sort_button;
      ImageView sortButton = rootView.findViewById(id);
      if (sortButton == null) {
        break missingId;
      }

      id = R.id.more_button;
      ImageView moreButton = rootView.findViewById(id);
      if (moreButton == null) {
        break missingId;
      }

      // If only seek_bar is absent, all seven earlier lookups succeed and the exception names
      // seek_bar, the last id tried.
      id = R.id.seek_bar;
      SeekBar seekBar = rootView.findViewById(id);
      if (seekBar == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout, so a layout whose root is another view type fails here.
      return new HiddenSongBinding((LinearLayout) rootView, songList, emptyLayout, backButton, countText,
          selectButton, sortButton, moreButton, seekBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
