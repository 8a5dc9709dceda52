/*
 * Builds, once when the class loads, a table from each BottomSheetMenuItem ordinal to a fixed
 * number from 1 to 7.
 */
package app.musicplayer.actions;

import com.pelnotra.music.app.model.BottomSheetMenuItem;

public abstract class BottomSheetMenuItemMapping {
    public static final int[] $SwitchMap$com$musicplayer$music$app$model$BottomSheetMenuItem;

    static {
        // Sized to the enum's current constant count, and any slot never assigned keeps 0.
        int[] is = new int[BottomSheetMenuItem.values().length];
        // Each assignment is guarded on its own, so a constant that no longer exists raises
        // NoSuchFieldError only for itself and the rest of the table is still filled. If Play had
        // ordinal 0, slot 0 would hold 1.
        try {
            is[BottomSheetMenuItem.Play.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[BottomSheetMenuItem.PlayNext.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is[BottomSheetMenuItem.AddToPlaylist.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            is[BottomSheetMenuItem.AddToQueue.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            is[BottomSheetMenuItem.HideMusic.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            is[BottomSheetMenuItem.Delete.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            is[BottomSheetMenuItem.AddToFavorite.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$musicplayer$music$app$model$BottomSheetMenuItem = is;
    }
}
