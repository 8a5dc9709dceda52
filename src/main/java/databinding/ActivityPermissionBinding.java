/*
 * Gives typed access to the activity_permission layout, whose FrameLayout root holds two
 * LinearLayouts, a TextView, a PermissionItemView, an ImageView, a MaterialButton, two FrameLayout
 * containers and two included ad layouts. bind looks up each required child by id in a fixed
 * order. For the two included layouts it hands the found view to LayoutNativeAdSmallBinding.bind
 * or LayoutNativeAdMediumBinding.bind and keeps the returned binding, so their inner views are
 * reached through nested objects rather than raw views. inflate creates the tree and calls bind;
 * getRoot returns the root.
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
import androidx.viewbinding.ViewBinding;
import com.google.android.material.button.MaterialButton;
import com.pelnotra.music.app.R;
import views.PermissionItemView;

public final class ActivityPermissionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout background;

  @NonNull
  public final TextView guideModeHeader;

  @NonNull
  public final PermissionItemView storagePermission;

  @NonNull
  public final ImageView guidePointer;

  @NonNull
  public final MaterialButton finish;

  @NonNull
  public final LinearLayout adsGroup;

  @NonNull
  public final FrameLayout adsNativeContainerSmall;

  /**
   * Holds the binding built from the view with id ads_native_layout_small, not that view itself.
   */
  @NonNull
  public final LayoutNativeAdSmallBinding adsNativeLayoutSmall;

  @NonNull
  public final FrameLayout adsNativeContainerMedium;

  @NonNull
  public final LayoutNativeAdMediumBinding adsNativeLayoutMedium;

  private ActivityPermissionBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout background, @NonNull TextView guideModeHeader, @NonNull PermissionItemView storagePermission, @NonNull ImageView guidePointer, @NonNull MaterialButton finish, @NonNull LinearLayout adsGroup, @NonNull FrameLayout adsNativeContainerSmall, @NonNull LayoutNativeAdSmallBinding adsNativeLayoutSmall, @NonNull FrameLayout adsNativeContainerMedium, @NonNull LayoutNativeAdMediumBinding adsNativeLayoutMedium) {
    this.rootView = rootView;
    this.background = background;
    this.guideModeHeader = guideModeHeader;
    this.storagePermission = storagePermission;
    this.guidePointer = guidePointer;
    this.finish = finish;
    this.adsGroup = adsGroup;
    this.adsNativeContainerSmall = adsNativeContainerSmall;
    this.adsNativeLayoutSmall = adsNativeLayoutSmall;
    this.adsNativeContainerMedium = adsNativeContainerMedium;
    this.adsNativeLayoutMedium = adsNativeLayoutMedium;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params for that parent; if
    // attachToParent is true, parent must not be null, because addView is then called on it.
    View root = inflater.inflate(R.layout.activity_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPermissionBinding bind(@NonNull View rootView) {
    // The body of this method is written like generated view binding code: each required view is
    // looked up by id, and the first one missing is named in the exception.
    int id;
    missingId: {
      id = R.id.background;
      LinearLayout background = rootView.findViewById(id);
      if (background == null) {
        break missingId;
      }

      id = R.id.guide_mode_header;
      TextView guideModeHeader = rootView.findViewById(id);
      if (guideModeHeader == null) {
        break missingId;
      }

      id = R.id.storage_permission;
      // findViewById infers its return type from this assignment, so the view with this id must be
      // a PermissionItemView; any other type throws ClassCastException here.
      PermissionItemView storagePermission = rootView.findViewById(id);
      if (storagePermission == null) {
        break missingId;
      }

      id = R.id.guide_pointer;
      ImageView guidePointer = rootView.findViewById(id);
      if (guidePointer == null) {
        break missingId;
      }

      id = R.id.finish;
      MaterialButton finish = rootView.findViewById(id);
      if (finish == null) {
        break missingId;
      }

      id = R.id.ads_group;
      LinearLayout adsGroup = rootView.findViewById(id);
      if (adsGroup == null) {
        break missingId;
      }

      id = R.id.ads_native_container_small;
      FrameLayout adsNativeContainerSmall = rootView.findViewById(id);
      if (adsNativeContainerSmall == null) {
        break missingId;
      }

      // Fetched as a plain View because it is passed on to the included layout's own bind instead
      // of being stored.
      id = R.id.ads_native_layout_small;
      View adsNativeLayoutSmall = rootView.findViewById(id);
      if (adsNativeLayoutSmall == null) {
        break missingId;
      }
      // Runs as soon as the small layout is found, before the medium container is looked up;
      // whatever this call throws passes straight out, since it lies outside the missingId path.
      LayoutNativeAdSmallBinding binding_adsNativeLayoutSmall = LayoutNativeAdSmallBinding.bind(adsNativeLayoutSmall);

      id = R.id.ads_native_container_medium;
      FrameLayout adsNativeContainerMedium = rootView.findViewById(id);
      if (adsNativeContainerMedium == null) {
        break missingId;
      }

      id = R.id.ads_native_layout_medium;
      View adsNativeLayoutMedium = rootView.findViewById(id);
      if (adsNativeLayoutMedium == null) {
        break missingId;
      }
      // Same nesting for the medium layout: the stored field is the binding returned here.
      LayoutNativeAdMediumBinding binding_adsNativeLayoutMedium = LayoutNativeAdMediumBinding.bind(adsNativeLayoutMedium);

      return new ActivityPermissionBinding((FrameLayout) rootView, background, guideModeHeader, storagePermission, guidePointer, finish, adsGroup, adsNativeContainerSmall, binding_adsNativeLayoutSmall, adsNativeContainerMedium, binding_adsNativeLayoutMedium);
    }
    // id still holds the last id tried, e.g. R.id.ads_native_container_medium when only that
    // container is absent, so the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
