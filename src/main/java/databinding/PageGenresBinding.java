/*
 * Binds a genres page layout, rooted at a LinearLayout, to typed fields for its count label, sort
 * button, two FrameLayout containers, genres RecyclerView and empty label. Inflation always goes
 * through bind, which checks the six ids in declaration order and stops at the first one that is
 * absent. A layout edit that drops or renames one of these ids therefore fails when the binding is
 * created, not later at first use.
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

public final class PageGenresBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView countLabel;

  @NonNull
  public final ImageView sortButton;

  /**
   * Typed as FrameLayout: the view under this id must be a FrameLayout or a subclass, or bind
   * throws ClassCastException.
   */
  @NonNull
  public final FrameLayout progressBarContainer;

  @NonNull
  public final FrameLayout mainContentContainer;

  /**
   * The RecyclerView is only referenced here; no adapter or layout manager is set by this binding.
   */
  @NonNull
  public final RecyclerView genresList;

  @NonNull
  public final TextView emptyLabel;

  private PageGenresBinding(@NonNull LinearLayout rootView, @NonNull TextView countLabel, @NonNull ImageView sortButton, @NonNull FrameLayout progressBarContainer, @NonNull FrameLayout mainContentContainer, @NonNull RecyclerView genresList, @NonNull TextView emptyLabel) {
    this.rootView = rootView;
    this.countLabel = countLabel;
    this.sortButton = sortButton;
    this.progressBarContainer = progressBarContainer;
    this.mainContentContainer = mainContentContainer;
    this.genresList = genresList;
    this.emptyLabel = emptyLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PageGenresBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageGenresBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching lets the root take that parent's layout params while
    // inflate still returns the root itself.
    View root = inflater.inflate(R.layout.page_genres, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageGenresBinding bind(@NonNull View rootView) {
    // The body of this method is written like generated view binding code: each required view is
    // looked up by id, and the first one missing is named in the exception.
    int id;
    // The labeled block lets any failed lookup skip the constructor; id holds the last id tried.
    missingId: {
      id = R.id.count_label;
      TextView countLabel = rootView.findViewById(id);
      if (countLabel == null) {
        break missingId;
      }

      id = R.id.sort_button;
      ImageView sortButton = rootView.findViewById(id);
      if (sortButton == null) {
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

      id = R.id.genres_list;
      RecyclerView genresList = rootView.findViewById(id);
      if (genresList == null) {
        break missingId;
      }

      id = R.id.empty_label;
      TextView emptyLabel = rootView.findViewById(id);
      if (emptyLabel == null) {
        break missingId;
      }

      // Built only after all six views were found.
      return new PageGenresBinding((LinearLayout) rootView, countLabel, sortButton, progressBarContainer, mainContentContainer, genresList, emptyLabel);
    }
    // Example: with every view present except genres_list, the loop stops there and the message
    // names R.id.genres_list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
