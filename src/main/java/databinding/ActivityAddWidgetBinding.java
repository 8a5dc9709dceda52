/*
 * inflate builds the layout and hands its root to bind, which looks up each required view by id in
 * declaration order and passes them all to the private constructor. The lookup stops at the first
 * missing view and throws with that id's resource name, so every field of a returned binding is
 * non-null.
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

/** View binding of res/layout/activity_add_widget.xml. */
public final class ActivityAddWidgetBinding implements ViewBinding {
  /**
   * The inflated root, which getRoot returns.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView btnAddWidget;

  /** The add buttons of widgets 02 to 06, then the guide. */
  @NonNull
  public final TextView btnAddWidget02;

  @NonNull
  public final TextView btnAddWidget03;

  @NonNull
  public final TextView btnAddWidget04;

  @NonNull
  public final TextView btnAddWidget05;

  @NonNull
  public final TextView btnAddWidget06;

  @NonNull
  public final TextView btnAddWidgetGuide;

  /**
   * Private, so instances come only from bind.
   */
  private ActivityAddWidgetBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnBack, @NonNull TextView tvTitle, @NonNull TextView btnAddWidget, @NonNull TextView btnAddWidget02, @NonNull TextView btnAddWidget03, @NonNull TextView btnAddWidget04, @NonNull TextView btnAddWidget05, @NonNull TextView btnAddWidget06, @NonNull TextView btnAddWidgetGuide) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.tvTitle = tvTitle;
    this.btnAddWidget = btnAddWidget;
    this.btnAddWidget02 = btnAddWidget02;
    this.btnAddWidget03 = btnAddWidget03;
    this.btnAddWidget04 = btnAddWidget04;
    this.btnAddWidget05 = btnAddWidget05;
    this.btnAddWidget06 = btnAddWidget06;
    this.btnAddWidgetGuide = btnAddWidgetGuide;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root's layout params from the layout file are not applied and the root is
    // attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added by hand below, so bind receives the layout's own root whether
    // or not it is attached.
    View root = inflater.inflate(R.layout.activity_add_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddWidgetBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after a break it names the view that was missing.
    int id;
    // Each break leaves this block and falls through to the throw below; only a complete set of
    // views returns.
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

      id = R.id.btn_add_widget;
      TextView btnAddWidget = rootView.findViewById(id);
      if (btnAddWidget == null) {
        break missingId;
      }

      id = R.id.btn_add_widget_02;
      TextView btnAddWidget02 = rootView.findViewById(id);
      if (btnAddWidget02 == null) {
        break missingId;
      }

      id = R.id.btn_add_widget_03;
      TextView btnAddWidget03 = rootView.findViewById(id);
      if (btnAddWidget03 == null) {
        break missingId;
      }

      id = R.id.btn_add_widget_04;
      TextView btnAddWidget04 = rootView.findViewById(id);
      if (btnAddWidget04 == null) {
        break missingId;
      }

      id = R.id.btn_add_widget_05;
      TextView btnAddWidget05 = rootView.findViewById(id);
      if (btnAddWidget05 == null) {
        break missingId;
      }

      id = R.id.btn_add_widget_06;
      TextView btnAddWidget06 = rootView.findViewById(id);
      if (btnAddWidget06 == null) {
        break missingId;
      }

      id = R.id.btn_add_widget_guide;
      TextView btnAddWidgetGuide = rootView.findViewById(id);
      if (btnAddWidgetGuide == null) {
        break missingId;
      }

      // The root itself must be a LinearLayout, or this cast fails.
      return new ActivityAddWidgetBinding((LinearLayout) rootView, btnBack, tvTitle, btnAddWidget, btnAddWidget02, btnAddWidget03, btnAddWidget04, btnAddWidget05, btnAddWidget06, btnAddWidgetGuide);
    }
    // If btn_add_widget_06 is missing, for example, the message gives that id's full resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
