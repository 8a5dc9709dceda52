/*
 * Binds the search screen layout's input, lists, state containers and two nested title-row
 * bindings into fields. inflate inflates search_view and hands the root to bind. bind checks
 * twelve ids in order, then builds a SearchTitleBinding for each title row and passes everything
 * to the private constructor. A failure anywhere, including inside a title row, throws before any
 * binding is returned.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.pelnotra.music.app.R;

public final class SearchViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText searchEditText;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final TextView emptyView;

  /**
   * Not looked up on its own: the constructor stores the same EditText as searchEditText, so both
   * fields reach one view.
   */
  @NonNull
  public final EditText searchInput;

  @NonNull
  public final RecyclerView rvTabs;

  @NonNull
  public final RecyclerView rvResults;

  @NonNull
  public final LinearLayout emptyContainer;

  @NonNull
  public final LinearLayout noResultContainer;

  /**
   * A nested binding, so the title text is reached as songsTitle.value.
   */
  @NonNull
  public final SearchTitleBinding songsTitle;

  @NonNull
  public final SearchTitleBinding artistsTitle;

  @NonNull
  public final LinearLayout resultsContainer;

  @NonNull
  public final RecyclerView rvHistory;

  @NonNull
  public final RecyclerView rvLinks;

  private SearchViewBinding(@NonNull LinearLayout rootView, @NonNull EditText searchEditText, @NonNull ImageView btnClose, @NonNull TextView emptyView, @NonNull RecyclerView rvTabs, @NonNull RecyclerView rvResults,
      @NonNull LinearLayout emptyContainer, @NonNull LinearLayout noResultContainer,
      @NonNull SearchTitleBinding songsTitle, @NonNull SearchTitleBinding artistsTitle,
      @NonNull LinearLayout resultsContainer, @NonNull RecyclerView rvHistory, @NonNull RecyclerView rvLinks) {
    this.rootView = rootView;
    this.searchEditText = searchEditText;
    this.btnClose = btnClose;
    this.emptyView = emptyView;
    this.searchInput = searchEditText;
    this.rvTabs = rvTabs;
    this.rvResults = rvResults;
    this.emptyContainer = emptyContainer;
    this.noResultContainer = noResultContainer;
    this.songsTitle = songsTitle;
    this.artistsTitle = artistsTitle;
    this.resultsContainer = resultsContainer;
    this.rvHistory = rvHistory;
    this.rvLinks = rvLinks;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the inflated root itself rather than the parent; a non-null parent
    // only lends its layout params.
    View root = inflater.inflate(R.layout.search_view, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchViewBinding bind(@NonNull View rootView) {
    // The body of this method is written like generated view binding code: each required view is
    // looked up by id, and the first one missing is named in the exception.
    int id;
    missingId: {
      id = R.id.search_edit_text;
      EditText searchEditText = rootView.findViewById(id);
      if (searchEditText == null) {
        break missingId;
      }

      id = R.id.btn_close;
      ImageView btnClose = rootView.findViewById(id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.empty_view;
      TextView emptyView = rootView.findViewById(id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.rv_tabs;
      RecyclerView rvTabs = rootView.findViewById(id);
      if (rvTabs == null) {
        break missingId;
      }

      id = R.id.rv_results;
      RecyclerView rvResults = rootView.findViewById(id);
      if (rvResults == null) {
        break missingId;
      }

      id = R.id.empty_container;
      LinearLayout emptyContainer = rootView.findViewById(id);
      if (emptyContainer == null) {
        break missingId;
      }

      id = R.id.no_result_container;
      LinearLayout noResultContainer = rootView.findViewById(id);
      if (noResultContainer == null) {
        break missingId;
      }

      id = R.id.songs_title;
      // Looked up as a plain View because only its presence matters here; the row's contents are
      // checked later by SearchTitleBinding.bind.
      View songsTitle = rootView.findViewById(id);
      if (songsTitle == null) {
        break missingId;
      }

      id = R.id.artists_title;
      View artistsTitle = rootView.findViewById(id);
      if (artistsTitle == null) {
        break missingId;
      }

      id = R.id.results_container;
      LinearLayout resultsContainer = rootView.findViewById(id);
      if (resultsContainer == null) {
        break missingId;
      }

      id = R.id.rv_history;
      RecyclerView rvHistory = rootView.findViewById(id);
      if (rvHistory == null) {
        break missingId;
      }

      id = R.id.rv_links;
      RecyclerView rvLinks = rootView.findViewById(id);
      if (rvLinks == null) {
        break missingId;
      }

      // The nested bind calls run after all twelve lookups. A title row without its value view
      // throws from there with R.id.value's name, not from this block.
      return new SearchViewBinding((LinearLayout) rootView, searchEditText, btnClose, emptyView, rvTabs, rvResults,
          emptyContainer, noResultContainer, SearchTitleBinding.bind(songsTitle),
          SearchTitleBinding.bind(artistsTitle), resultsContainer, rvHistory, rvLinks);
    }
    // getResourceName renders the failed id in package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
