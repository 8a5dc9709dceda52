/*
 * Binds the fragment_video_tab layout: a count label, a SwipeRefreshLayout, a RecyclerView, an
 * empty-state text and a floating action button under a LinearLayout root. Inflation funnels into
 * bind, which looks up five ids and passes the results to the private constructor. The constructor
 * fills six public fields, because swipeRefresh is set from the same SwipeRefreshLayout as
 * swipeRefreshLayout.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.pelnotra.music.app.R;

public final class FragmentVideoTabBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView countText;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView emptyView;

  @NonNull
  public final FloatingActionButton fab;

  /**
   * Not looked up on its own: it points to the same object as swipeRefreshLayout, so listeners or
   * refresh state set through either field affect one view.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  private FragmentVideoTabBinding(@NonNull LinearLayout rootView, @NonNull TextView countText, @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull RecyclerView recyclerView, @NonNull TextView emptyView, @NonNull FloatingActionButton fab) {
    this.rootView = rootView;
    this.countText = countText;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.recyclerView = recyclerView;
    this.emptyView = emptyView;
    this.fab = fab;
    // Copies the already resolved reference rather than taking a constructor argument, which keeps
    // both fields identical.
    this.swipeRefresh = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVideoTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVideoTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when present, only shapes layout params here. Attaching is done explicitly
    // afterwards and requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_video_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVideoTabBinding bind(@NonNull View rootView) {
    // The body of this method is written like generated view binding code: each required view is
    // looked up by id, and the first one missing is named in the exception.
    int id;
    missingId: {
      id = R.id.count_text;
      TextView countText = rootView.findViewById(id);
      if (countText == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = rootView.findViewById(id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.empty_view;
      TextView emptyView = rootView.findViewById(id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.fab;
      FloatingActionButton fab = rootView.findViewById(id);
      if (fab == null) {
        break missingId;
      }

      // Reached only if all five lookups returned views. The root is then cast to LinearLayout,
      // which throws if the layout's root is another type.
      return new FragmentVideoTabBinding((LinearLayout) rootView, countText, swipeRefreshLayout, recyclerView, emptyView, fab);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
