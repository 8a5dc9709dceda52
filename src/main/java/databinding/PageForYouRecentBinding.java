package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.airbnb.lottie.LottieAnimationView;
import com.pelnotra.music.app.R;

public final class PageForYouRecentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView image1;

  @NonNull
  public final TextView title1;

  @NonNull
  public final ImageView image2;

  @NonNull
  public final TextView title2;

  @NonNull
  public final ImageView image3;

  @NonNull
  public final TextView title3;

  @NonNull
  public final TextView moreLabel;

  @NonNull
  public final ImageView dragHandle;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final View playingIndicator;

  @NonNull
  public final LottieAnimationView playingAnimation;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView artistText;

  @NonNull
  public final ImageView moreButton;

  @NonNull
  public final ImageView iconCac;

  @NonNull
  public final ImageView imageCacIcon;

  @NonNull
  public final TextView cacText;

  @NonNull
  public final TextView cacDesc;

  @NonNull
  public final ImageView pbCacProgress;

  private PageForYouRecentBinding(@NonNull LinearLayout rootView, @NonNull ImageView image1, @NonNull TextView title1, @NonNull ImageView image2, @NonNull TextView title2, @NonNull ImageView image3, @NonNull TextView title3, @NonNull TextView moreLabel, @NonNull ImageView dragHandle, @NonNull ImageView coverImage, @NonNull View playingIndicator, @NonNull LottieAnimationView playingAnimation, @NonNull TextView titleText, @NonNull TextView artistText, @NonNull ImageView moreButton, @NonNull ImageView iconCac, @NonNull ImageView imageCacIcon, @NonNull TextView cacText, @NonNull TextView cacDesc, @NonNull ImageView pbCacProgress) {
    this.rootView = rootView;
    this.image1 = image1;
    this.title1 = title1;
    this.image2 = image2;
    this.title2 = title2;
    this.image3 = image3;
    this.title3 = title3;
    this.moreLabel = moreLabel;
    this.dragHandle = dragHandle;
    this.coverImage = coverImage;
    this.playingIndicator = playingIndicator;
    this.playingAnimation = playingAnimation;
    this.titleText = titleText;
    this.artistText = artistText;
    this.moreButton = moreButton;
    this.iconCac = iconCac;
    this.imageCacIcon = imageCacIcon;
    this.cacText = cacText;
    this.cacDesc = cacDesc;
    this.pbCacProgress = pbCacProgress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PageForYouRecentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageForYouRecentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.page_for_you_recent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageForYouRecentBinding bind(@NonNull View rootView) {
    // The body of this method is written like generated view binding code: each required view is
    // looked up by id, and the first one missing is named in the exception.
    int id;
    missingId: {
      id = R.id.image1;
      ImageView image1 = rootView.findViewById(id);
      if (image1 == null) {
        break missingId;
      }

      id = R.id.title1;
      TextView title1 = rootView.findViewById(id);
      if (title1 == null) {
        break missingId;
      }

      id = R.id.image2;
      ImageView image2 = rootView.findViewById(id);
      if (image2 == null) {
        break missingId;
      }

      id = R.id.title2;
      TextView title2 = rootView.findViewById(id);
      if (title2 == null) {
        break missingId;
      }

      id = R.id.image3;
      ImageView image3 = rootView.findViewById(id);
      if (image3 == null) {
        break missingId;
      }

      id = R.id.title3;
      TextView title3 = rootView.findViewById(id);
      if (title3 == null) {
        break missingId;
      }

      id = R.id.more_label;
      TextView moreLabel = rootView.findViewById(id);
      if (moreLabel == null) {
        break missingId;
      }

      id = R.id.drag_handle;
      ImageView dragHandle = rootView.findViewById(id);
      if (dragHandle == null) {
        break missingId;
      }

      id = R.id.cover_image;
      ImageView coverImage = rootView.findViewById(id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.playing_indicator;
      View playingIndicator = rootView.findViewById(id);
      if (playingIndicator == null) {
        break missingId;
      }

      id = R.id.playing_animation;
      LottieAnimationView playingAnimation = rootView.findViewById(id);
      if (playingAnimation == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.artist_text;
      TextView artistText = rootView.findViewById(id);
      if (artistText == null) {
        break missingId;
      }

      id = R.id.more_button;
      ImageView moreButton = rootView.findViewById(id);
      if (moreButton == null) {
        break missingId;
      }

      id = R.id.icon_cac;
      ImageView iconCac = rootView.findViewById(id);
      if (iconCac == null) {
        break missingId;
      }

      id = R.id.image_cac_icon;
      ImageView imageCacIcon = rootView.findViewById(id);
      if (imageCacIcon == null) {
        break missingId;
      }

      id = R.id.cac_text;
      TextView cacText = rootView.findViewById(id);
      if (cacText == null) {
        break missingId;
      }

      id = R.id.cac_desc;
      TextView cacDesc = rootView.findViewById(id);
      if (cacDesc == null) {
        break missingId;
      }

      id = R.id.pb_cac_progress;
      ImageView pbCacProgress = rootView.findViewById(id);
      if (pbCacProgress == null) {
        break missingId;
      }

      return new PageForYouRecentBinding((LinearLayout) rootView, image1, title1, image2, title2, image3, title3, moreLabel, dragHandle, coverImage, playingIndicator, playingAnimation, titleText, artistText, moreButton, iconCac, imageCacIcon, cacText, cacDesc, pbCacProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
