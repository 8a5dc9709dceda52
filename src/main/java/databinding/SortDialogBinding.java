/*
 * Holds the views of the sort_dialog layout: a title, a RecyclerView for the sort options, and
 * close and apply texts. inflate builds the tree from the layout and hands it to bind, which looks
 * up the four children in order and builds the binding only if all of them exist. getRoot returns
 * that LinearLayout root.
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
import androidx.viewbinding.ViewBinding;
import com.pelnotra.music.app.R;

public final class SortDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView closeButton;

  @NonNull
  public final TextView applyButton;

  private SortDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView title, @NonNull RecyclerView recyclerView, @NonNull TextView closeButton, @NonNull TextView applyButton) {
    this.rootView = rootView;
    this.title = title;
    this.recyclerView = recyclerView;
    this.closeButton = closeButton;
    this.applyButton = applyButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SortDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater cannot resolve the root's layout params, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SortDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false at this call, so the later addView is the only way the view gets
    // attached; attachToParent true needs a non-null parent, or addView throws.
    View root = inflater.inflate(R.layout.sort_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SortDialogBinding bind(@NonNull View rootView) {
    // The body of this method is written like generated view binding code: each required view is
    // looked up by id, and the first one missing is named in the exception.
    int id;
    missingId: {
      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.close_button;
      TextView closeButton = rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.apply_button;
      TextView applyButton = rootView.findViewById(id);
      if (applyButton == null) {
        break missingId;
      }

      // Reached only after title, recycler_view, close_button and apply_button are all found; the
      // cast requires the root itself to be a LinearLayout.
      return new SortDialogBinding((LinearLayout) rootView, title, recyclerView, closeButton, applyButton);
    }
    // id holds the view that broke the block, for example close_button when title and
    // recycler_view were found but close_button was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
