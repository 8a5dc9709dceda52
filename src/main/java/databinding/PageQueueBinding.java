/*
 * Binds a queue page layout with a LinearLayout root to its info TextView and queue RecyclerView,
 * looking each one up once in bind so that callers use the fields directly.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.pelnotra.music.app.R;

public final class PageQueueBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvQueueInfo;

  @NonNull
  public final RecyclerView rvQueue;

  private PageQueueBinding(@NonNull LinearLayout rootView, @NonNull TextView tvQueueInfo, @NonNull RecyclerView rvQueue) {
    this.rootView = rootView;
    this.tvQueueInfo = tvQueueInfo;
    this.rvQueue = rvQueue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PageQueueBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageQueueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout root; the parent is attached by
    // hand below when asked.
    View root = inflater.inflate(R.layout.page_queue, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageQueueBinding bind(@NonNull View rootView) {
    // The body of this method is written like generated view binding code: each required view is
    // looked up by id, and the first one missing is named in the exception.
    int id;
    // Two lookups, in order; a break leaves id on whichever one was missing.
    missingId: {
      id = R.id.tv_queue_info;
      TextView tvQueueInfo = rootView.findViewById(id);
      if (tvQueueInfo == null) {
        break missingId;
      }

      id = R.id.rv_queue;
      RecyclerView rvQueue = rootView.findViewById(id);
      if (rvQueue == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout.
      return new PageQueueBinding((LinearLayout) rootView, tvQueueInfo, rvQueue);
    }
    // Builds the error from the missing id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
