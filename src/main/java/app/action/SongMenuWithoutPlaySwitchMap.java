/*
 * Builds, at class load, a song-menu table without Play, AddToQueue, SavePlayingQueue and
 * RemoveFromPlaylist, mapping BottomSheetMenuItem ordinals to case numbers 1 to 11, with PlayNext
 * first and Delete last. Shared items take different numbers than in SongMenuSwitchMap; for
 * example, PlayNext is 1 here and 7 there.
 */
package app.action;

import com.pelnotra.music.app.model.BottomSheetMenuItem;

public abstract class SongMenuWithoutPlaySwitchMap {

    // Maps each menu item's ordinal to its case index
    public static final int[] $SwitchMap$com$musicplayer$music$app$model$BottomSheetMenuItem;

    static {
        // Every ordinal has a slot, and the left-out items stay at the zero default.
        int[] map = new int[BottomSheetMenuItem.values().length];
        // A constant missing at run time throws NoSuchFieldError, which is caught here so only its
        // slot stays at 0.
        try {
            map[BottomSheetMenuItem.PlayNext.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[BottomSheetMenuItem.RemoveFromQueue.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[BottomSheetMenuItem.GoToAlbums.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[BottomSheetMenuItem.GoToArtist.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[BottomSheetMenuItem.AddToPlaylist.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[BottomSheetMenuItem.Equalizer.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[BottomSheetMenuItem.EditTag.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[BottomSheetMenuItem.SetRingtone.ordinal()] = 8;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[BottomSheetMenuItem.Information.ordinal()] = 9;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[BottomSheetMenuItem.HideMusic.ordinal()] = 10;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[BottomSheetMenuItem.Delete.ordinal()] = 11;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$musicplayer$music$app$model$BottomSheetMenuItem = map;
    }
}
