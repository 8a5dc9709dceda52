/*
 * Binds page_for_you, a LinearLayout root that mixes plain views with two included layouts. bind
 * finds eleven ids in declaration order. For recent_binding and cover, it passes the found view to
 * PageForYouMostPlayedBinding.bind and LayoutCoverBinding.bind and stores the nested bindings
 * instead of the raw views. The outer binding is built only after all eleven lookups and both
 * nested binds have returned.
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

public final class PageForYouBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout playlistsEmpty;

  /**
   * A nested binding, not a View; whatever was found under recent_binding is reached through this
   * object.
   */
  @NonNull
  public final PageForYouMostPlayedBinding recentBinding;

  @NonNull
  public final LinearLayout recentContainer;

  @NonNull
  public final RecyclerView recentRecycler;

  @NonNull
  public final TextView songsHeader;

  @NonNull
  public final ImageView moreButton;

  @NonNull
  public final LinearLayout songsEmpty;

  @NonNull
  public final RecyclerView songsRecycler;

  /**
   * Kept as a plain View while songsLarge is a LinearLayout, so only the base View API is
   * available on it without a cast.
   */
  @NonNull
  public final View songsSmall;

  @NonNull
  public final LinearLayout songsLarge;

  /**
   * A nested LayoutCoverBinding, unlike the cover ImageView in MoreDialogBinding, although both
   * use the same id.
   */
  @NonNull
  public final LayoutCoverBinding cover;

  private PageForYouBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout playlistsEmpty, @NonNull PageForYouMostPlayedBinding recentBinding, @NonNull LinearLayout recentContainer, @NonNull RecyclerView recentRecycler, @NonNull TextView songsHeader, @NonNull ImageView moreButton, @NonNull LinearLayout songsEmpty, @NonNull RecyclerView songsRecycler, @NonNull View songsSmall, @NonNull LinearLayout songsLarge, @NonNull LayoutCoverBinding cover) {
    this.rootView = rootView;
    this.playlistsEmpty = playlistsEmpty;
    this.recentBinding = recentBinding;
    this.recentContainer = recentContainer;
    this.recentRecycler = recentRecycler;
    this.songsHeader = songsHeader;
    this.moreButton = moreButton;
    this.songsEmpty = songsEmpty;
    this.songsRecycler = songsRecycler;
    this.songsSmall = songsSmall;
    this.songsLarge = songsLarge;
    this.cover = cover;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PageForYouBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageForYouBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params. The manual addView below needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.page_for_you, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageForYouBinding bind(@NonNull View rootView) {
    // The body of this method is written like generated view binding code: each required view is
    // looked up by id, and the first one missing is named in the exception.
    int id;
    missingId: {
      id = R.id.playlists_empty;
      LinearLayout playlistsEmpty = rootView.findViewById(id);
      if (playlistsEmpty == null) {
        break missingId;
      }

      id = R.id.recent_binding;
      // Typed as View, so any view class is accepted at this step; what the included layout must
      // contain is decided by the nested bind below.
      View recentBinding = rootView.findViewById(id);
      if (recentBinding == null) {
        break missingId;
      }
      // Runs before the remaining ids are checked. An exception from
      // PageForYouMostPlayedBinding.bind leaves this method at once, is not turned into the
      // missing-view message, and the lookups after it never happen.
      PageForYouMostPlayedBinding binding_recentBinding = PageForYouMostPlayedBinding.bind(recentBinding);

      id = R.id.recent_container;
      LinearLayout recentContainer = rootView.findViewById(id);
      if (recentContainer == null) {
        break missingId;
      }

      id = R.id.recent_recycler;
      RecyclerView recentRecycler = rootView.findViewById(id);
      if (recentRecycler == null) {
        break missingId;
      }
      id = R.id.songs_header;
      TextView songsHeader = rootView.findViewById(id);
      if (songsHeader == null) {
        break missingId;
      }

      id = R.id.more_button;
      ImageView moreButton = rootView.findViewById(id);
      if (moreButton == null) {
        break missingId;
      }

      id = R.id.songs_empty;
      LinearLayout songsEmpty = rootView.findViewById(id);
      if (songsEmpty == null) {
        break missingId;
      }

      id = R.id.songs_recycler;
      RecyclerView songsRecycler = rootView.findViewById(id);
      if (songsRecycler == null) {
        break missingId;
      }

      id = R.id.songs_small;
      View songsSmall = rootView.findViewById(id);
      if (songsSmall == null) {
        break missingId;
      }

      id = R.id.songs_large;
      LinearLayout songsLarge = rootView.findViewById(id);
      if (songsLarge == null) {
        break missingId;
      }

      id = R.id.cover;
      // The last direct lookup; it also accepts any View class, since the nested bind that follows
      // does the real work.
      View cover = rootView.findViewById(id);
      if (cover == null) {
        break missingId;
      }
      // Exceptions from LayoutCoverBinding.bind propagate unchanged. Because this is the last
      // step, every direct lookup has already succeeded by then.
      LayoutCoverBinding binding_cover = LayoutCoverBinding.bind(cover);

      // Twelve arguments in constructor order. The two nested bindings take the places of the raw
      // views found for recent_binding and cover.
      return new PageForYouBinding((LinearLayout) rootView, playlistsEmpty, binding_recentBinding, recentContainer, recentRecycler, songsHeader, moreButton, songsEmpty, songsRecycler, songsSmall, songsLarge, binding_cover);
    }
    // Only the eleven direct lookups lead here. Example: with songs_small missing, id is
    // R.id.songs_small and the message names it, even if cover is also missing, because cover is
    // never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
