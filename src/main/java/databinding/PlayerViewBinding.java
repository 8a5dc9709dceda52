/*
 * Binds the player_view layout, exposing its cover image, title and artist texts, seek bar, time
 * texts and playback buttons as final fields. The inflate overloads inflate the layout and pass
 * the root to bind. bind looks up each required child by id and wraps the sleep_timer and
 * card_layout children in nested bindings. It then builds the object through the private
 * constructor. If any child is missing, bind throws a NullPointerException naming it, so no partly
 * filled object is returned.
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

public final class PlayerViewBinding implements ViewBinding {
  /**
   * Private and returned through getRoot typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView frontCover;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvArtist;

  /**
   * A nested binding over the sleep_timer view rather than the view itself; the included layout's
   * children are reached through it.
   */
  @NonNull
  public final LayoutSleepTimerBinding sleepTimer;

  /**
   * Nested IncludeCardBinding created from the card_layout view during bind.
   */
  @NonNull
  public final IncludeCardBinding cardLayout;

  @NonNull
  public final CustomSeekBar seekBar;

  @NonNull
  public final TextView tvCurrentPosition;

  @NonNull
  public final TextView tvTotalDuration;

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
   * Only bind constructs this, after checking each argument for null.
   */
  private PlayerViewBinding(@NonNull LinearLayout rootView, @NonNull ImageView backButton, @NonNull ImageView frontCover, @NonNull TextView tvTitle, @NonNull TextView tvArtist, @NonNull LayoutSleepTimerBinding sleepTimer, @NonNull IncludeCardBinding cardLayout, @NonNull CustomSeekBar seekBar, @NonNull TextView tvCurrentPosition, @NonNull TextView tvTotalDuration, @NonNull ImageView lockButton, @NonNull ImageView repeatButton, @NonNull ImageView shuffleButton, @NonNull ImageView rewindButton, @NonNull ImageView previousButton, @NonNull ImageView resumeAndPause, @NonNull ImageView nextButton, @NonNull ImageView forwardButton, @NonNull ImageView favoriteButton) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.frontCover = frontCover;
    this.tvTitle = tvTitle;
    this.tvArtist = tvArtist;
    this.sleepTimer = sleepTimer;
    this.cardLayout = cardLayout;
    this.seekBar = seekBar;
    this.tvCurrentPosition = tvCurrentPosition;
    this.tvTotalDuration = tvTotalDuration;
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
   * With no parent, the root's layout params are not built against any container, and the returned
   * tree is unattached.
   */
  @NonNull
  public static PlayerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches; attachment happens through addView only when attachToParent is
   * true, and then parent must not be null.
   */
  @NonNull
  public static PlayerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.player_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout, because it is cast when the constructor is called.
   */
  @NonNull
  public static PlayerViewBinding bind(@NonNull View rootView) {
    // Written like generated view binding code: each required view is looked up by id, and the
    // first one missing is named in the exception.
    int id;
    // Any failed check breaks past the return, keeping the failed id for the message. For example,
    // if tv_title is found but tv_artist is not, tv_artist is reported.
    missingId: {
      id = R.id.back_button;
      ImageView backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.front_cover;
      ImageView frontCover = rootView.findViewById(id);
      if (frontCover == null) {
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

      id = R.id.sleep_timer;
      // Typed as View, since it is only handed to LayoutSleepTimerBinding.bind.
      View sleepTimer = rootView.findViewById(id);
      if (sleepTimer == null) {
        break missingId;
      }
      // Built right after the lookup, so any failure inside it surfaces before card_layout and
      // later views are checked.
      LayoutSleepTimerBinding binding_sleepTimer = LayoutSleepTimerBinding.bind(sleepTimer);

      id = R.id.card_layout;
      View cardLayout = rootView.findViewById(id);
      if (cardLayout == null) {
        break missingId;
      }
      IncludeCardBinding binding_cardLayout = IncludeCardBinding.bind(cardLayout);

      id = R.id.seek_bar;
      // Assignment casts to CustomSeekBar. A different view class under this id raises
      // ClassCastException instead of breaking out.
      CustomSeekBar seekBar = rootView.findViewById(id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.tv_current_position;
      TextView tvCurrentPosition = rootView.findViewById(id);
      if (tvCurrentPosition == null) {
        break missingId;
      }

      id = R.id.tv_total_duration;
      TextView tvTotalDuration = rootView.findViewById(id);
      if (tvTotalDuration == null) {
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

      // Runs only when every lookup succeeded. Parameters of the same type follow one another, so
      // the order here must match the constructor or views land in the wrong fields.
      return new PlayerViewBinding((LinearLayout) rootView, backButton, frontCover, tvTitle, tvArtist, binding_sleepTimer, binding_cardLayout, seekBar, tvCurrentPosition, tvTotalDuration, lockButton, repeatButton, shuffleButton, rewindButton, previousButton, resumeAndPause, nextButton, forwardButton, favoriteButton);
    }
    // Resolves the failed numeric id to its package:type/entry name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
