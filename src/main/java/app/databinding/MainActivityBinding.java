/*
 * Binds the main screen layout's views to public fields so the activity reaches them without
 * repeated lookups. The inflate overloads inflate main_activity and pass its root to bind. Callers
 * can also call bind directly for a root inflated elsewhere. Every field is required: bind either
 * fills all of them through the private constructor or throws. A returned binding therefore never
 * holds a missing view.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;
import com.pelnotra.music.app.R;

public final class MainActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout toolbar;

  @NonNull
  public final ImageView ivPremium;

  @NonNull
  public final ImageView ivAddWidget;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final ImageView ivSetting;

  @NonNull
  public final RecyclerView rvTabs;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final LinearLayout shuffleContainer;

  /**
   * Typed as plain View, so a view of any class with this id satisfies the lookup.
   */
  @NonNull
  public final View shuffleIndicator;

  private MainActivityBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout toolbar, @NonNull ImageView ivPremium, @NonNull ImageView ivAddWidget, @NonNull ImageView ivSearch, @NonNull ImageView ivSetting, @NonNull RecyclerView rvTabs, @NonNull ViewPager2 viewPager, @NonNull LinearLayout shuffleContainer, @NonNull View shuffleIndicator) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.ivPremium = ivPremium;
    this.ivAddWidget = ivAddWidget;
    this.ivSearch = ivSearch;
    this.ivSetting = ivSetting;
    this.rvTabs = rvTabs;
    this.viewPager = viewPager;
    this.shuffleContainer = shuffleContainer;
    this.shuffleIndicator = shuffleIndicator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the inflated root rather than the parent; attaching, when asked for,
    // happens by hand just below.
    View root = inflater.inflate(R.layout.main_activity, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainActivityBinding bind(@NonNull View rootView) {
    // The body of this method is written like generated view binding code: each required view is
    // looked up by id, and the first one missing is named in the exception.
    int id;
    missingId: {
      id = R.id.toolbar;
      // Assigning to LinearLayout casts the result, so a view with this id but another class
      // throws ClassCastException instead of taking the missing-id path.
      LinearLayout toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.iv_premium;
      ImageView ivPremium = rootView.findViewById(id);
      if (ivPremium == null) {
        break missingId;
      }

      id = R.id.iv_add_widget;
      ImageView ivAddWidget = rootView.findViewById(id);
      if (ivAddWidget == null) {
        break missingId;
      }

      id = R.id.iv_search;
      ImageView ivSearch = rootView.findViewById(id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.iv_setting;
      ImageView ivSetting = rootView.findViewById(id);
      if (ivSetting == null) {
        break missingId;
      }

      id = R.id.rv_tabs;
      RecyclerView rvTabs = rootView.findViewById(id);
      if (rvTabs == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }



      id = R.id.shuffle_container;
      LinearLayout shuffleContainer = rootView.findViewById(id);
      if (shuffleContainer == null) {
        break missingId;
      }

      id = R.id.shuffle_indicator;
      View shuffleIndicator = rootView.findViewById(id);
      if (shuffleIndicator == null) {
        break missingId;
      }

      // The four ImageView arguments share a type, so swapping their positions would still compile
      // but bind the wrong icons; the root cast also requires a LinearLayout root.
      return new MainActivityBinding((LinearLayout) rootView, toolbar, ivPremium, ivAddWidget, ivSearch, ivSetting, rvTabs, viewPager, shuffleContainer, shuffleIndicator);
    }
    // getResourceName renders the failed id in package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
