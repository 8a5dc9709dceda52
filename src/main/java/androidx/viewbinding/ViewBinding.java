package androidx.viewbinding;

import android.view.View;
import androidx.annotation.NonNull;

/**
 * The one-method interface of androidx.databinding:viewbinding, which is not served here. Every
 * binding class of the app implements it.
 */
public interface ViewBinding {
  /** Returns the outermost view of the layout the binding was made from. */
  @NonNull
  View getRoot();
}
