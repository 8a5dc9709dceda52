/*
 * Holds direct references to the settings screen's views. inflate builds the layout and bind looks
 * up each view by id, after which callers read the public fields instead of searching the tree.
 * The thirteen public view fields and the root are final and set once in the private constructor,
 * so a binding can be obtained only through inflate or bind.
 */
package com.pelnotra.music.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import com.pelnotra.music.app.R;
import com.pelnotra.music.app.views.SettingListItemView;

/**
 * Because it implements ViewBinding, getRoot hands back the inflated root view.
 */
public final class FragmentMainSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NestedScrollView container;

  @NonNull
  public final SettingListItemView generalSettings;

  @NonNull
  public final SettingListItemView languageSettings;

  @NonNull
  public final SettingListItemView themesSettings;

  @NonNull
  public final SettingListItemView playerStyleSettings;

  @NonNull
  public final SettingListItemView scanSettings;

  @NonNull
  public final SettingListItemView audioSettings;

  @NonNull
  public final SettingListItemView autoPauseSettings;

  @NonNull
  public final SettingListItemView manageAudioFocusSettings;

  @NonNull
  public final SettingListItemView filterSongSettings;

  @NonNull
  public final SettingListItemView blacklistSettings;

  @NonNull
  public final SettingListItemView privacySettings;

  @NonNull
  public final SettingListItemView aboutSettings;

  /**
   * Private, so bind is the only caller, and it passes views already checked to be non-null; this
   * keeps every NonNull field true.
   */
  private FragmentMainSettingsBinding(@NonNull LinearLayout rootView, @NonNull NestedScrollView container, @NonNull SettingListItemView generalSettings, @NonNull SettingListItemView languageSettings, @NonNull SettingListItemView themesSettings, @NonNull SettingListItemView playerStyleSettings, @NonNull SettingListItemView scanSettings, @NonNull SettingListItemView audioSettings, @NonNull SettingListItemView autoPauseSettings, @NonNull SettingListItemView manageAudioFocusSettings, @NonNull SettingListItemView filterSongSettings, @NonNull SettingListItemView blacklistSettings, @NonNull SettingListItemView privacySettings, @NonNull SettingListItemView aboutSettings) {
    this.rootView = rootView;
    this.container = container;
    this.generalSettings = generalSettings;
    this.languageSettings = languageSettings;
    this.themesSettings = themesSettings;
    this.playerStyleSettings = playerStyleSettings;
    this.scanSettings = scanSettings;
    this.audioSettings = audioSettings;
    this.autoPauseSettings = autoPauseSettings;
    this.manageAudioFocusSettings = manageAudioFocusSettings;
    this.filterSongSettings = filterSongSettings;
    this.blacklistSettings = blacklistSettings;
    this.privacySettings = privacySettings;
    this.aboutSettings = aboutSettings;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the layout params on the XML root are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot set to false even when attaching and then adds the view by hand,
    // so bind always receives the layout's own root rather than the parent. Passing attachToParent
    // as true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_main_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainSettingsBinding bind(@NonNull View rootView) {
    // The body of this method is written like generated view binding code: each required view is
    // looked up by id, and the first one missing is named in the exception.
    int id;
    // break missingId jumps past the return and leaves id set to the view that was not found. For
    // example, a layout without general_settings passes the container check and leaves id as
    // R.id.general_settings.
    missingId: {
      id = R.id.container;
      // findViewById searches every descendant of rootView, so a view can sit at any depth, inside
      // container for instance.
      NestedScrollView container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.general_settings;
      SettingListItemView generalSettings = rootView.findViewById(id);
      if (generalSettings == null) {
        break missingId;
      }

      id = R.id.language_settings;
      SettingListItemView languageSettings = rootView.findViewById(id);
      if (languageSettings == null) {
        break missingId;
      }

      id = R.id.themes_settings;
      SettingListItemView themesSettings = rootView.findViewById(id);
      if (themesSettings == null) {
        break missingId;
      }

      id = R.id.player_style_settings;
      SettingListItemView playerStyleSettings = rootView.findViewById(id);
      if (playerStyleSettings == null) {
        break missingId;
      }

      id = R.id.scan_settings;
      SettingListItemView scanSettings = rootView.findViewById(id);
      if (scanSettings == null) {
        break missingId;
      }

      // audioSettings and aboutSettings use camelCase ids, unlike the snake_case ids of the rest,
      // so the layout must declare them in exactly that form.
      id = R.id.audioSettings;
      SettingListItemView audioSettings = rootView.findViewById(id);
      if (audioSettings == null) {
        break missingId;
      }

      id = R.id.auto_pause_settings;
      SettingListItemView autoPauseSettings = rootView.findViewById(id);
      if (autoPauseSettings == null) {
        break missingId;
      }

      id = R.id.manage_audio_focus_settings;
      SettingListItemView manageAudioFocusSettings = rootView.findViewById(id);
      if (manageAudioFocusSettings == null) {
        break missingId;
      }

      id = R.id.filter_song_settings;
      SettingListItemView filterSongSettings = rootView.findViewById(id);
      if (filterSongSettings == null) {
        break missingId;
      }

      id = R.id.blacklist_settings;
      SettingListItemView blacklistSettings = rootView.findViewById(id);
      if (blacklistSettings == null) {
        break missingId;
      }

      id = R.id.privacy_settings;
      SettingListItemView privacySettings = rootView.findViewById(id);
      if (privacySettings == null) {
        break missingId;
      }

      id = R.id.aboutSettings;
      SettingListItemView aboutSettings = rootView.findViewById(id);
      if (aboutSettings == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeed. The cast requires the layout's root to be
      // a LinearLayout; any other root throws a ClassCastException here.
      return new FragmentMainSettingsBinding((LinearLayout) rootView, container, generalSettings, languageSettings, themesSettings, playerStyleSettings, scanSettings, audioSettings, autoPauseSettings, manageAudioFocusSettings, filterSongSettings, blacklistSettings, privacySettings, aboutSettings);
    }
    // getResourceName returns the full package:type/entry name, for example one ending in
    // id/privacy_settings, so the message points at the exact layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
