/*
 * Binds my_favorite, a LinearLayout root with more and exit ImageViews, an empty-state TextView
 * and a RecyclerView list. bind resolves the four ids in declaration order and throws with the
 * first one missing. inflate goes through bind after inflating. The ids and field types match
 * MostPlayerBinding, but each class inflates its own layout resource.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.pelnotra.music.app.R;

public final class MyFavoriteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnMore;

  /**
   * No visibility is set on emptyView or rvMusic here; the code using this binding decides which
   * one shows.
   */
  @NonNull
  public final TextView emptyView;

  @NonNull
  public final ImageView btnExit;

  @NonNull
  public final RecyclerView rvMusic;

  private MyFavoriteBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnMore, @NonNull TextView emptyView, @NonNull ImageView btnExit, @NonNull RecyclerView rvMusic) {
    this.rootView = rootView;
    this.btnMore = btnMore;
    this.emptyView = emptyView;
    this.btnExit = btnExit;
    this.rvMusic = rvMusic;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyFavoriteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyFavoriteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed for layout params only. Attaching happens below by hand, which fails if
    // attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.my_favorite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyFavoriteBinding bind(@NonNull View rootView) {
    // The body of this method is written like generated view binding code: each required view is
    // looked up by id, and the first one missing is named in the exception.
    int id;
    // Example: with empty_view missing, the break happens at the second lookup, the message names
    // empty_view, and btn_exit and rv_music are never looked up.
    missingId: {
      id = R.id.btn_more;
      ImageView btnMore = rootView.findViewById(id);
      if (btnMore == null) {
        break missingId;
      }

      id = R.id.empty_view;
      TextView emptyView = rootView.findViewById(id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.btn_exit;
      ImageView btnExit = rootView.findViewById(id);
      if (btnExit == null) {
        break missingId;
      }

      id = R.id.rv_music;
      // The found view is cast to RecyclerView on assignment, so a view of another class under
      // rv_music throws ClassCastException rather than the missing-view message.
      RecyclerView rvMusic = rootView.findViewById(id);
      if (rvMusic == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException.
      return new MyFavoriteBinding((LinearLayout) rootView, btnMore, emptyView, btnExit, rvMusic);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
