package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.pelnotra.music.app.R;
import com.pelnotra.music.app.ui.common.CustomSeekBar;

public final class PageSongStyle3Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final IncludeCardBinding cardLayout;

  @NonNull
  public final CustomSeekBar seekBar;

  private PageSongStyle3Binding(@NonNull LinearLayout rootView, @NonNull IncludeCardBinding cardLayout, @NonNull CustomSeekBar seekBar) {
    this.rootView = rootView;
    this.cardLayout = cardLayout;
    this.seekBar = seekBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PageSongStyle3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageSongStyle3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.page_song_style3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageSongStyle3Binding bind(@NonNull View rootView) {
    // The body of this method is written like generated view binding code: each required view is
    // looked up by id, and the first one missing is named in the exception.
    int id;
    missingId: {
      id = R.id.card_layout;
      View cardLayout = rootView.findViewById(id);
      if (cardLayout == null) {
        break missingId;
      }
      IncludeCardBinding binding_cardLayout = IncludeCardBinding.bind(cardLayout);

      id = R.id.seek_bar;
      CustomSeekBar seekBar = rootView.findViewById(id);
      if (seekBar == null) {
        break missingId;
      }

      return new PageSongStyle3Binding((LinearLayout) rootView, binding_cardLayout, seekBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
