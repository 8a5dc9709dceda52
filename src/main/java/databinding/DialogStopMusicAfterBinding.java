/*
 * Binds dialog_stop_music_after: three RecyclerViews for hours, minutes and seconds, four preset
 * TextViews for 15m, 30m, 1h and 2h, and cancel and OK TextViews. bind looks the nine ids up in
 * one loop over an array and passes the results by index to the private constructor. Only the
 * three-argument inflate is offered, and it also routes through bind.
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

public final class DialogStopMusicAfterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvHours;

  @NonNull
  public final RecyclerView rvMinutes;

  @NonNull
  public final RecyclerView rvSeconds;

  @NonNull
  public final TextView btn15m;

  @NonNull
  public final TextView btn30m;

  @NonNull
  public final TextView btn1h;

  @NonNull
  public final TextView btn2h;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnOk;

  private DialogStopMusicAfterBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvHours,
      @NonNull RecyclerView rvMinutes, @NonNull RecyclerView rvSeconds, @NonNull TextView btn15m,
      @NonNull TextView btn30m, @NonNull TextView btn1h, @NonNull TextView btn2h,
      @NonNull TextView btnCancel, @NonNull TextView btnOk) {
    this.rootView = rootView;
    this.rvHours = rvHours;
    this.rvMinutes = rvMinutes;
    this.rvSeconds = rvSeconds;
    this.btn15m = btn15m;
    this.btn30m = btn30m;
    this.btn1h = btn1h;
    this.btn2h = btn2h;
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogStopMusicAfterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given for layout params only; the root is added to it below only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_stop_music_after, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogStopMusicAfterBinding bind(@NonNull View rootView) {
    // The order of ids fixes each view's index below: 0 to 2 are the lists and 3 to 8 the text
    // buttons. Inserting an id anywhere shifts every later cast.
    int[] ids = {R.id.rv_hours, R.id.rv_minutes, R.id.rv_seconds, R.id.btn_15m, R.id.btn_30m,
        R.id.btn_1h, R.id.btn_2h, R.id.btn_cancel, R.id.btn_ok};
    View[] views = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      views[i] = rootView.findViewById(ids[i]);
      // The loop throws at the first null, so later ids are not searched. For example, without
      // btn_1h the loop stops at index 5.
      if (views[i] == null) {
        String missingId = rootView.getResources().getResourceName(ids[i]);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
      }
    }
    // The casts happen only after all nine views are found, so a view of the wrong type, such as a
    // TextView under rv_hours, throws ClassCastException here rather than during lookup.
    return new DialogStopMusicAfterBinding((LinearLayout) rootView, (RecyclerView) views[0],
        (RecyclerView) views[1], (RecyclerView) views[2], (TextView) views[3], (TextView) views[4],
        (TextView) views[5], (TextView) views[6], (TextView) views[7], (TextView) views[8]);
  }
}
