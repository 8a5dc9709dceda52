/*
 * Wraps the page_song_style2 view tree in one object whose public final fields give direct access
 * to its named child views. Either inflate overload builds the tree and passes it to bind. bind
 * finds each required child by id, wraps the sleep_timer and card_layout children in their own
 * binding classes, and hands everything to the private constructor. A missing child ends binding
 * with a NullPointerException naming its id, so callers get either a complete object or none. The
 * fields are set once and never change.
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

public final class PageSongStyle2Binding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, whose return type is narrowed to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView albumArtImage;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView artistText;

  /**
   * Holds the nested binding built over the sleep_timer view, not the view itself, so that
   * layout's children are reached through this object.
   */
  @NonNull
  public final LayoutSleepTimerBinding sleepTimer;

  /**
   * Also a nested binding, built by IncludeCardBinding.bind from the card_layout view during bind.
   */
  @NonNull
  public final IncludeCardBinding cardLayout;

  @NonNull
  public final CustomSeekBar seekBar;

  @NonNull
  public final TextView currentTimeText;

  @NonNull
  public final TextView totalTimeText;

  @NonNull
  public final ImageView lockButton;

  @NonNull
  public final ImageView repeatButton;

  @NonNull
  public final ImageView shuffleButton;

  @NonNull
  public final ImageView rewindButton;

  @NonNull
  public final ImageView previousButton;

  @NonNull
  public final ImageView resumeAndPause;

  @NonNull
  public final ImageView nextButton;

  @NonNull
  public final ImageView forwardButton;

  @NonNull
  public final ImageView favoriteButton;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null.
   */
  private PageSongStyle2Binding(@NonNull LinearLayout rootView, @NonNull ImageView backButton, @NonNull ImageView albumArtImage, @NonNull TextView titleText, @NonNull TextView artistText, @NonNull LayoutSleepTimerBinding sleepTimer, @NonNull IncludeCardBinding cardLayout, @NonNull CustomSeekBar seekBar, @NonNull TextView currentTimeText, @NonNull TextView totalTimeText, @NonNull ImageView lockButton, @NonNull ImageView repeatButton, @NonNull ImageView shuffleButton, @NonNull ImageView rewindButton, @NonNull ImageView previousButton, @NonNull ImageView resumeAndPause, @NonNull ImageView nextButton, @NonNull ImageView forwardButton, @NonNull ImageView favoriteButton) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.albumArtImage = albumArtImage;
    this.titleText = titleText;
    this.artistText = artistText;
    this.sleepTimer = sleepTimer;
    this.cardLayout = cardLayout;
    this.seekBar = seekBar;
    this.currentTimeText = currentTimeText;
    this.totalTimeText = totalTimeText;
    this.lockButton = lockButton;
    this.repeatButton = repeatButton;
    this.shuffleButton = shuffleButton;
    this.rewindButton = rewindButton;
    this.previousButton = previousButton;
    this.resumeAndPause = resumeAndPause;
    this.nextButton = nextButton;
    this.forwardButton = forwardButton;
    this.favoriteButton = favoriteButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent and no attachment, so the inflater has no parent to build the root's layout
   * params from, and the caller must add getRoot to a container itself.
   */
  @NonNull
  public static PageSongStyle2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation always passes attachToRoot false and attaches by hand afterwards. parent is
   * therefore used only for layout params unless attachToParent is true, and in that case parent
   * must be non-null because addView is called on it.
   */
  @NonNull
  public static PageSongStyle2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.page_song_style2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any inflated tree for this layout. rootView must itself be a LinearLayout, or the cast
   * before construction throws ClassCastException.
   */
  @NonNull
  public static PageSongStyle2Binding bind(@NonNull View rootView) {
    // Written like generated view binding code: each required view is looked up by id, and the
    // first one missing is named in the exception.
    int id;
    // A break from any check jumps past the return to the throw below, and the variable still
    // holds the id that failed. For example, if back_button is found but album_art_image is not,
    // the message names album_art_image.
    missingId: {
      id = R.id.back_button;
      ImageView backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.album_art_image;
      ImageView albumArtImage = rootView.findViewById(id);
      if (albumArtImage == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.artist_text;
      TextView artistText = rootView.findViewById(id);
      if (artistText == null) {
        break missingId;
      }

      id = R.id.sleep_timer;
      // Typed as a plain View because it is only handed to LayoutSleepTimerBinding.bind.
      View sleepTimer = rootView.findViewById(id);
      if (sleepTimer == null) {
        break missingId;
      }
      // The nested binding is built as soon as its view is found, before later lookups run, so
      // anything it throws comes ahead of the checks below.
      LayoutSleepTimerBinding binding_sleepTimer = LayoutSleepTimerBinding.bind(sleepTimer);

      id = R.id.card_layout;
      View cardLayout = rootView.findViewById(id);
      if (cardLayout == null) {
        break missingId;
      }
      IncludeCardBinding binding_cardLayout = IncludeCardBinding.bind(cardLayout);

      id = R.id.seek_bar;
      // Typed as CustomSeekBar. If a view with this id is another class, the implicit cast throws
      // ClassCastException instead of taking the missing-id path.
      CustomSeekBar seekBar = rootView.findViewById(id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.current_time_text;
      TextView currentTimeText = rootView.findViewById(id);
      if (currentTimeText == null) {
        break missingId;
      }

      id = R.id.total_time_text;
      TextView totalTimeText = rootView.findViewById(id);
      if (totalTimeText == null) {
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

      id = R.id.rewind_button;
      ImageView rewindButton = rootView.findViewById(id);
      if (rewindButton == null) {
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

      id = R.id.forward_button;
      ImageView forwardButton = rootView.findViewById(id);
      if (forwardButton == null) {
        break missingId;
      }

      id = R.id.favorite_button;
      ImageView favoriteButton = rootView.findViewById(id);
      if (favoriteButton == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The arguments must stay in the constructor's
      // parameter order, because several share a type and a swap would still compile.
      return new PageSongStyle2Binding((LinearLayout) rootView, backButton, albumArtImage, titleText, artistText, binding_sleepTimer, binding_cardLayout, seekBar, currentTimeText, totalTimeText, lockButton, repeatButton, shuffleButton, rewindButton, previousButton, resumeAndPause, nextButton, forwardButton, favoriteButton);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // identifies the view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
