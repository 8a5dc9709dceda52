/*
 * Holds the views of the genre screen layout. inflate builds the layout and hands it to bind,
 * which looks up each required child by id, and the constructor stores them once so callers read
 * fields instead of searching the tree again. bind fails fast, so a layout edit that drops or
 * renames one of these ids breaks at bind time rather than later.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.pelnotra.music.app.R;

public final class GenreViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View viewStatusBar;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvViewGenreActivityTittle;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final ImageView ivCart;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final RecyclerView rvSongsList;

  @NonNull
  public final RelativeLayout rlNodata;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView countText;

  /**
   * The constructor takes ten views but fills eleven fields. titleView receives the title text
   * view a second time, so setting text through either field changes the same view.
   */
  private GenreViewBinding(@NonNull LinearLayout rootView, @NonNull View viewStatusBar, @NonNull ImageView ivBack, @NonNull TextView tvViewGenreActivityTittle, @NonNull ImageView ivSearch, @NonNull ImageView ivCart, @NonNull ImageView ivMore, @NonNull RecyclerView rvSongsList, @NonNull RelativeLayout rlNodata, @NonNull TextView countText) {
    this.rootView = rootView;
    this.viewStatusBar = viewStatusBar;
    this.ivBack = ivBack;
    this.tvViewGenreActivityTittle = tvViewGenreActivityTittle;
    this.ivSearch = ivSearch;
    this.ivCart = ivCart;
    this.ivMore = ivMore;
    this.rvSongsList = rvSongsList;
    this.rlNodata = rlNodata;
    this.titleView = tvViewGenreActivityTittle;
    this.countText = countText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GenreViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout params are not applied until the caller adds it to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GenreViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached, with parent used only for layout params, so the returned
    // root is the layout itself. addView below attaches it when asked, and bind then runs on that
    // same root.
    View root = inflater.inflate(R.layout.genre_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GenreViewBinding bind(@NonNull View rootView) {
    // The body of this method is written like generated view binding code: each required view is
    // looked up by id, and the first one missing is named in the exception.
    int id;
    // break missingId jumps past the return with id still holding the failed lookup. The code
    // after the block turns that id into a resource name, and only a full pass reaches the return.
    missingId: {
      id = R.id.view_status_bar;
      View viewStatusBar = rootView.findViewById(id);
      if (viewStatusBar == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.tv_view_genre_activity_tittle;
      TextView tvViewGenreActivityTittle = rootView.findViewById(id);
      if (tvViewGenreActivityTittle == null) {
        break missingId;
      }

      id = R.id.iv_search;
      ImageView ivSearch = rootView.findViewById(id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.iv_cart;
      ImageView ivCart = rootView.findViewById(id);
      if (ivCart == null) {
        break missingId;
      }

      id = R.id.iv_more;
      ImageView ivMore = rootView.findViewById(id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.rv_songs_list;
      RecyclerView rvSongsList = rootView.findViewById(id);
      if (rvSongsList == null) {
        break missingId;
      }

      id = R.id.rl_nodata;
      RelativeLayout rlNodata = rootView.findViewById(id);
      if (rlNodata == null) {
        break missingId;
      }

      id = R.id.count_text;
      TextView countText = rootView.findViewById(id);
      if (countText == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout. Any other root type fails here
      // with a ClassCastException, not with the missing-view error.
      return new GenreViewBinding((LinearLayout) rootView, viewStatusBar, ivBack, tvViewGenreActivityTittle, ivSearch, ivCart, ivMore, rvSongsList, rlNodata, countText);
    }
    // getResourceName gives the full package:type/entry name, so the message shows exactly which
    // id was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
