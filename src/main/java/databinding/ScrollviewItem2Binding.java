/*
 * Wraps the scrollview_item2 layout's LinearLayout root and its single TextView with id text,
 * built through inflate or by calling bind on an existing root.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.pelnotra.music.app.R;

public final class ScrollviewItem2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The id text is also looked up by ScrollviewItemBinding; each bind searches only the subtree
   * under its own root.
   */
  @NonNull
  public final TextView text;

  private ScrollviewItem2Binding(@NonNull LinearLayout rootView, @NonNull TextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScrollviewItem2Binding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root without layout params from its XML layout_* attributes until
    // the caller adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScrollviewItem2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the root itself; attaching, when requested, is
    // done by addView below.
    View root = inflater.inflate(R.layout.scrollview_item2, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, otherwise
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScrollviewItem2Binding bind(@NonNull View rootView) {
    // The body of this method is written like generated view binding code: each required view is
    // looked up by id, and the first one missing is named in the exception.
    int id;
    missingId: {
      id = R.id.text;
      TextView text = rootView.findViewById(id);
      if (text == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the root of scrollview_item2 is a LinearLayout.
      return new ScrollviewItem2Binding((LinearLayout) rootView, text);
    }
    // id can only be R.id.text here, since that is the one lookup that can fail.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
