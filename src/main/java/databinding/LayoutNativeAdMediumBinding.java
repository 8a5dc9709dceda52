/*
 * Wraps the FrameLayout root of the layout_native_ad_medium layout for use as a ViewBinding. No
 * child views are bound, so bind does nothing but check the view and cast it.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.pelnotra.music.app.R;

public final class LayoutNativeAdMediumBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private LayoutNativeAdMediumBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNativeAdMediumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNativeAdMediumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params here. Adding the view happens below, and that step
    // requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_native_ad_medium, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNativeAdMediumBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // bind accepts any FrameLayout, not only one inflated from this layout; a view of another type
    // throws ClassCastException here.
    return new LayoutNativeAdMediumBinding((FrameLayout) rootView);
  }
}
