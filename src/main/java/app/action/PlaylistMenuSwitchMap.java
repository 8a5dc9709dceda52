/*
 * Fills, at class load, a table from BottomSheetMenuItem ordinals to the playlist menu's case
 * numbers: the five play and add actions take 1 to 5, RenamePlaylist takes 6 and DeletePlaylist
 * takes 7.
 */
package app.action;

import com.pelnotra.music.app.model.BottomSheetMenuItem;

public abstract class PlaylistMenuSwitchMap {

    // Maps each menu item's ordinal to its case index
    public static final int[] $SwitchMap$com$musicplayer$music$app$model$BottomSheetMenuItem;

    static {
        // The length comes from values(), so the table covers the enum as loaded, with unset items
        // left at 0.
        int[] map = new int[BottomSheetMenuItem.values().length];
        // Each try guards one entry; a constant missing at run time leaves its slot at 0 and the
        // block continues.
        try {
            map[BottomSheetMenuItem.Play.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[BottomSheetMenuItem.PlayNext.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[BottomSheetMenuItem.PlayShuffle.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[BottomSheetMenuItem.AddToPlaylist.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[BottomSheetMenuItem.AddToQueue.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[BottomSheetMenuItem.RenamePlaylist.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[BottomSheetMenuItem.DeletePlaylist.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$musicplayer$music$app$model$BottomSheetMenuItem = map;
    }
}
