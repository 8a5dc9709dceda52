/*
 * Builds, at class load, the song menu's table from BottomSheetMenuItem ordinals to case numbers 1
 * to 15. It starts with RemoveFromQueue, GoToAlbums and GoToArtist and ends with Delete and
 * RemoveFromPlaylist. The numbers do not follow the other menu tables: Play is 6 here but 1 in the
 * album table, so a value from one table cannot be read against another.
 */
package app.action;

import com.pelnotra.music.app.model.BottomSheetMenuItem;

public abstract class SongMenuSwitchMap {

    // Maps each menu item's ordinal to its case index
    public static final int[] $SwitchMap$com$musicplayer$music$app$model$BottomSheetMenuItem;

    static {
        // The length equals the enum's constant count; items this menu does not list, such as
        // PlayShuffle or ClearQueue, read as 0.
        int[] map = new int[BottomSheetMenuItem.values().length];
        // The try around each entry keeps one absent constant, signalled by NoSuchFieldError, from
        // leaving the remaining entries unset.
        try {
            map[BottomSheetMenuItem.RemoveFromQueue.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[BottomSheetMenuItem.GoToAlbums.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[BottomSheetMenuItem.GoToArtist.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[BottomSheetMenuItem.SavePlayingQueue.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[BottomSheetMenuItem.Equalizer.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[BottomSheetMenuItem.Play.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[BottomSheetMenuItem.PlayNext.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[BottomSheetMenuItem.AddToPlaylist.ordinal()] = 8;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[BottomSheetMenuItem.AddToQueue.ordinal()] = 9;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[BottomSheetMenuItem.EditTag.ordinal()] = 10;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[BottomSheetMenuItem.SetRingtone.ordinal()] = 11;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[BottomSheetMenuItem.Information.ordinal()] = 12;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[BottomSheetMenuItem.HideMusic.ordinal()] = 13;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[BottomSheetMenuItem.Delete.ordinal()] = 14;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[BottomSheetMenuItem.RemoveFromPlaylist.ordinal()] = 15;
        } catch (NoSuchFieldError e) {
        }
        // Assigned once, after all fifteen entries are written; class initialization finishes this
        // before other code reads the field.
        $SwitchMap$com$musicplayer$music$app$model$BottomSheetMenuItem = map;
    }
}
