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
import com.pelnotra.music.app.ui.common.CustomSeekBar;

public final class PageSongBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvArtist;

  @NonNull
  public final CustomSeekBar seekBar;

  @NonNull
  public final ImageView resumeAndPause;

  private PageSongBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTitle, @NonNull TextView tvArtist,
      @NonNull CustomSeekBar seekBar, @NonNull ImageView resumeAndPause) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.tvArtist = tvArtist;
    this.seekBar = seekBar;
    this.resumeAndPause = resumeAndPause;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PageSongBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageSongBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.page_song, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageSongBinding bind(@NonNull View rootView) {
    // The body of this method is written like generated view binding code: each required view is
    // looked up by id, and the first one missing is named in the exception.
    int id;
    missingId: {
      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_artist;
      TextView tvArtist = rootView.findViewById(id);
      if (tvArtist == null) {
        break missingId;
      }

      id = R.id.seek_bar;
      CustomSeekBar seekBar = rootView.findViewById(id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.resume_and_pause;
      ImageView resumeAndPause = rootView.findViewById(id);
      if (resumeAndPause == null) {
        break missingId;
      }

      return new PageSongBinding((LinearLayout) rootView, tvTitle, tvArtist, seekBar, resumeAndPause);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
