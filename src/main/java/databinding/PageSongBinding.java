/*
 * Binds the song player page layout, rooted at a LinearLayout, to sixteen typed views. These are
 * the background, cover, small cover and cd images, the title and artist texts, a CustomSeekBar
 * with position and duration texts, and seven ImageView controls for lock, repeat, shuffle,
 * previous, resume/pause, next and favorite. Both inflate overloads lead into bind, which looks up
 * every id in declaration order and builds the binding only when all of them are present. Only
 * view references are held, and no view is configured here.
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
import com.pelnotra.music.app.ui.common.CustomSeekBar;

public final class PageSongBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageBackground;

  @NonNull
  public final ImageView imageCover;

  @NonNull
  public final ImageView imageCoverSmall;

  @NonNull
  public final ImageView cdImage;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvArtist;

  /**
   * Typed as CustomSeekBar: the view under seek_bar must be that class or a subclass, or bind
   * throws ClassCastException.
   */
  @NonNull
  public final CustomSeekBar seekBar;

  @NonNull
  public final TextView tvPosition;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final ImageView lockButton;

  @NonNull
  public final ImageView repeatButton;

  @NonNull
  public final ImageView shuffleButton;

  @NonNull
  public final ImageView previousButton;

  @NonNull
  public final ImageView resumeAndPause;

  @NonNull
  public final ImageView nextButton;

  @NonNull
  public final ImageView favoriteButton;

  /**
   * Private, so instances come only from bind, which supplies all sixteen non-null views.
   */
  private PageSongBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageBackground, @NonNull ImageView imageCover, @NonNull ImageView imageCoverSmall, @NonNull ImageView cdImage, @NonNull TextView tvTitle, @NonNull TextView tvArtist, @NonNull CustomSeekBar seekBar, @NonNull TextView tvPosition, @NonNull TextView tvDuration, @NonNull ImageView lockButton, @NonNull ImageView repeatButton, @NonNull ImageView shuffleButton, @NonNull ImageView previousButton, @NonNull ImageView resumeAndPause, @NonNull ImageView nextButton, @NonNull ImageView favoriteButton) {
    this.rootView = rootView;
    this.imageBackground = imageBackground;
    this.imageCover = imageCover;
    this.imageCoverSmall = imageCoverSmall;
    this.cdImage = cdImage;
    this.tvTitle = tvTitle;
    this.tvArtist = tvArtist;
    this.seekBar = seekBar;
    this.tvPosition = tvPosition;
    this.tvDuration = tvDuration;
    this.lockButton = lockButton;
    this.repeatButton = repeatButton;
    this.shuffleButton = shuffleButton;
    this.previousButton = previousButton;
    this.resumeAndPause = resumeAndPause;
    this.nextButton = nextButton;
    this.favoriteButton = favoriteButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PageSongBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageSongBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the page root rather than the parent; a
    // given parent only supplies layout params.
    View root = inflater.inflate(R.layout.page_song, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageSongBinding bind(@NonNull View rootView) {
    // Written like generated view binding code: each required view is looked up by id, and the
    // first one missing is named in the exception.
    int id;
    // id is reassigned before each lookup, so after a break it names the first view not found.
    // Lookups after it are never run.
    missingId: {
      id = R.id.image_background;
      ImageView imageBackground = rootView.findViewById(id);
      if (imageBackground == null) {
        break missingId;
      }

      id = R.id.image_cover;
      ImageView imageCover = rootView.findViewById(id);
      if (imageCover == null) {
        break missingId;
      }

      id = R.id.image_cover_small;
      ImageView imageCoverSmall = rootView.findViewById(id);
      if (imageCoverSmall == null) {
        break missingId;
      }

      id = R.id.cd_image;
      ImageView cdImage = rootView.findViewById(id);
      if (cdImage == null) {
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

      // The typed local forces the check here: a view of another class under seek_bar makes this
      // assignment throw ClassCastException rather than taking the missing-view path.
      id = R.id.seek_bar;
      CustomSeekBar seekBar = rootView.findViewById(id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.tv_position;
      TextView tvPosition = rootView.findViewById(id);
      if (tvPosition == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      TextView tvDuration = rootView.findViewById(id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.lock_button;
      ImageView lockButton = rootView.findViewById(id);
      if (lockButton == null) {
        break missingId;
      }

      id = R.id.repeat_button;
      ImageView repeatButton = rootView.findViewById(id);
      if (repeatButton == null) {
        break missingId;
      }

      id = R.id.shuffle_button;
      ImageView shuffleButton = rootView.findViewById(id);
      if (shuffleButton == null) {
        break missingId;
      }

      id = R.id.previous_button;
      ImageView previousButton = rootView.findViewById(id);
      if (previousButton == null) {
        break missingId;
      }

      id = R.id.resume_and_pause;
      ImageView resumeAndPause = rootView.findViewById(id);
      if (resumeAndPause == null) {
        break missingId;
      }

      id = R.id.next_button;
      ImageView nextButton = rootView.findViewById(id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.favorite_button;
      ImageView favoriteButton = rootView.findViewById(id);
      if (favoriteButton == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeeded. The root cast throws ClassCastException
      // if the page root is not a LinearLayout.
      return new PageSongBinding((LinearLayout) rootView, imageBackground, imageCover, imageCoverSmall, cdImage, tvTitle, tvArtist, seekBar, tvPosition, tvDuration, lockButton, repeatButton, shuffleButton, previousButton, resumeAndPause, nextButton, favoriteButton);
    }
    // Example: if the layout lacks favorite_button, fifteen lookups pass, id ends as
    // R.id.favorite_button, and the message carries its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
