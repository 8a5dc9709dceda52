/*
 * Fills, at class load, a table from BottomSheetMenuItem ordinals to the artist menu's case
 * numbers 1 to 9; HideArtist and HideArtist2 get the separate numbers 6 and 7, as DeleteArtist and
 * DeleteArtist2 get 8 and 9.
 */
package app.action;

import com.pelnotra.music.app.model.BottomSheetMenuItem;

public abstract class ArtistMenuSwitchMap {

    // Maps each menu item's ordinal to its case index
    public static final int[] $SwitchMap$com$musicplayer$music$app$model$BottomSheetMenuItem;

    static {
        // Unassigned slots keep Java's zero default, so an item outside this menu, for example
        // RenamePlaylist, reads 0 rather than a case.
        int[] map = new int[BottomSheetMenuItem.values().length];
        // A NoSuchFieldError here is swallowed, leaving just that slot at 0 without stopping the
        // later entries.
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
            map[BottomSheetMenuItem.HideArtist.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[BottomSheetMenuItem.HideArtist2.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[BottomSheetMenuItem.DeleteArtist.ordinal()] = 8;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[BottomSheetMenuItem.DeleteArtist2.ordinal()] = 9;
        } catch (NoSuchFieldError e) {
        }
        // Class initialization runs this block once before the field can be read, so readers see
        // the finished table.
        $SwitchMap$com$musicplayer$music$app$model$BottomSheetMenuItem = map;
    }
}
