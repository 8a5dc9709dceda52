/*
 * Holds one title row's text view. No inflate method is offered, so a containing binding calls
 * bind on each included row's root.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.pelnotra.music.app.R;

/** The search screen's section title row (layout search_title), included as songs_title and artists_title. */
public final class SearchTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView value;

  private SearchTitleBinding(@NonNull LinearLayout rootView, @NonNull TextView value) {
    this.rootView = rootView;
    this.value = value;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchTitleBinding bind(@NonNull View rootView) {
    // The lookup is scoped to this row, so two included rows can each hold their own R.id.value.
    int id = R.id.value;
    TextView value = rootView.findViewById(id);
    if (value == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The row root must be a LinearLayout or the cast throws.
    return new SearchTitleBinding((LinearLayout) rootView, value);
  }
}
