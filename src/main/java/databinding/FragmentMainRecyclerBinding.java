/*
 * Holds typed references to the views of the fragment_main_recycler layout. Its root is a
 * CoordinatorLayout holding an app bar, a count label, add and sort icons, a list and a shuffle
 * button. Both inflate overloads end in bind, which resolves the six children by id once and
 * passes them to the private constructor. A caller therefore gets either a binding with every
 * field set or an exception. After that the binding only hands back the views and keeps no other
 * state.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.pelnotra.music.app.views.LibraryAppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.pelnotra.music.app.R;

public final class FragmentMainRecyclerBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LibraryAppBarLayout appBarLayout;

  @NonNull
  public final TextView tvCountLabel;

  @NonNull
  public final ImageView imvAdd;

  @NonNull
  public final ImageView imvSort;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final FloatingActionButton shuffleButton;

  private FragmentMainRecyclerBinding(@NonNull CoordinatorLayout rootView, @NonNull LibraryAppBarLayout appBarLayout, @NonNull TextView tvCountLabel, @NonNull ImageView imvAdd, @NonNull ImageView imvSort, @NonNull RecyclerView recyclerView, @NonNull FloatingActionButton shuffleButton) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.tvCountLabel = tvCountLabel;
    this.imvAdd = imvAdd;
    this.imvSort = imvSort;
    this.recyclerView = recyclerView;
    this.shuffleButton = shuffleButton;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container until it is
   * added somewhere.
   */
  @NonNull
  public static FragmentMainRecyclerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainRecyclerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach. The parent is passed only so its layout params apply
    // to the root, and adding happens just below. When attachToParent is true the parent must not
    // be null, or addView throws.
    View root = inflater.inflate(R.layout.fragment_main_recycler, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainRecyclerBinding bind(@NonNull View rootView) {
    // The body of this method is written like generated view binding code: each required view is
    // looked up by id, and the first one missing is named in the exception.
    int id;
    // The labelled block lets any failed lookup jump past the constructor call to the error path,
    // with id still holding the id that was being looked up.
    missingId: {
      id = R.id.app_bar_layout;
      LibraryAppBarLayout appBarLayout = rootView.findViewById(id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.tv_count_label;
      TextView tvCountLabel = rootView.findViewById(id);
      if (tvCountLabel == null) {
        break missingId;
      }

      id = R.id.imv_add;
      ImageView imvAdd = rootView.findViewById(id);
      if (imvAdd == null) {
        break missingId;
      }

      id = R.id.imv_sort;
      ImageView imvSort = rootView.findViewById(id);
      if (imvSort == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.shuffle_button;
      FloatingActionButton shuffleButton = rootView.findViewById(id);
      if (shuffleButton == null) {
        break missingId;
      }

      // The cast assumes bind was handed the CoordinatorLayout at the layout's root; any other
      // root type throws ClassCastException here.
      return new FragmentMainRecyclerBinding((CoordinatorLayout) rootView, appBarLayout, tvCountLabel, imvAdd, imvSort, recyclerView, shuffleButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
