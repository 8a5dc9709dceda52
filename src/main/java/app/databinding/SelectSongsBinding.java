/*
 * Binds the song multi-select screen's layout into fields for its header controls, song list and
 * action labels. inflate inflates select_songs and calls bind. Callers can also call bind directly
 * on an existing root. bind requires all eight views and a LinearLayout root, and throws rather
 * than return a partial binding.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.pelnotra.music.app.R;

public final class SelectSongsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView checkAllIcon;

  @NonNull
  public final TextView actionPlay;

  @NonNull
  public final TextView actionAddToPlaylist;

  @NonNull
  public final TextView actionDelete;

  @NonNull
  public final TextView actionMore;

  @NonNull
  public final RecyclerView songList;

  @NonNull
  public final TextView countText;

  @NonNull
  public final ImageView backButton;

  private SelectSongsBinding(@NonNull LinearLayout rootView, @NonNull ImageView checkAllIcon, @NonNull TextView actionPlay, @NonNull TextView actionAddToPlaylist, @NonNull TextView actionDelete, @NonNull TextView actionMore, @NonNull RecyclerView songList, @NonNull TextView countText, @NonNull ImageView backButton) {
    // Fields are assigned in a different order from the parameters; only the names matter, so
    // nothing depends on this order.
    this.backButton = backButton;
    this.countText = countText;
    this.songList = songList;
    this.rootView = rootView;
    this.checkAllIcon = checkAllIcon;
    this.actionPlay = actionPlay;
    this.actionAddToPlaylist = actionAddToPlaylist;
    this.actionDelete = actionDelete;
    this.actionMore = actionMore;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectSongsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectSongsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the inflated root itself, and a non-null parent only lends its layout
    // params.
    View root = inflater.inflate(R.layout.select_songs, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectSongsBinding bind(@NonNull View rootView) {
    // The body of this method is written like generated view binding code: each required view is
    // looked up by id, and the first one missing is named in the exception.
    int id;
    // Before each lookup, id is set to the id about to be tried, so a break leaves it naming the
    // failed view for the code after this block.
    missingId: {
      id = R.id.check_all_icon;
      ImageView checkAllIcon = rootView.findViewById(id);
      if (checkAllIcon == null) {
        break missingId;
      }

      id = R.id.action_play;
      TextView actionPlay = rootView.findViewById(id);
      if (actionPlay == null) {
        break missingId;
      }

      id = R.id.action_add_to_playlist;
      TextView actionAddToPlaylist = rootView.findViewById(id);
      if (actionAddToPlaylist == null) {
        break missingId;
      }

      id = R.id.action_delete;
      TextView actionDelete = rootView.findViewById(id);
      if (actionDelete == null) {
        break missingId;
      }

      id = R.id.action_more;
      TextView actionMore = rootView.findViewById(id);
      if (actionMore == null) {
        break missingId;
      }

      id = R.id.song_list;
      RecyclerView songList = rootView.findViewById(id);
      if (songList == null) {
        break missingId;
      }

      id = R.id.count_text;
      TextView countText = rootView.findViewById(id);
      if (countText == null) {
        break missingId;
      }

      id = R.id.back_button;
      ImageView backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      // Five TextView and two ImageView arguments share types, so a swapped position would still
      // compile but bind the wrong views.
      return new SelectSongsBinding((LinearLayout) rootView, checkAllIcon, actionPlay, actionAddToPlaylist, actionDelete, actionMore, songList, countText, backButton);
    }
    // getResourceName renders the failed id in package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
