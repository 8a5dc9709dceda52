/*
 * Binds the play_music layout: from a fresh inflation or an existing root, it finds the mini
 * player, the tab list, the page pager and the more button by id and keeps them in final fields.
 * Both inflate overloads end in bind, which returns a full binding or throws naming the first view
 * it could not find.
 */
package binding;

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

public final class PlayMusicBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MiniPlayerBinding miniPlayer;

  @NonNull
  public final RecyclerView rvTabs;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final ImageView btnMore;

  private PlayMusicBinding(@NonNull LinearLayout rootView, @NonNull MiniPlayerBinding miniPlayer, @NonNull RecyclerView rvTabs, @NonNull ViewPager2 viewPager, @NonNull ImageView btnMore) {
    this.rootView = rootView;
    this.btnMore = btnMore;
    this.miniPlayer = miniPlayer;
    this.rvTabs = rvTabs;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayMusicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayMusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root rather than the parent, so
    // bind always gets the view it expects even when the view is added to the parent just after.
    View root = inflater.inflate(R.layout.play_music, parent, false);
    // A true attachToParent needs a non-null parent; the one-argument inflate passes null with
    // false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayMusicBinding bind(@NonNull View rootView) {
    // The body of this method is written like generated view binding code: each required view is
    // looked up by id, and the first one missing is named in the exception.
    int id;
    missingId: {
      id = R.id.mini_player;
      View miniPlayer = rootView.findViewById(id);
      if (miniPlayer == null) {
        break missingId;
      }
      // The included mini player is wrapped by MiniPlayerBinding.bind before the remaining lookups
      // run.
      MiniPlayerBinding binding_miniPlayer = MiniPlayerBinding.bind(miniPlayer);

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

      id = R.id.btn_more;
      ImageView btnMore = rootView.findViewById(id);
      if (btnMore == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout.
      return new PlayMusicBinding((LinearLayout) rootView, binding_miniPlayer, rvTabs, viewPager, btnMore);
    }
    // id still holds the last id tried, so a layout lacking rv_tabs fails here with rv_tabs's
    // resource name even though the mini player was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
