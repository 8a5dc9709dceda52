/*
 * Binds the page_songs layout: a LinearLayout holding a song count, sort and select controls, two
 * FrameLayout containers, a RecyclerView and an empty-state text. inflate passes the inflated root
 * to bind, which finds each child by id and builds the object only when all are present. Unlike
 * the player pages, it has no nested bindings.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.pelnotra.music.app.R;

public final class PageSongsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvSongCount;

  @NonNull
  public final ImageView sortButton;

  @NonNull
  public final TextView selectButton;

  @NonNull
  public final FrameLayout progressBarContainer;

  @NonNull
  public final FrameLayout mainContentContainer;

  @NonNull
  public final RecyclerView songsRecycler;

  @NonNull
  public final TextView emptyView;

  /**
   * Private, so every instance passes through the null checks in bind first.
   */
  private PageSongsBinding(@NonNull LinearLayout rootView, @NonNull TextView tvSongCount, @NonNull ImageView sortButton, @NonNull TextView selectButton, @NonNull FrameLayout progressBarContainer, @NonNull FrameLayout mainContentContainer, @NonNull RecyclerView songsRecycler, @NonNull TextView emptyView) {
    this.rootView = rootView;
    this.tvSongCount = tvSongCount;
    this.sortButton = sortButton;
    this.selectButton = selectButton;
    this.progressBarContainer = progressBarContainer;
    this.mainContentContainer = mainContentContainer;
    this.songsRecycler = songsRecycler;
    this.emptyView = emptyView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PageSongsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Never lets the inflater attach; addView runs only when attachToParent is true, which then
   * requires a non-null parent.
   */
  @NonNull
  public static PageSongsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.page_songs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout, as it is cast in the constructor call below.
   */
  @NonNull
  public static PageSongsBinding bind(@NonNull View rootView) {
    // The body of this method is written like generated view binding code: each required view is
    // looked up by id, and the first one missing is named in the exception.
    int id;
    // A failed lookup breaks here with the variable still naming that child. For example, a tree
    // missing songs_recycler reports songs_recycler, and empty_view is never searched.
    missingId: {
      id = R.id.tv_song_count;
      TextView tvSongCount = rootView.findViewById(id);
      if (tvSongCount == null) {
        break missingId;
      }

      id = R.id.sort_button;
      ImageView sortButton = rootView.findViewById(id);
      if (sortButton == null) {
        break missingId;
      }

      id = R.id.select_button;
      TextView selectButton = rootView.findViewById(id);
      if (selectButton == null) {
        break missingId;
      }

      id = R.id.progress_bar_container;
      FrameLayout progressBarContainer = rootView.findViewById(id);
      if (progressBarContainer == null) {
        break missingId;
      }

      id = R.id.main_content_container;
      FrameLayout mainContentContainer = rootView.findViewById(id);
      if (mainContentContainer == null) {
        break missingId;
      }

      id = R.id.songs_recycler;
      RecyclerView songsRecycler = rootView.findViewById(id);
      if (songsRecycler == null) {
        break missingId;
      }

      id = R.id.empty_view;
      TextView emptyView = rootView.findViewById(id);
      if (emptyView == null) {
        break missingId;
      }

      // Reached only if all seven lookups succeeded; argument order must match the constructor.
      return new PageSongsBinding((LinearLayout) rootView, tvSongCount, sortButton, selectButton, progressBarContainer, mainContentContainer, songsRecycler, emptyView);
    }
    // The failed numeric id becomes its package:type/entry name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
