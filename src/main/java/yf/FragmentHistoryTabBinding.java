/*
 * Binds the history tab's layout. inflate creates the views from fragment_history_tab, and bind
 * looks up the list and the empty-state text. The fragment then gets typed fields instead of
 * repeated findViewById calls.
 */
package yf;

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

/**
 * Holds the root and two child views, all fixed when bind constructs the binding.
 */
public final class FragmentHistoryTabBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView homeRecyclerView;

  @NonNull
  public final TextView textViewNoPdf;

  private FragmentHistoryTabBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView homeRecyclerView, @NonNull TextView textViewNoPdf) {
    this.rootView = rootView;
    this.homeRecyclerView = homeRecyclerView;
    this.textViewNoPdf = textViewNoPdf;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHistoryTabBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root takes no layout params from one and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHistoryTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here. When attaching is asked for, addView below does it, so the same
    // root view reaches bind either way.
    View root = inflater.inflate(R.layout.fragment_history_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHistoryTabBinding bind(@NonNull View rootView) {
    // The body of this method is written like generated view binding code: each required view is
    // looked up by id, and the first one missing is named in the exception.
    int id;
    missingId: {
      id = R.id.home_recycler_view;
      RecyclerView homeRecyclerView = rootView.findViewById(id);
      if (homeRecyclerView == null) {
        break missingId;
      }

      id = R.id.text_view_no_pdf;
      TextView textViewNoPdf = rootView.findViewById(id);
      if (textViewNoPdf == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new FragmentHistoryTabBinding((LinearLayout) rootView, homeRecyclerView, textViewNoPdf);
    }
    // The id of the first missing view becomes its resource name, such as
    // package:id/text_view_no_pdf, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
