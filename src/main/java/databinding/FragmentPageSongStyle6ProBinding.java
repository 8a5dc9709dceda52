/*
 * Gives typed access to the views of the fragment_page_song_style6_pro layout inside a
 * LinearLayout root. These are a song indicator, a CircleLineVisualizer, a cover image, title and
 * artist text and a CustomSeekBar. The two inflate methods create the view tree and pass it to
 * bind, which checks all six children before building the binding through the private constructor.
 * The fields are final, so a binding never switches to other views.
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
import androidx.viewbinding.ViewBinding;
import com.pelnotra.music.app.R;
import com.pelnotra.music.app.ui.activity.playmusic.CircleLineVisualizer;
import com.pelnotra.music.app.ui.common.CustomSeekBar;

public final class FragmentPageSongStyle6ProBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as plain View, so the layout may use any view class for the indicator without breaking
   * the lookup.
   */
  @NonNull
  public final View songIndicator;

  @NonNull
  public final CircleLineVisualizer visualizer;

  @NonNull
  public final ImageView imageCover;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvArtist;

  @NonNull
  public final CustomSeekBar seekBar;

  private FragmentPageSongStyle6ProBinding(@NonNull LinearLayout rootView, @NonNull View songIndicator, @NonNull CircleLineVisualizer visualizer, @NonNull ImageView imageCover, @NonNull TextView tvTitle, @NonNull TextView tvArtist, @NonNull CustomSeekBar seekBar) {
    this.rootView = rootView;
    this.songIndicator = songIndicator;
    this.visualizer = visualizer;
    this.imageCover = imageCover;
    this.tvTitle = tvTitle;
    this.tvArtist = tvArtist;
    this.seekBar = seekBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPageSongStyle6ProBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPageSongStyle6ProBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false even when a parent is given, so the parent only supplies layout
    // params. A true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_page_song_style6_pro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPageSongStyle6ProBinding bind(@NonNull View rootView) {
    // The body of this method is written like generated view binding code: each required view is
    // looked up by id, and the first one missing is named in the exception.
    int id;
    // Lookups run in field order. If image_cover and tv_title were both absent, id would still be
    // image_cover when the block is left, and that name is the one reported.
    missingId: {
      id = R.id.song_indicator;
      View songIndicator = rootView.findViewById(id);
      if (songIndicator == null) {
        break missingId;
      }

      id = R.id.visualizer;
      CircleLineVisualizer visualizer = rootView.findViewById(id);
      if (visualizer == null) {
        break missingId;
      }

      id = R.id.image_cover;
      ImageView imageCover = rootView.findViewById(id);
      if (imageCover == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_artist;
      TextView tvArtist = rootView.findViewById(id);
      if (tvArtist == null) {
        break missingId;
      }

      id = R.id.seek_bar;
      CustomSeekBar seekBar = rootView.findViewById(id);
      if (seekBar == null) {
        break missingId;
      }

      // Casting fails with ClassCastException if bind is handed a view whose class is not
      // LinearLayout.
      return new FragmentPageSongStyle6ProBinding((LinearLayout) rootView, songIndicator, visualizer, imageCover, tvTitle, tvArtist, seekBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
