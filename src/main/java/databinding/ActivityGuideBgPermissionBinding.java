/*
 * Binds two required children of the activity_guide_bg_permission layout, an ImageView and a
 * TextView, either after inflate creates the tree or when bind is given an existing one. bind
 * fails with the resource name of the first id not found, and getRoot returns the LinearLayout
 * root.
 */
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

/** View binding of res/layout/activity_guide_bg_permission.xml. */
public final class ActivityGuideBgPermissionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final TextView tvGuide;

  private ActivityGuideBgPermissionBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnClose, @NonNull TextView tvGuide) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.tvGuide = tvGuide;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGuideBgPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGuideBgPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true the new root is added as the last child of parent, which must then
    // be non-null.
    View root = inflater.inflate(R.layout.activity_guide_bg_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGuideBgPermissionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // btn_close is looked up before tv_guide, so if both are absent only btn_close is reported.
      id = R.id.btn_close;
      ImageView btnClose = rootView.findViewById(id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.tv_guide;
      TextView tvGuide = rootView.findViewById(id);
      if (tvGuide == null) {
        break missingId;
      }

      // The root cast requires a LinearLayout; any other root type throws ClassCastException.
      return new ActivityGuideBgPermissionBinding((LinearLayout) rootView, btnClose, tvGuide);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
