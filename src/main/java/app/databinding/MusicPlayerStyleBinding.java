/*
 * Binds the player style picker layout's page pager and apply button into fields. inflate builds
 * the layout and calls bind. bind requires both views and a LinearLayout root.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;
import com.pelnotra.music.app.R;

public final class MusicPlayerStyleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewPager2 stylePager;

  @NonNull
  public final TextView btnApply;

  private MusicPlayerStyleBinding(@NonNull LinearLayout rootView, @NonNull ViewPager2 stylePager, @NonNull TextView btnApply) {
    this.rootView = rootView;
    this.stylePager = stylePager;
    this.btnApply = btnApply;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MusicPlayerStyleBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is left detached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MusicPlayerStyleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflated root as the return value, which bind needs; attaching is
    // done by hand below.
    View root = inflater.inflate(R.layout.music_player_style, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MusicPlayerStyleBinding bind(@NonNull View rootView) {
    // The body of this method is written like generated view binding code: each required view is
    // looked up by id, and the first one missing is named in the exception.
    int id;
    missingId: {
      id = R.id.style_pager;
      ViewPager2 stylePager = rootView.findViewById(id);
      if (stylePager == null) {
        break missingId;
      }

      id = R.id.btn_apply;
      TextView btnApply = rootView.findViewById(id);
      if (btnApply == null) {
        break missingId;
      }
      // Reached only when both lookups succeed; the cast throws ClassCastException if the layout
      // root becomes another type.
      return new MusicPlayerStyleBinding((LinearLayout) rootView, stylePager, btnApply);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
