/*
 * Binds the video page layout into fields for its count label, list, empty state and tab area, so
 * page code reads views without lookups. inflate inflates page_videos and passes the root to bind.
 * Callers can also call bind directly for an already inflated root. Construction is all or
 * nothing: one absent id throws, and no partial binding exists.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.tabs.TabLayout;
import com.pelnotra.music.app.R;

public final class PageVideosBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvVideoCount;

  @NonNull
  public final FrameLayout videoContent;

  @NonNull
  public final TextView emptyView;

  @NonNull
  public final RecyclerView rvVideos;

  @NonNull
  public final TabLayout videoTabs;

  @NonNull
  public final FrameLayout videoTabContainer;

  private PageVideosBinding(@NonNull LinearLayout rootView, @NonNull TextView tvVideoCount, @NonNull FrameLayout videoContent, @NonNull TextView emptyView, @NonNull RecyclerView rvVideos, @NonNull TabLayout videoTabs, @NonNull FrameLayout videoTabContainer) {
    this.rootView = rootView;
    this.tvVideoCount = tvVideoCount;
    this.videoContent = videoContent;
    this.emptyView = emptyView;
    this.rvVideos = rvVideos;
    this.videoTabs = videoTabs;
    this.videoTabContainer = videoTabContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PageVideosBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageVideosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the inflated root itself, and a non-null parent only lends its layout
    // params.
    View root = inflater.inflate(R.layout.page_videos, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageVideosBinding bind(@NonNull View rootView) {
    // The body of this method is written like generated view binding code: each required view is
    // looked up by id, and the first one missing is named in the exception.
    int id;
    missingId: {
      id = R.id.tv_video_count;
      TextView tvVideoCount = rootView.findViewById(id);
      if (tvVideoCount == null) {
        break missingId;
      }

      id = R.id.video_content;
      FrameLayout videoContent = rootView.findViewById(id);
      if (videoContent == null) {
        break missingId;
      }

      id = R.id.empty_view;
      // Assigning to TextView casts the result, so a view with this id but another class throws
      // ClassCastException rather than reaching the missing-id path.
      TextView emptyView = rootView.findViewById(id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.rv_videos;
      RecyclerView rvVideos = rootView.findViewById(id);
      if (rvVideos == null) {
        break missingId;
      }

      id = R.id.video_tabs;
      TabLayout videoTabs = rootView.findViewById(id);
      if (videoTabs == null) {
        break missingId;
      }

      id = R.id.video_tab_container;
      FrameLayout videoTabContainer = rootView.findViewById(id);
      if (videoTabContainer == null) {
        break missingId;
      }

      // Two FrameLayouts and two TextViews share types, so swapping their argument positions would
      // still compile but wire the wrong views.
      return new PageVideosBinding((LinearLayout) rootView, tvVideoCount, videoContent, emptyView, rvVideos, videoTabs, videoTabContainer);
    }
    // getResourceName turns the failed id into package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
