/*
 * Builds a table once, when the class is first loaded, that turns a BottomSheetMenuItem ordinal
 * into the album menu's case number, from Play at 1 up to HideFullAlbum at 7.
 */
package app.action;

import com.pelnotra.music.app.model.BottomSheetMenuItem;

public abstract class AlbumMenuSwitchMap {

    // Maps each menu item's ordinal to its case index
    public static final int[] $SwitchMap$com$musicplayer$music$app$model$BottomSheetMenuItem;

    static {
        // Sized from values() so any item's ordinal is in range; items not set below, such as
        // ClearQueue, keep the int default of 0.
        int[] map = new int[BottomSheetMenuItem.values().length];
        // Each entry has its own try, so a constant absent at run time throws NoSuchFieldError for
        // that entry alone and the rest still fill.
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
            map[BottomSheetMenuItem.DeleteAlbum.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[BottomSheetMenuItem.HideFullAlbum.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$musicplayer$music$app$model$BottomSheetMenuItem = map;
    }
}
