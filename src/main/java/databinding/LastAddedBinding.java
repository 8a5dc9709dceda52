/*
 * Binds the last_added screen under a LinearLayout root: a plain View with id view_status_bar,
 * exit, theme and more buttons, a music list and an empty-state text. Both inflate paths end in
 * bind, which checks the six ids in order and builds the binding only when each is found. The
 * binding holds no state beyond these final references.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.pelnotra.music.app.R;

public final class LastAddedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as plain View, so any widget class can carry this id without breaking the lookup.
   */
  @NonNull
  public final View viewStatusBar;

  @NonNull
  public final ImageView btnExit;

  @NonNull
  public final ImageView btnTheme;

  @NonNull
  public final ImageView btnMore;

  @NonNull
  public final RecyclerView rvMusic;

  @NonNull
  public final TextView emptyView;

  private LastAddedBinding(@NonNull LinearLayout rootView, @NonNull View viewStatusBar, @NonNull ImageView btnExit, @NonNull ImageView btnTheme, @NonNull ImageView btnMore, @NonNull RecyclerView rvMusic, @NonNull TextView emptyView) {
    this.rootView = rootView;
    this.viewStatusBar = viewStatusBar;
    this.btnExit = btnExit;
    this.btnTheme = btnTheme;
    this.btnMore = btnMore;
    this.rvMusic = rvMusic;
    this.emptyView = emptyView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LastAddedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LastAddedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never delegated to the inflater; a true attachToParent with a null parent
    // throws at addView below.
    View root = inflater.inflate(R.layout.last_added, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LastAddedBinding bind(@NonNull View rootView) {
    // The body of this method is written like generated view binding code: each required view is
    // looked up by id, and the first one missing is named in the exception.
    int id;
    // A layout lacking both btn_theme and rv_music reports btn_theme, because the block is left at
    // the first null.
    missingId: {
      id = R.id.view_status_bar;
      View viewStatusBar = rootView.findViewById(id);
      if (viewStatusBar == null) {
        break missingId;
      }

      id = R.id.btn_exit;
      ImageView btnExit = rootView.findViewById(id);
      if (btnExit == null) {
        break missingId;
      }

      id = R.id.btn_theme;
      ImageView btnTheme = rootView.findViewById(id);
      if (btnTheme == null) {
        break missingId;
      }

      id = R.id.btn_more;
      ImageView btnMore = rootView.findViewById(id);
      if (btnMore == null) {
        break missingId;
      }

      id = R.id.rv_music;
      RecyclerView rvMusic = rootView.findViewById(id);
      if (rvMusic == null) {
        break missingId;
      }

      id = R.id.empty_view;
      TextView emptyView = rootView.findViewById(id);
      if (emptyView == null) {
        break missingId;
      }

      // Only reached once every child is found. The cast then requires the root to be a
      // LinearLayout.
      return new LastAddedBinding((LinearLayout) rootView, viewStatusBar, btnExit, btnTheme, btnMore, rvMusic, emptyView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
