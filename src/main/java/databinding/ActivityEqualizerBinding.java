/*
 * Binds the activity_equalizer layout: inflate builds its view tree and bind collects an
 * ImageView, a TextView, a SwitchCompat and two FrameLayouts from it into final fields. Lookups
 * run in declaration order, and the first absent id ends binding with an exception naming that id;
 * getRoot returns the LinearLayout root.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import com.pelnotra.music.app.R;

/** View binding of res/layout/activity_equalizer.xml. */
public final class ActivityEqualizerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final SwitchCompat swEqualizer;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final FrameLayout effects;

  private ActivityEqualizerBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnBack, @NonNull TextView tvTitle, @NonNull SwitchCompat swEqualizer, @NonNull FrameLayout container, @NonNull FrameLayout effects) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.tvTitle = tvTitle;
    this.swEqualizer = swEqualizer;
    this.container = container;
    this.effects = effects;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEqualizerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEqualizerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the root take layout params made for that
    // parent; attaching is a separate addView, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.activity_equalizer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEqualizerBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: any failed lookup breaks out to the error path below with id still set, and a
    // complete run returns from inside the block, so the throw is never reached.
    missingId: {
      id = R.id.btn_back;
      ImageView btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.sw_equalizer;
      SwitchCompat swEqualizer = rootView.findViewById(id);
      if (swEqualizer == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.effects;
      FrameLayout effects = rootView.findViewById(id);
      if (effects == null) {
        break missingId;
      }

      // Casts the root to LinearLayout, which throws ClassCastException if the layout root is a
      // different view type.
      return new ActivityEqualizerBinding((LinearLayout) rootView, btnBack, tvTitle, swEqualizer, container, effects);
    }
    // For example, a missing effects view gives a message ending in id/effects.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
