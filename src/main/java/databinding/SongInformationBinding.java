/*
 * Binds the song_information layout, either by inflating it or by wrapping a view that already
 * exists, and keeps the cover image, title and details text as fields. Both inflate overloads end
 * in bind, which finds the three views in a fixed order and builds the object only after that.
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

public final class SongInformationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView details;

  private SongInformationBinding(@NonNull LinearLayout rootView, @NonNull ImageView cover, @NonNull TextView title, @NonNull TextView details) {
    this.rootView = rootView;
    this.cover = cover;
    this.title = title;
    this.details = details;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SongInformationBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes have nothing to resolve against, and the
    // returned view stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SongInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and then calling addView keeps attaching under this method's control;
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.song_information, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SongInformationBinding bind(@NonNull View rootView) {
    // The body of this method is written like generated view binding code: each required view is
    // looked up by id, and the first one missing is named in the exception.
    int id;
    missingId: {
      id = R.id.cover;
      ImageView cover = rootView.findViewById(id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.details;
      TextView details = rootView.findViewById(id);
      if (details == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root throws
      // ClassCastException here, after all three lookups succeed.
      return new SongInformationBinding((LinearLayout) rootView, cover, title, details);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
