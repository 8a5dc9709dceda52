/*
 * Fills, at class load, a table from BottomSheetMenuItem ordinals to the genre menu's case
 * numbers, from Play at 1 through DeleteGenres at 6; every other item reads 0.
 */
package app.action;

import com.pelnotra.music.app.model.BottomSheetMenuItem;

public abstract class GenreMenuSwitchMap {

    // Maps each menu item's ordinal to its case index
    public static final int[] $SwitchMap$com$musicplayer$music$app$model$BottomSheetMenuItem;

    static {
        // One slot per enum constant, so any ordinal indexes safely; int arrays start at zero,
        // which here stands for no case.
        int[] map = new int[BottomSheetMenuItem.values().length];
        // A NoSuchFieldError from a missing constant is caught per entry, so only that slot stays
        // 0.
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
            map[BottomSheetMenuItem.DeleteGenres.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$musicplayer$music$app$model$BottomSheetMenuItem = map;
    }
}
