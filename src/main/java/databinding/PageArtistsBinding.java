/*
 * Binds page_artists: a count TextView, a sort ImageView, a layoutToggle FrameLayout with its
 * layoutIcon ImageView, two FrameLayout containers for progress and main content, the artist
 * RecyclerView and an empty-state TextView, all under a LinearLayout root. bind resolves eight ids
 * in declaration order and builds the binding only when every lookup succeeds. findViewById
 * searches the whole tree from the root, so how the views are nested in the layout does not affect
 * the lookups.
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

public final class PageArtistsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView artistCount;

  @NonNull
  public final ImageView sortButton;

  /**
   * Both the FrameLayout and the ImageView inside the toggle are kept, so callers can reach either
   * one without searching again.
   */
  @NonNull
  public final FrameLayout layoutToggle;

  @NonNull
  public final ImageView layoutIcon;

  /**
   * The binding sets no visibility on this container or on mainContentContainer; showing one and
   * hiding the other is up to the code using it.
   */
  @NonNull
  public final FrameLayout progressBarContainer;

  @NonNull
  public final FrameLayout mainContentContainer;

  @NonNull
  public final RecyclerView artistsList;

  @NonNull
  public final TextView emptyLabel;

  private PageArtistsBinding(@NonNull LinearLayout rootView, @NonNull TextView artistCount, @NonNull ImageView sortButton, @NonNull FrameLayout layoutToggle, @NonNull ImageView layoutIcon, @NonNull FrameLayout progressBarContainer, @NonNull FrameLayout mainContentContainer, @NonNull RecyclerView artistsList, @NonNull TextView emptyLabel) {
    this.rootView = rootView;
    this.artistCount = artistCount;
    this.sortButton = sortButton;
    this.layoutToggle = layoutToggle;
    this.layoutIcon = layoutIcon;
    this.progressBarContainer = progressBarContainer;
    this.mainContentContainer = mainContentContainer;
    this.artistsList = artistsList;
    this.emptyLabel = emptyLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PageArtistsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageArtistsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used only for layout params. Attaching is manual and needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.page_artists, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageArtistsBinding bind(@NonNull View rootView) {
    // The body of this method is written like generated view binding code: each required view is
    // looked up by id, and the first one missing is named in the exception.
    int id;
    // Example with eight lookups: if layout_icon is missing, the break happens at the fourth
    // lookup, id is R.id.layout_icon, and the four ids after it are never searched, even if they
    // are also absent.
    missingId: {
      id = R.id.artist_count;
      TextView artistCount = rootView.findViewById(id);
      if (artistCount == null) {
        break missingId;
      }

      id = R.id.sort_button;
      ImageView sortButton = rootView.findViewById(id);
      if (sortButton == null) {
        break missingId;
      }

      id = R.id.layout_toggle;
      FrameLayout layoutToggle = rootView.findViewById(id);
      if (layoutToggle == null) {
        break missingId;
      }

      id = R.id.layout_icon;
      ImageView layoutIcon = rootView.findViewById(id);
      if (layoutIcon == null) {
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

      id = R.id.artists_list;
      // Assigning to RecyclerView casts the result, so a view of another class under artists_list
      // throws ClassCastException here.
      RecyclerView artistsList = rootView.findViewById(id);
      if (artistsList == null) {
        break missingId;
      }

      id = R.id.empty_label;
      TextView emptyLabel = rootView.findViewById(id);
      if (emptyLabel == null) {
        break missingId;
      }

      // Constructor argument order is the only link between each found view and its field.
      // progressBarContainer and mainContentContainer are both FrameLayout, so swapping them here
      // would still compile but bind the wrong views.
      return new PageArtistsBinding((LinearLayout) rootView, artistCount, sortButton, layoutToggle, layoutIcon, progressBarContainer, mainContentContainer, artistsList, emptyLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
