package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.pelnotra.music.app.R;

/** View binding of res/layout/change_effects.xml. */
public final class ChangeEffectsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvReverb;

  @NonNull
  public final RecyclerView rvReverb;

  private ChangeEffectsBinding(@NonNull LinearLayout rootView, @NonNull TextView tvReverb, @NonNull RecyclerView rvReverb) {
    this.rootView = rootView;
    this.tvReverb = tvReverb;
    this.rvReverb = rvReverb;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChangeEffectsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChangeEffectsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.change_effects, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChangeEffectsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_reverb;
      TextView tvReverb = rootView.findViewById(id);
      if (tvReverb == null) {
        break missingId;
      }

      id = R.id.rv_reverb;
      RecyclerView rvReverb = rootView.findViewById(id);
      if (rvReverb == null) {
        break missingId;
      }

      return new ChangeEffectsBinding((LinearLayout) rootView, tvReverb, rvReverb);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
