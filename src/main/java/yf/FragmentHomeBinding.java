/*
 * Binds the home fragment's layout. inflate creates fragment_home, and bind finds the app bar,
 * toolbar, two tab rows, four shortcut buttons, the ad container, the native ad block and two
 * lists. It fails at the first id it cannot find. The native ad block is bound again through
 * LayoutNativeAdHomeBinding and exposed as that binding instead of a plain view. All fields are
 * public and final, fixed once bind succeeds.
 */
package yf;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;
import com.pelnotra.music.app.R;
import databinding.LayoutNativeAdHomeBinding;

public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TabLayout musicTabs;

  @NonNull
  public final TabLayout tabHomeLayout;

  @NonNull
  public final MaterialButton topPlayedButton;

  @NonNull
  public final MaterialButton shuffleButton;

  @NonNull
  public final MaterialButton historyButton;

  @NonNull
  public final MaterialButton lastAddedButton;

  @NonNull
  public final FrameLayout adsContainer;

  /**
   * Holds the native ad block's own binding, so its child views are reached through that binding.
   */
  @NonNull
  public final LayoutNativeAdHomeBinding adsNative;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RecyclerView songList;

  /**
   * The parameters follow the field order, and bind passes them in that same order.
   */
  private FragmentHomeBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar, @NonNull MaterialToolbar toolbar, @NonNull TabLayout musicTabs, @NonNull TabLayout tabHomeLayout, @NonNull MaterialButton topPlayedButton, @NonNull MaterialButton shuffleButton, @NonNull MaterialButton historyButton, @NonNull MaterialButton lastAddedButton, @NonNull FrameLayout adsContainer, @NonNull LayoutNativeAdHomeBinding adsNative, @NonNull RecyclerView recyclerView, @NonNull RecyclerView songList) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.toolbar = toolbar;
    this.musicTabs = musicTabs;
    this.tabHomeLayout = tabHomeLayout;
    this.topPlayedButton = topPlayedButton;
    this.shuffleButton = shuffleButton;
    this.historyButton = historyButton;
    this.lastAddedButton = lastAddedButton;
    this.adsContainer = adsContainer;
    this.adsNative = adsNative;
    this.recyclerView = recyclerView;
    this.songList = songList;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Works like the three-argument inflate with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so a given parent only supplies the root's layout params. Adding
    // the root, when asked, happens explicitly below.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // The body of this method is written like generated view binding code: each required view is
    // looked up by id, and the first one missing is named in the exception.
    int id;
    // The labelled block lets each failed lookup break out while id still holds the missing view's
    // id. Only a full pass through all lookups reaches the return.
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = rootView.findViewById(id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.music_tabs;
      TabLayout musicTabs = rootView.findViewById(id);
      if (musicTabs == null) {
        break missingId;
      }

      id = R.id.tab_home_layout;
      TabLayout tabHomeLayout = rootView.findViewById(id);
      if (tabHomeLayout == null) {
        break missingId;
      }

      id = R.id.top_played_button;
      MaterialButton topPlayedButton = rootView.findViewById(id);
      if (topPlayedButton == null) {
        break missingId;
      }

      id = R.id.shuffle_button;
      MaterialButton shuffleButton = rootView.findViewById(id);
      if (shuffleButton == null) {
        break missingId;
      }

      id = R.id.history_button;
      MaterialButton historyButton = rootView.findViewById(id);
      if (historyButton == null) {
        break missingId;
      }

      id = R.id.last_added_button;
      MaterialButton lastAddedButton = rootView.findViewById(id);
      if (lastAddedButton == null) {
        break missingId;
      }

      id = R.id.ads_container;
      FrameLayout adsContainer = rootView.findViewById(id);
      if (adsContainer == null) {
        break missingId;
      }

      id = R.id.ads_native;
      // This view is found as a plain View, because the nested binding below does the typed
      // lookups inside it.
      View adsNative = rootView.findViewById(id);
      if (adsNative == null) {
        break missingId;
      }
      // The block is bound as soon as it is found, before the two lists are checked.
      LayoutNativeAdHomeBinding binding_adsNative = LayoutNativeAdHomeBinding.bind(adsNative);

      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.song_list;
      RecyclerView songList = rootView.findViewById(id);
      if (songList == null) {
        break missingId;
      }

      // The root must be a CoordinatorLayout, or this cast throws ClassCastException.
      return new FragmentHomeBinding((CoordinatorLayout) rootView, appBar, toolbar, musicTabs, tabHomeLayout, topPlayedButton, shuffleButton, historyButton, lastAddedButton, adsContainer, binding_adsNative, recyclerView, songList);
    }
    // getResourceName gives a name such as package:id/song_list, so the message names the view by
    // its layout id rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
