/*
 * Builds a typed handle on group_songs_more_dialog: a count text, an icon, a title and a menu
 * container, all under a LinearLayout root. inflate creates the tree, and bind looks up the four
 * ids before the private constructor stores them. A binding therefore exists only with all four
 * views present.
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

/** View binding of layout/group_songs_more_dialog.xml. */
public final class GroupSongsMoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView count;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView title;

  /**
   * Typed as LinearLayout, so the view with id menu must be a LinearLayout or a subclass for the
   * assignment in bind to succeed.
   */
  @NonNull
  public final LinearLayout menu;

  private GroupSongsMoreBinding(@NonNull LinearLayout rootView, @NonNull TextView count, @NonNull ImageView icon, @NonNull TextView title, @NonNull LinearLayout menu) {
    this.rootView = rootView;
    this.count = count;
    this.icon = icon;
    this.title = title;
    this.menu = menu;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupSongsMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupSongsMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout read here is group_songs_more_dialog. The parent only supplies layout params, and
    // attaching with a null parent throws in addView.
    View root = inflater.inflate(R.layout.group_songs_more_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupSongsMoreBinding bind(@NonNull View rootView) {
    // Written like generated view binding code: each required view is looked up by id, and the
    // first one missing is named in the exception.
    int id;
    missingId: {
      id = R.id.count;
      TextView count = rootView.findViewById(id);
      if (count == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.menu;
      LinearLayout menu = rootView.findViewById(id);
      if (menu == null) {
        break missingId;
      }

      // The root itself is cast, not looked up, so bind must receive the layout's root
      // LinearLayout.
      return new GroupSongsMoreBinding((LinearLayout) rootView, count, icon, title, menu);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
