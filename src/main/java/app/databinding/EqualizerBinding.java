/*
 * Binds the equalizer layout's views to fields so callers reach them without repeated lookups.
 * Both inflate overloads inflate the equalizer layout and hand its root to bind. Callers can also
 * call bind directly for a root inflated elsewhere. bind finds every required view by id and
 * builds the binding through the private constructor. Construction is all or nothing: one absent
 * view throws, and no partial binding is returned.
 */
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
  public final TextView btnBands5;

  @NonNull
  public final TextView btnBands10;

  @NonNull
  public final TextView btnAllPresets;

  @NonNull
  public final RecyclerView rvPresets;

  @NonNull
  public final LinearLayout llSliders;

  @NonNull
  public final FrameLayout adsBanner;

  private EqualizerBinding(@NonNull LinearLayout rootView, @NonNull TextView btnBands5, @NonNull TextView btnBands10, @NonNull TextView btnAllPresets, @NonNull RecyclerView rvPresets, @NonNull LinearLayout llSliders, @NonNull FrameLayout adsBanner) {
    this.rootView = rootView;
    this.btnBands5 = btnBands5;
    this.btnBands10 = btnBands10;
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
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EqualizerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the inflated root itself, not the parent, and bind
    // needs that root; a non-null parent only lends its layout params.
    View root = inflater.inflate(R.layout.equalizer, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EqualizerBinding bind(@NonNull View rootView) {
    // The body of this method is written like generated view binding code: each required view is
    // looked up by id, and the first one missing is named in the exception.
    int id;
    // Leaving this block by break skips the return, so control reaches the throw only after a
    // failed lookup.
    missingId: {
      id = R.id.btn_bands5;
      TextView btnBands5 = rootView.findViewById(id);
      if (btnBands5 == null) {
        break missingId;
      }

      id = R.id.btn_bands10;
      TextView btnBands10 = rootView.findViewById(id);
      if (btnBands10 == null) {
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

      // The root must be a LinearLayout or the cast throws ClassCastException; the three TextView
      // arguments share a type, so swapping their positions would compile but wire the wrong
      // buttons.
      return new EqualizerBinding((LinearLayout) rootView, btnBands5, btnBands10, btnAllPresets, rvPresets, llSliders, adsBanner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
