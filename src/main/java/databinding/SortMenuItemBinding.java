/*
 * Binds one row of the sort_menu_item layout: a sort icon, its text and a bottom line view. A row
 * comes from inflate or from bind on a view inflated elsewhere; either path resolves all three
 * children once and keeps them as final fields.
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
import androidx.viewbinding.ViewBinding;
import com.pelnotra.music.app.R;

public final class SortMenuItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView sortButton;

  @NonNull
  public final TextView text;

  @NonNull
  public final View bottomLine;

  private SortMenuItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView sortButton, @NonNull TextView text, @NonNull View bottomLine) {
    this.rootView = rootView;
    this.sortButton = sortButton;
    this.text = text;
    this.bottomLine = bottomLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SortMenuItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SortMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching lets the root's layout_ sizes be read for
    // that parent type, while attachment is left to attachToParent.
    View root = inflater.inflate(R.layout.sort_menu_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SortMenuItemBinding bind(@NonNull View rootView) {
    // The body of this method is written like generated view binding code: each required view is
    // looked up by id, and the first one missing is named in the exception.
    int id;
    missingId: {
      id = R.id.sort_button;
      ImageView sortButton = rootView.findViewById(id);
      if (sortButton == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = rootView.findViewById(id);
      if (text == null) {
        break missingId;
      }

      id = R.id.bottom_line;
      // bottom_line is looked up as a plain View, so any widget type under that id passes.
      View bottomLine = rootView.findViewById(id);
      if (bottomLine == null) {
        break missingId;
      }

      // All three lookups succeeded; the cast throws ClassCastException if the layout root is not
      // a LinearLayout.
      return new SortMenuItemBinding((LinearLayout) rootView, sortButton, text, bottomLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
