/*
 * Binds the lyric layout, a FrameLayout root holding a NestedScrollView, a lyric TextView, a plain
 * View called overlay and two TextViews used as buttons. bind checks the five ids in the order the
 * fields are declared and builds the binding only when every lookup succeeds. inflate inflates the
 * layout and then delegates to bind.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import com.pelnotra.music.app.R;

public final class LyricBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final NestedScrollView lyricScrollView;

  @NonNull
  public final TextView tvLyric;

  /**
   * Held as a plain View, so only the base View API is available on it without a cast.
   */
  @NonNull
  public final View overlay;

  @NonNull
  public final TextView btnEditLyric;

  @NonNull
  public final TextView btnSearchLyric;

  private LyricBinding(@NonNull FrameLayout rootView, @NonNull NestedScrollView lyricScrollView, @NonNull TextView tvLyric, @NonNull View overlay, @NonNull TextView btnEditLyric, @NonNull TextView btnSearchLyric) {
    this.rootView = rootView;
    this.lyricScrollView = lyricScrollView;
    this.tvLyric = tvLyric;
    this.overlay = overlay;
    this.btnEditLyric = btnEditLyric;
    this.btnSearchLyric = btnSearchLyric;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LyricBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LyricBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only provides layout params to the inflater. The manual addView below runs when
    // attachToParent is true and then needs a non-null parent.
    View root = inflater.inflate(R.layout.lyric, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LyricBinding bind(@NonNull View rootView) {
    // The body of this method is written like generated view binding code: each required view is
    // looked up by id, and the first one missing is named in the exception.
    int id;
    // The first missing id wins. If both overlay and btn_search_lyric are absent, the break
    // happens at the third lookup and the message names overlay, because the last two ids are
    // never tried.
    missingId: {
      id = R.id.lyric_scroll_view;
      NestedScrollView lyricScrollView = rootView.findViewById(id);
      if (lyricScrollView == null) {
        break missingId;
      }

      id = R.id.tv_lyric;
      TextView tvLyric = rootView.findViewById(id);
      if (tvLyric == null) {
        break missingId;
      }

      id = R.id.overlay;
      // Typed as View, so this lookup accepts a view of any class with this id and can only fail
      // by returning null.
      View overlay = rootView.findViewById(id);
      if (overlay == null) {
        break missingId;
      }

      id = R.id.btn_edit_lyric;
      // Assigning to TextView casts the found view. If this id belongs to a view of another type,
      // the result is a ClassCastException, not the missing-view message.
      TextView btnEditLyric = rootView.findViewById(id);
      if (btnEditLyric == null) {
        break missingId;
      }

      id = R.id.btn_search_lyric;
      TextView btnSearchLyric = rootView.findViewById(id);
      if (btnSearchLyric == null) {
        break missingId;
      }

      // The root must be a FrameLayout or this cast throws ClassCastException.
      return new LyricBinding((FrameLayout) rootView, lyricScrollView, tvLyric, overlay, btnEditLyric, btnSearchLyric);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
