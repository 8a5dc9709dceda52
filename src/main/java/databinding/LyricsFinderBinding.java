/*
 * Binds lyrics_finder, pairing a MaterialToolbar with the app's LyricsViewFinder under a
 * LinearLayout root. bind looks up the toolbar first and then the finder, and returns a binding
 * only when both exist. inflate is the usual entry point and passes the freshly inflated tree to
 * bind.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.appbar.MaterialToolbar;
import com.pelnotra.music.app.R;
import com.pelnotra.music.app.lyrics.LyricsViewFinder;

public final class LyricsFinderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * The binding only stores this custom view and calls nothing on it; its behaviour lives in
   * LyricsViewFinder itself.
   */
  @NonNull
  public final LyricsViewFinder lyricFinder;

  private LyricsFinderBinding(@NonNull LinearLayout rootView, @NonNull MaterialToolbar toolbar, @NonNull LyricsViewFinder lyricFinder) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.lyricFinder = lyricFinder;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LyricsFinderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LyricsFinderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is given to the inflater for layout params only. The view is attached by hand below,
    // and only when asked, in which case parent must be non-null.
    View root = inflater.inflate(R.layout.lyrics_finder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LyricsFinderBinding bind(@NonNull View rootView) {
    // The body of this method is written like generated view binding code: each required view is
    // looked up by id, and the first one missing is named in the exception.
    int id;
    missingId: {
      id = R.id.toolbar;
      MaterialToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.lyric_finder;
      // The found view is cast to LyricsViewFinder on assignment, so the layout must use that
      // class under lyric_finder or a ClassCastException is thrown.
      LyricsViewFinder lyricFinder = rootView.findViewById(id);
      if (lyricFinder == null) {
        break missingId;
      }

      // If both ids resolved, the root is still cast to LinearLayout, and any other root type
      // throws ClassCastException.
      return new LyricsFinderBinding((LinearLayout) rootView, toolbar, lyricFinder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
