/*
 * Binds the search_lyric layout, a LinearLayout with a title text, a progress bar, a WebView and a
 * bottom panel, to public final fields. inflate builds the tree and always ends in bind. bind
 * finds four children in a fixed order, throws at the first one absent, and passes those four to
 * the constructor, which fills five fields because two of them share one WebView.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.pelnotra.music.app.R;

public final class SearchLyricBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ProgressBar lyricLoading;

  /**
   * webView and lyricWebView are the same WebView instance, so a setting or load made through
   * either one acts on that single view.
   */
  @NonNull
  public final WebView webView;

  /**
   * Typed as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View bottomPanel;

  @NonNull
  public final WebView lyricWebView;

  private SearchLyricBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTitle, @NonNull ProgressBar lyricLoading, @NonNull WebView webView, @NonNull View bottomPanel) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.lyricLoading = lyricLoading;
    this.webView = webView;
    this.bottomPanel = bottomPanel;
    // lyricWebView gets no lookup of its own; it is assigned the view found under web_view.
    this.lyricWebView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchLyricBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the inflated root detached and without layout params from its XML.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchLyricBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps root the inflated LinearLayout, which bind needs for
    // its cast and search.
    View root = inflater.inflate(R.layout.search_lyric, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, otherwise NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchLyricBinding bind(@NonNull View rootView) {
    // The body of this method is written like generated view binding code: each required view is
    // looked up by id, and the first one missing is named in the exception.
    int id;
    missingId: {
      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // If lyric_loading and bottom_panel were both missing, only lyric_loading would be named,
      // since the block exits at the first failure.
      id = R.id.lyric_loading;
      ProgressBar lyricLoading = rootView.findViewById(id);
      if (lyricLoading == null) {
        break missingId;
      }

      id = R.id.web_view;
      WebView webView = rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      id = R.id.bottom_panel;
      View bottomPanel = rootView.findViewById(id);
      if (bottomPanel == null) {
        break missingId;
      }

      // Only four views are passed; the constructor derives the fifth field from webView. The cast
      // throws ClassCastException if the root is not a LinearLayout.
      return new SearchLyricBinding((LinearLayout) rootView, tvTitle, lyricLoading, webView, bottomPanel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
