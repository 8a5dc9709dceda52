/*
 * Gives typed access to the select_hidden_song layout, a LinearLayout with a close image, a count
 * text, a select-all icon, a RecyclerView, an empty-state text, three action texts and a bottom
 * spacer view. Callers obtain an instance through inflate, which always delegates to bind, or by
 * calling bind on a root inflated elsewhere. bind resolves nine children in a fixed order and
 * throws NullPointerException naming the first id the layout lacks. Apart from these references,
 * the object holds no state, and getRoot returns the LinearLayout given to bind.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.pelnotra.music.app.R;

public final class SelectHiddenSongBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView countView;

  @NonNull
  public final ImageView selectAllIcon;

  /**
   * The id recycler_view is also used by RateUsFeedbackBinding; each bind searches only its own
   * root, so the two layouts stay independent.
   */
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * empty_view is shared with RecentViewBinding and is resolved only within this layout's tree.
   */
  @NonNull
  public final TextView emptyView;

  @NonNull
  public final TextView actionText;

  @NonNull
  public final TextView recoveryText;

  @NonNull
  public final TextView deletePermanentlyText;

  /**
   * Typed as plain View, so only View methods such as visibility or layout params apply without a
   * cast.
   */
  @NonNull
  public final View bottomSpace;

  private SelectHiddenSongBinding(@NonNull LinearLayout rootView, @NonNull ImageView closeButton, @NonNull TextView countView, @NonNull ImageView selectAllIcon, @NonNull RecyclerView recyclerView, @NonNull TextView emptyView, @NonNull TextView actionText, @NonNull TextView recoveryText, @NonNull TextView deletePermanentlyText, @NonNull View bottomSpace) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.countView = countView;
    this.selectAllIcon = selectAllIcon;
    this.recyclerView = recyclerView;
    this.emptyView = emptyView;
    this.actionText = actionText;
    this.recoveryText = recoveryText;
    this.deletePermanentlyText = deletePermanentlyText;
    this.bottomSpace = bottomSpace;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectHiddenSongBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from its XML layout_* attributes and stays
    // detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectHiddenSongBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the root itself rather than parent; attaching,
    // when requested, is done by addView below.
    View root = inflater.inflate(R.layout.select_hidden_song, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, so parent must be non-null or this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectHiddenSongBinding bind(@NonNull View rootView) {
    // The body of this method is written like generated view binding code: each required view is
    // looked up by id, and the first one missing is named in the exception.
    int id;
    // Nine lookups run in this order; if both select_all_icon and bottom_space were missing, the
    // message would name select_all_icon.
    missingId: {
      id = R.id.close_button;
      ImageView closeButton = rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.count_view;
      TextView countView = rootView.findViewById(id);
      if (countView == null) {
        break missingId;
      }

      id = R.id.select_all_icon;
      ImageView selectAllIcon = rootView.findViewById(id);
      if (selectAllIcon == null) {
        break missingId;
      }

      // The element with id recycler_view must be the androidx RecyclerView or a subclass,
      // otherwise the assignment throws ClassCastException.
      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.empty_view;
      TextView emptyView = rootView.findViewById(id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.action_text;
      TextView actionText = rootView.findViewById(id);
      if (actionText == null) {
        break missingId;
      }

      id = R.id.recovery_text;
      TextView recoveryText = rootView.findViewById(id);
      if (recoveryText == null) {
        break missingId;
      }

      // Each findViewById call searches the whole subtree under rootView, so these children may be
      // nested at any depth.
      id = R.id.delete_permanently_text;
      TextView deletePermanentlyText = rootView.findViewById(id);
      if (deletePermanentlyText == null) {
        break missingId;
      }

      id = R.id.bottom_space;
      View bottomSpace = rootView.findViewById(id);
      if (bottomSpace == null) {
        break missingId;
      }

      // Every lookup succeeded by here, so all nine @NonNull fields are non-null; the cast throws
      // ClassCastException if the root is not a LinearLayout.
      return new SelectHiddenSongBinding((LinearLayout) rootView, closeButton, countView, selectAllIcon, recyclerView, emptyView, actionText, recoveryText, deletePermanentlyText, bottomSpace);
    }
    // id holds the last id tried, which is always the one whose lookup came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
