/*
 * Holds the mini player layout's root and its six child views. inflate builds the layout
 * unattached and hands it to bind, which looks up each id in turn and either constructs the
 * binding or throws on the first absent view. btnNext and btnExpand are typed as TextView, so the
 * views at those ids must be TextViews or subclasses, or the lookup fails with a cast error.
 */
package binding;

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

public final class MiniPlayerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgCover;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final TextView txtArtist;

  @NonNull
  public final ImageView btnPlayPause;

  @NonNull
  public final TextView btnNext;

  @NonNull
  public final TextView btnExpand;

  private MiniPlayerBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgCover, @NonNull TextView txtTitle, @NonNull TextView txtArtist, @NonNull ImageView btnPlayPause, @NonNull TextView btnNext, @NonNull TextView btnExpand) {
    this.rootView = rootView;
    this.imgCover = imgCover;
    this.txtTitle = txtTitle;
    this.txtArtist = txtArtist;
    this.btnPlayPause = btnPlayPause;
    this.btnNext = btnNext;
    this.btnExpand = btnExpand;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MiniPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root keeps no parent-type layout params until the caller adds it to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MiniPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached returns the layout's own root rather than the parent, so bind below
    // searches the right tree, and addView attaches it only when asked.
    View root = inflater.inflate(R.layout.mini_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MiniPlayerBinding bind(@NonNull View rootView) {
    // The body of this method is written like generated view binding code: each required view is
    // looked up by id, and the first one missing is named in the exception.
    int id;
    missingId: {
      id = R.id.img_cover;
      ImageView imgCover = rootView.findViewById(id);
      if (imgCover == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = rootView.findViewById(id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.txt_artist;
      TextView txtArtist = rootView.findViewById(id);
      if (txtArtist == null) {
        break missingId;
      }

      id = R.id.btn_play_pause;
      ImageView btnPlayPause = rootView.findViewById(id);
      if (btnPlayPause == null) {
        break missingId;
      }

      id = R.id.btn_next;
      TextView btnNext = rootView.findViewById(id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.btn_expand;
      TextView btnExpand = rootView.findViewById(id);
      if (btnExpand == null) {
        break missingId;
      }

      // The root cast means the layout's top element must be a LinearLayout, matching the type
      // getRoot returns.
      return new MiniPlayerBinding((LinearLayout) rootView, imgCover, txtTitle, txtArtist, btnPlayPause, btnNext, btnExpand);
    }
    // id still holds the lookup that failed. If only the next button is absent, the message ends
    // with its full resource name, ":id/btn_next".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
