/*
 * Maps the rate_us_feedback layout to final fields: a toolbar, a back image, a note EditText, a
 * send text and two separate RecyclerViews under different ids. Both inflate overloads end in
 * bind, which checks each id in turn against the inflated tree. The result exposes only view
 * references, and getRoot returns the LinearLayout passed to bind, so the layout's root must be
 * that class.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.pelnotra.music.app.R;

/** The rate-us module's feedback screen (layout rate_us_feedback). */
public final class RateUsFeedbackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as the androidx.appcompat Toolbar, so the layout must declare that class or a subclass;
   * a platform android.widget.Toolbar under this id would fail the assignment with
   * ClassCastException.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ImageView backAction;

  /**
   * recyclerView and imageRecyclerView are two distinct views under recycler_view and
   * image_recycler_view; neither is a fallback for the other.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final EditText noteEditText;

  @NonNull
  public final RecyclerView imageRecyclerView;

  @NonNull
  public final TextView sendAction;

  private RateUsFeedbackBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull ImageView backAction, @NonNull RecyclerView recyclerView, @NonNull EditText noteEditText, @NonNull RecyclerView imageRecyclerView, @NonNull TextView sendAction) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.backAction = backAction;
    this.recyclerView = recyclerView;
    this.noteEditText = noteEditText;
    this.imageRecyclerView = imageRecyclerView;
    this.sendAction = sendAction;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RateUsFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the inflated root keeps no layout params from its XML layout_* attributes
    // until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RateUsFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so root is the inflated LinearLayout itself; attaching, when asked
    // for, happens through addView below.
    View root = inflater.inflate(R.layout.rate_us_feedback, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, otherwise this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RateUsFeedbackBinding bind(@NonNull View rootView) {
    // id is updated before each lookup so that, after a break, it names the view that was not
    // found.
    int id;
    // A break from this block skips the return and reaches the throw below; falling out normally
    // is impossible because the block ends in return.
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.back_action;
      ImageView backAction = rootView.findViewById(id);
      if (backAction == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.note_edit_text;
      EditText noteEditText = rootView.findViewById(id);
      if (noteEditText == null) {
        break missingId;
      }

      // Lookups go in this order, so if note_edit_text and image_recycler_view were both absent,
      // the message would name note_edit_text.
      id = R.id.image_recycler_view;
      RecyclerView imageRecyclerView = rootView.findViewById(id);
      if (imageRecyclerView == null) {
        break missingId;
      }

      id = R.id.send_action;
      TextView sendAction = rootView.findViewById(id);
      if (sendAction == null) {
        break missingId;
      }

      // Only reached when all six views were found, which keeps every @NonNull field non-null; a
      // root that is not a LinearLayout throws ClassCastException here.
      return new RateUsFeedbackBinding((LinearLayout) rootView, toolbar, backAction, recyclerView, noteEditText, imageRecyclerView, sendAction);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
