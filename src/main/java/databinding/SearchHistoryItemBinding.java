/*
 * Binds the search_history_item layout, a LinearLayout with a history text and a delete image, to
 * final fields. inflate builds the tree and delegates to bind, which resolves both children or
 * throws naming the missing one. The holder stores only these references and returns the root from
 * getRoot.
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

public final class SearchHistoryItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView historyText;

  /**
   * Bound as an ImageView, so the delete_button element must be an ImageView or a subclass, not a
   * Button.
   */
  @NonNull
  public final ImageView deleteButton;

  private SearchHistoryItemBinding(@NonNull LinearLayout rootView, @NonNull TextView historyText, @NonNull ImageView deleteButton) {
    this.rootView = rootView;
    this.historyText = historyText;
    this.deleteButton = deleteButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchHistoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is inflated without a parent, so its layout_* XML attributes yield no layout params
    // until it is placed in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchHistoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater hands back the root itself, which bind uses as the
    // search root.
    View root = inflater.inflate(R.layout.search_history_item, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchHistoryItemBinding bind(@NonNull View rootView) {
    // The body of this method is written like generated view binding code: each required view is
    // looked up by id, and the first one missing is named in the exception.
    int id;
    missingId: {
      // history_text is looked up first, so if both children were missing, the exception would
      // name history_text.
      id = R.id.history_text;
      TextView historyText = rootView.findViewById(id);
      if (historyText == null) {
        break missingId;
      }

      id = R.id.delete_button;
      ImageView deleteButton = rootView.findViewById(id);
      if (deleteButton == null) {
        break missingId;
      }

      // Both children were found by now; the cast requires a LinearLayout root or throws
      // ClassCastException.
      return new SearchHistoryItemBinding((LinearLayout) rootView, historyText, deleteButton);
    }
    // id still equals the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
