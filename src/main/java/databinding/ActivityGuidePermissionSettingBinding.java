/*
 * Wraps the activity_guide_permission_setting layout, whose root is the only view it exposes. bind
 * looks up nothing by id; it casts the given root to FrameLayout and stores it twice, so it never
 * reports a missing view.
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

public final class ActivityGuidePermissionSettingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same object as the private root that getRoot returns.
   */
  @NonNull
  public final FrameLayout guideRoot;

  private ActivityGuidePermissionSettingBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout guideRoot) {
    this.rootView = rootView;
    this.guideRoot = guideRoot;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGuidePermissionSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGuidePermissionSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent must be non-null when attachToParent is true, because addView is called on it.
    View root = inflater.inflate(R.layout.activity_guide_permission_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGuidePermissionSettingBinding bind(@NonNull View rootView) {
    // The root is the guide_root view itself.
    FrameLayout guideRoot = (FrameLayout) rootView;
    // Throws ClassCastException if the passed view is not a FrameLayout; no other check is made.
    return new ActivityGuidePermissionSettingBinding((FrameLayout) rootView, guideRoot);
  }
}
