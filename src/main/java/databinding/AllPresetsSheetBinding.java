/*
 * Inflates or wraps the all_presets_sheet layout and exposes its title text, equalizer switch and
 * presets list as final fields. Both inflate overloads funnel into bind. bind looks the three
 * views up under the root and builds the instance through the private constructor, so every
 * instance holds non-null views.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.pelnotra.music.app.R;

/** View binding of res/layout/all_presets_sheet.xml. */
public final class AllPresetsSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final SwitchCompat swEqualizer;

  @NonNull
  public final RecyclerView rvPresets;

  private AllPresetsSheetBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTitle, @NonNull SwitchCompat swEqualizer, @NonNull RecyclerView rvPresets) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.swEqualizer = swEqualizer;
    this.rvPresets = rvPresets;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AllPresetsSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AllPresetsSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater build the root's layout params from the
    // parent without adding the root to it. Adding happens below only on request, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.all_presets_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AllPresetsSheetBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block leaves id set to the last id tried, so a break carries the first missing
    // view's id to the message below. For example, a layout without sw_equalizer fails with a
    // message ending in id/sw_equalizer.
    missingId: {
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

      id = R.id.rv_presets;
      RecyclerView rvPresets = rootView.findViewById(id);
      if (rvPresets == null) {
        break missingId;
      }

      // The root itself is cast to LinearLayout, so a layout whose top element is another type
      // throws ClassCastException here even when all three ids are found.
      return new AllPresetsSheetBinding((LinearLayout) rootView, tvTitle, swEqualizer, rvPresets);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
