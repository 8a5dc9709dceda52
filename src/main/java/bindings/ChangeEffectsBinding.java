/*
 * Binds the change_effects layout: the reverb label and list, the level label and the four effect
 * seek bars for bass, treble, 3D sound and loudness are found by id and held in final fields under
 * a LinearLayout root. Both inflate overloads end in bind, which returns a binding only when all
 * seven views exist and otherwise throws naming the missing one.
 */
package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.pelnotra.music.app.R;

/** View binding of res/layout/change_effects.xml. */
public final class ChangeEffectsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvReverb;

  @NonNull
  public final RecyclerView rvReverb;

  @NonNull
  public final TextView tvLevel;

  @NonNull
  public final SeekBar sbBassBoost;

  @NonNull
  public final SeekBar sbTrebleBoost;

  @NonNull
  public final SeekBar sbThreeDSound;

  @NonNull
  public final SeekBar sbLoudness;

  private ChangeEffectsBinding(@NonNull LinearLayout rootView, @NonNull TextView tvReverb, @NonNull RecyclerView rvReverb, @NonNull TextView tvLevel, @NonNull SeekBar sbBassBoost, @NonNull SeekBar sbTrebleBoost, @NonNull SeekBar sbThreeDSound, @NonNull SeekBar sbLoudness) {
    this.rootView = rootView;
    this.tvReverb = tvReverb;
    this.rvReverb = rvReverb;
    this.tvLevel = tvLevel;
    this.sbBassBoost = sbBassBoost;
    this.sbTrebleBoost = sbTrebleBoost;
    this.sbThreeDSound = sbThreeDSound;
    this.sbLoudness = sbLoudness;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChangeEffectsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChangeEffectsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root, which bind needs; the
    // parent, if any, only receives it afterwards.
    View root = inflater.inflate(R.layout.change_effects, parent, false);
    // A true attachToParent needs a non-null parent; the one-argument inflate passes null with
    // false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChangeEffectsBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it still names the view that was not found.
    int id;
    // Lookups run in field order and stop at the first null; breaking out of this labelled block
    // skips the constructor and falls through to the exception, so later views are never searched.
    missingId: {
      id = R.id.tv_reverb;
      TextView tvReverb = rootView.findViewById(id);
      if (tvReverb == null) {
        break missingId;
      }

      id = R.id.rv_reverb;
      RecyclerView rvReverb = rootView.findViewById(id);
      if (rvReverb == null) {
        break missingId;
      }

      id = R.id.tv_level;
      TextView tvLevel = rootView.findViewById(id);
      if (tvLevel == null) {
        break missingId;
      }

      id = R.id.sb_bass_boost;
      SeekBar sbBassBoost = rootView.findViewById(id);
      if (sbBassBoost == null) {
        break missingId;
      }

      id = R.id.sb_treble_boost;
      SeekBar sbTrebleBoost = rootView.findViewById(id);
      if (sbTrebleBoost == null) {
        break missingId;
      }

      id = R.id.sb_three_d_sound;
      SeekBar sbThreeDSound = rootView.findViewById(id);
      if (sbThreeDSound == null) {
        break missingId;
      }

      id = R.id.sb_loudness;
      SeekBar sbLoudness = rootView.findViewById(id);
      if (sbLoudness == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout.
      return new ChangeEffectsBinding((LinearLayout) rootView, tvReverb, rvReverb, tvLevel, sbBassBoost, sbTrebleBoost, sbThreeDSound, sbLoudness);
    }
    // getResourceName gives the full name of the missing id, of the form package:id/sb_loudness
    // when only the loudness bar is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
