/*
 * Binds the folder_view2 layout under a LinearLayout root. It holds a count label, a sort button,
 * two FrameLayout containers (one for a progress bar, one for the main content), the folders
 * RecyclerView and an empty-state label. The inflate overloads create the tree and pass it to
 * bind. bind checks all six ids before the private constructor runs, so no field is ever null.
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

public final class FolderViewBinding2 implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView countLabel;

  @NonNull
  public final ImageView sortButton;

  /**
   * Both containers are FrameLayouts, so swapping progress_bar_container and
   * main_content_container in the layout would pass every check; only the ids keep them apart.
   */
  @NonNull
  public final FrameLayout progressBarContainer;

  @NonNull
  public final FrameLayout mainContentContainer;

  @NonNull
  public final RecyclerView foldersList;

  @NonNull
  public final TextView emptyLabel;

  private FolderViewBinding2(@NonNull LinearLayout rootView, @NonNull TextView countLabel, @NonNull ImageView sortButton, @NonNull FrameLayout progressBarContainer, @NonNull FrameLayout mainContentContainer, @NonNull RecyclerView foldersList, @NonNull TextView emptyLabel) {
    this.rootView = rootView;
    this.countLabel = countLabel;
    this.sortButton = sortButton;
    this.progressBarContainer = progressBarContainer;
    this.mainContentContainer = mainContentContainer;
    this.foldersList = foldersList;
    this.emptyLabel = emptyLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FolderViewBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FolderViewBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only. The root is added to it below just when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.folder_view2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FolderViewBinding2 bind(@NonNull View rootView) {
    // The body of this method is written like generated view binding code: each required view is
    // looked up by id, and the first one missing is named in the exception.
    int id;
    // The six lookups run in declared order, and the first miss breaks out with id holding it. For
    // example, a layout lacking folders_list passes four checks, fails on the fifth, and the
    // message names folders_list.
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

      id = R.id.folders_list;
      RecyclerView foldersList = rootView.findViewById(id);
      if (foldersList == null) {
        break missingId;
      }

      id = R.id.empty_label;
      TextView emptyLabel = rootView.findViewById(id);
      if (emptyLabel == null) {
        break missingId;
      }

      // The layout's top element must be a LinearLayout. Otherwise this cast throws
      // ClassCastException after all six lookups have succeeded.
      return new FolderViewBinding2((LinearLayout) rootView, countLabel, sortButton, progressBarContainer, mainContentContainer, foldersList, emptyLabel);
    }
    // getResourceName gives the package:type/entry form of the failing id, such as a name ending
    // in id/empty_label when only the empty label is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
