package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.pelnotra.music.app.R;

public final class EqualizerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final TextView btnReset;

  @NonNull
  public final TextView btnAllPresets;

  @NonNull
  public final RecyclerView rvPresets;

  @NonNull
  public final LinearLayout llSliders;

  @NonNull
  public final FrameLayout adsBanner;

  private EqualizerBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnBack, @NonNull TextView btnReset, @NonNull TextView btnAllPresets, @NonNull RecyclerView rvPresets, @NonNull LinearLayout llSliders, @NonNull FrameLayout adsBanner) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnReset = btnReset;
    this.btnAllPresets = btnAllPresets;
    this.rvPresets = rvPresets;
    this.llSliders = llSliders;
    this.adsBanner = adsBanner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EqualizerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EqualizerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.equalizer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EqualizerBinding bind(@NonNull View rootView) {
    // The body of this method is written like generated view binding code: each required view is
    // looked up by id, and the first one missing is named in the exception.
    int id;
    missingId: {
      id = R.id.btn_back;
      ImageView btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_reset;
      TextView btnReset = rootView.findViewById(id);
      if (btnReset == null) {
        break missingId;
      }

      id = R.id.btn_all_presets;
      TextView btnAllPresets = rootView.findViewById(id);
      if (btnAllPresets == null) {
        break missingId;
      }

      id = R.id.rv_presets;
      RecyclerView rvPresets = rootView.findViewById(id);
      if (rvPresets == null) {
        break missingId;
      }

      id = R.id.ll_sliders;
      LinearLayout llSliders = rootView.findViewById(id);
      if (llSliders == null) {
        break missingId;
      }

      id = R.id.ads_banner;
      FrameLayout adsBanner = rootView.findViewById(id);
      if (adsBanner == null) {
        break missingId;
      }

      return new EqualizerBinding((LinearLayout) rootView, btnBack, btnReset, btnAllPresets, rvPresets, llSliders, adsBanner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
