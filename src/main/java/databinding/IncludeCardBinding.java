/*
 * Wraps the include_card layout, whose root is a NestedScrollView, and exposes that root under two
 * names. bind does no child lookups, only a null check and a cast. The root comes from the inflate
 * overloads or from a caller that already has the view.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import com.pelnotra.music.app.R;

public final class IncludeCardBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final NestedScrollView scrollContainer;

  private IncludeCardBinding(@NonNull NestedScrollView rootView) {
    this.rootView = rootView;
    // scrollContainer and rootView are the same object, so scrolling through one scrolls the
    // other.
    this.scrollContainer = rootView;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.include_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeCardBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new IncludeCardBinding((NestedScrollView) rootView);
  }
}
