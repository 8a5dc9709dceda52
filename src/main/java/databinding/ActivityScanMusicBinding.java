/*
 * Binds the scan-music screen under a LinearLayout root: a back image, a selection pane, two
 * RecyclerViews named for duration and size, a meta-select text, two images, a scanning label, a
 * scan text and a bottom spacer View. inflate produces the tree and hands it to bind, which checks
 * the ten ids one after another and constructs the binding only when none is absent. The fields
 * are final, so the binding stays tied to the tree it was built from.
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

/**
 * Implements ViewBinding so generic callers can reach the root through getRoot, which here is
 * typed as LinearLayout.
 */
public final class ActivityScanMusicBinding implements ViewBinding {
  /**
   * The view passed to bind, kept after its cast to LinearLayout; it is also the tree that every
   * findViewById call searches.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final LinearLayout selectPane;

  @NonNull
  public final RecyclerView durationSpinnerList;

  @NonNull
  public final RecyclerView sizeSpinnerList;

  @NonNull
  public final TextView selectSongMetaBtn;

  @NonNull
  public final ImageView scanImageView;

  @NonNull
  public final ImageView jsonScan;

  @NonNull
  public final TextView scanningTextLabel;

  @NonNull
  public final TextView btnScan;

  /**
   * Typed as plain View, so the lookup accepts any widget carrying the bottom_space id.
   */
  @NonNull
  public final View bottomSpace;

  private ActivityScanMusicBinding(@NonNull LinearLayout rootView, @NonNull ImageView backButton, @NonNull LinearLayout selectPane, @NonNull RecyclerView durationSpinnerList, @NonNull RecyclerView sizeSpinnerList, @NonNull TextView selectSongMetaBtn, @NonNull ImageView scanImageView, @NonNull ImageView jsonScan, @NonNull TextView scanningTextLabel, @NonNull TextView btnScan, @NonNull View bottomSpace) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.selectPane = selectPane;
    this.durationSpinnerList = durationSpinnerList;
    this.sizeSpinnerList = sizeSpinnerList;
    this.selectSongMetaBtn = selectSongMetaBtn;
    this.scanImageView = scanImageView;
    this.jsonScan = jsonScan;
    this.scanningTextLabel = scanningTextLabel;
    this.btnScan = btnScan;
    this.bottomSpace = bottomSpace;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScanMusicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScanMusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false. When attachToParent is true the view is added with addView
    // instead, so parent cannot be null in that case.
    View root = inflater.inflate(R.layout.activity_scan_music, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScanMusicBinding bind(@NonNull View rootView) {
    // The body of this method is written like generated view binding code: each required view is
    // looked up by id, and the first one missing is named in the exception.
    int id;
    missingId: {
      // The first lookup to return null breaks out with id still set to that view's id, so later
      // ids are never queried. A layout lacking only json_scan fails with the name of json_scan
      // after six successful lookups.
      id = R.id.back_button;
      ImageView backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.select_pane;
      LinearLayout selectPane = rootView.findViewById(id);
      if (selectPane == null) {
        break missingId;
      }

      id = R.id.duration_spinner_list;
      RecyclerView durationSpinnerList = rootView.findViewById(id);
      if (durationSpinnerList == null) {
        break missingId;
      }

      id = R.id.size_spinner_list;
      RecyclerView sizeSpinnerList = rootView.findViewById(id);
      if (sizeSpinnerList == null) {
        break missingId;
      }

      id = R.id.select_song_meta_btn;
      TextView selectSongMetaBtn = rootView.findViewById(id);
      if (selectSongMetaBtn == null) {
        break missingId;
      }

      id = R.id.scan_image_view;
      ImageView scanImageView = rootView.findViewById(id);
      if (scanImageView == null) {
        break missingId;
      }

      id = R.id.json_scan;
      ImageView jsonScan = rootView.findViewById(id);
      if (jsonScan == null) {
        break missingId;
      }

      id = R.id.scanning_text_label;
      TextView scanningTextLabel = rootView.findViewById(id);
      if (scanningTextLabel == null) {
        break missingId;
      }

      id = R.id.btn_scan;
      TextView btnScan = rootView.findViewById(id);
      if (btnScan == null) {
        break missingId;
      }

      id = R.id.bottom_space;
      View bottomSpace = rootView.findViewById(id);
      if (bottomSpace == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded. The cast assumes the root is a LinearLayout
      // and throws ClassCastException otherwise.
      return new ActivityScanMusicBinding((LinearLayout) rootView, backButton, selectPane, durationSpinnerList, sizeSpinnerList, selectSongMetaBtn, scanImageView, jsonScan, scanningTextLabel, btnScan, bottomSpace);
    }
    // This local String shares the label's name, which Java allows because labels and variables
    // occupy separate namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
