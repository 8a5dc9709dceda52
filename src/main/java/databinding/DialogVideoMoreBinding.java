/*
 * Holds the dialog_video_more views: a title plus play, delete and info actions, all TextViews
 * under a LinearLayout root. The inflate overloads create the tree and hand it to bind. bind
 * checks every id before the private constructor runs, and getRoot returns the same LinearLayout
 * that bind received.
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

/** View binding of res/layout/dialog_video_more.xml. */
public final class DialogVideoMoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView btnPlay;

  @NonNull
  public final TextView btnDelete;

  @NonNull
  public final TextView btnInfo;

  private DialogVideoMoreBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTitle, @NonNull TextView btnPlay, @NonNull TextView btnDelete, @NonNull TextView btnInfo) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.btnPlay = btnPlay;
    this.btnDelete = btnDelete;
    this.btnInfo = btnInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVideoMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root has no layout params from a container until it is added to
    // one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVideoMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_video_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVideoMoreBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go tv_title, btn_play, btn_delete, btn_info. A break leaves id at the first one not
    // found, and the code after the block reports only that one even if later ones are also
    // absent.
    missingId: {
      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.btn_play;
      TextView btnPlay = rootView.findViewById(id);
      if (btnPlay == null) {
        break missingId;
      }

      id = R.id.btn_delete;
      TextView btnDelete = rootView.findViewById(id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btn_info;
      TextView btnInfo = rootView.findViewById(id);
      if (btnInfo == null) {
        break missingId;
      }

      // Binding a view whose own class is not LinearLayout fails at this cast with
      // ClassCastException.
      return new DialogVideoMoreBinding((LinearLayout) rootView, tvTitle, btnPlay, btnDelete, btnInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
