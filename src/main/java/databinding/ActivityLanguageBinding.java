/*
 * Maps the activity_language layout onto two final fields, a RadioGroup and a MaterialButton,
 * found under the root by id. inflate produces the tree and delegates to bind, which can also be
 * called on a root inflated elsewhere; a missing child ends binding with an exception naming its
 * id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.button.MaterialButton;
import com.pelnotra.music.app.R;

public final class ActivityLanguageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioGroup languageGroup;

  @NonNull
  public final MaterialButton applyButton;

  private ActivityLanguageBinding(@NonNull LinearLayout rootView, @NonNull RadioGroup languageGroup, @NonNull MaterialButton applyButton) {
    this.rootView = rootView;
    this.languageGroup = languageGroup;
    this.applyButton = applyButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns an unattached root; the caller places getRoot() in a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLanguageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // language_group is resolved before apply_button, so it is the one named when both are
      // absent.
      id = R.id.language_group;
      RadioGroup languageGroup = rootView.findViewById(id);
      if (languageGroup == null) {
        break missingId;
      }

      id = R.id.apply_button;
      MaterialButton applyButton = rootView.findViewById(id);
      if (applyButton == null) {
        break missingId;
      }

      // Casts the root to LinearLayout, so a different root type throws ClassCastException here.
      return new ActivityLanguageBinding((LinearLayout) rootView, languageGroup, applyButton);
    }
    // For example, a missing apply_button gives a message ending in id/apply_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
