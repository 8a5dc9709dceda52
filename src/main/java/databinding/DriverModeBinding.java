/*
 * Binds the driver_mode layout under a LinearLayout root. It holds play/pause, previous, next,
 * shuffle and repeat controls, favorite, queue and lyrics buttons, song name, artist, position and
 * duration texts, a CustomSeekBar and a guideline view. inflate creates the tree, attaches it if
 * asked, and hands it to bind. bind checks all fourteen ids in the order the fields are declared
 * and only then constructs the instance, so every field obtained that way is non-null.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import com.pelnotra.music.app.R;
import com.pelnotra.music.app.ui.common.CustomSeekBar;

public final class DriverModeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView playPauseButton;

  @NonNull
  public final AppCompatImageView previousButton;

  @NonNull
  public final AppCompatImageView shuffleButton;

  @NonNull
  public final AppCompatImageView nextButton;

  @NonNull
  public final AppCompatImageView repeatButton;

  @NonNull
  public final AppCompatImageView favoriteButton;

  @NonNull
  public final AppCompatImageView queueButton;

  @NonNull
  public final TextView songArtistText;

  @NonNull
  public final AppCompatImageView lyricsButton;

  @NonNull
  public final CustomSeekBar seekBar;

  @NonNull
  public final TextView songDurationText;

  @NonNull
  public final TextView songNameText;

  @NonNull
  public final TextView songPositionText;

  /**
   * Typed as plain View, so any widget carrying top_guideline is accepted without a cast failure;
   * bind checks only that it is present.
   */
  @NonNull
  public final View topGuideline;

  /**
   * This constructor is public and checks nothing. Views passed here skip the null and id checks
   * that bind makes, and nothing ties them to rootView's tree.
   */
  public DriverModeBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView playPauseButton, @NonNull AppCompatImageView previousButton, @NonNull AppCompatImageView shuffleButton, @NonNull AppCompatImageView nextButton, @NonNull AppCompatImageView repeatButton, @NonNull AppCompatImageView favoriteButton, @NonNull AppCompatImageView queueButton, @NonNull TextView songArtistText, @NonNull AppCompatImageView lyricsButton, @NonNull CustomSeekBar seekBar, @NonNull TextView songDurationText, @NonNull TextView songNameText, @NonNull TextView songPositionText, @NonNull View topGuideline) {
    this.rootView = rootView;
    this.playPauseButton = playPauseButton;
    this.previousButton = previousButton;
    this.shuffleButton = shuffleButton;
    this.nextButton = nextButton;
    this.repeatButton = repeatButton;
    this.favoriteButton = favoriteButton;
    this.queueButton = queueButton;
    this.songArtistText = songArtistText;
    this.lyricsButton = lyricsButton;
    this.seekBar = seekBar;
    this.songDurationText = songDurationText;
    this.songNameText = songNameText;
    this.songPositionText = songPositionText;
    this.topGuideline = topGuideline;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DriverModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DriverModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false gives the root layout params from it. The separate addView
    // below runs only when attachToParent is true, and then needs a non-null parent.
    View root = inflater.inflate(R.layout.driver_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DriverModeBinding bind(@NonNull View rootView) {
    // The body of this method is written like generated view binding code: each required view is
    // looked up by id, and the first one missing is named in the exception.
    int id;
    // The lookups run in declared field order, and the first null breaks out with id still set to
    // it. For example, a layout missing lyrics_button passes eight checks, fails on the ninth, and
    // the message names lyrics_button.
    missingId: {
      id = R.id.play_pause_button;
      AppCompatImageView playPauseButton = rootView.findViewById(id);
      if (playPauseButton == null) {
        break missingId;
      }

      id = R.id.previous_button;
      AppCompatImageView previousButton = rootView.findViewById(id);
      if (previousButton == null) {
        break missingId;
      }

      id = R.id.shuffle_button;
      AppCompatImageView shuffleButton = rootView.findViewById(id);
      if (shuffleButton == null) {
        break missingId;
      }

      id = R.id.next_button;
      AppCompatImageView nextButton = rootView.findViewById(id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.repeat_button;
      AppCompatImageView repeatButton = rootView.findViewById(id);
      if (repeatButton == null) {
        break missingId;
      }

      id = R.id.favorite_button;
      AppCompatImageView favoriteButton = rootView.findViewById(id);
      if (favoriteButton == null) {
        break missingId;
      }

      id = R.id.queue_button;
      AppCompatImageView queueButton = rootView.findViewById(id);
      if (queueButton == null) {
        break missingId;
      }

      id = R.id.song_artist_text;
      TextView songArtistText = rootView.findViewById(id);
      if (songArtistText == null) {
        break missingId;
      }

      id = R.id.lyrics_button;
      AppCompatImageView lyricsButton = rootView.findViewById(id);
      if (lyricsButton == null) {
        break missingId;
      }

      id = R.id.seek_bar;
      // The seek bar must be a CustomSeekBar or a subclass. A stock SeekBar under seek_bar throws
      // ClassCastException on this assignment and never reaches the missing-view message.
      CustomSeekBar seekBar = rootView.findViewById(id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.song_duration_text;
      TextView songDurationText = rootView.findViewById(id);
      if (songDurationText == null) {
        break missingId;
      }

      id = R.id.song_name_text;
      TextView songNameText = rootView.findViewById(id);
      if (songNameText == null) {
        break missingId;
      }

      id = R.id.song_position_text;
      TextView songPositionText = rootView.findViewById(id);
      if (songPositionText == null) {
        break missingId;
      }

      id = R.id.top_guideline;
      View topGuideline = rootView.findViewById(id);
      if (topGuideline == null) {
        break missingId;
      }

      return new DriverModeBinding((LinearLayout) rootView, playPauseButton, previousButton, shuffleButton, nextButton, repeatButton, favoriteButton, queueButton, songArtistText, lyricsButton, seekBar, songDurationText, songNameText, songPositionText, topGuideline);
    }
    // The message names the resource in package:type/entry form. If id is not a known resource,
    // getResourceName throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
