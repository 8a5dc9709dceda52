/*
 * Builds, at class load, a two-entry table from BottomSheetMenuItem ordinals to the queue menu's
 * cases: SavePlayingQueue is 1, ClearQueue is 2 and every other item is 0.
 */
package app.action;

import com.pelnotra.music.app.model.BottomSheetMenuItem;

public abstract class QueueMenuSwitchMap {

    // Maps each menu item's ordinal to its case index
    public static final int[] $SwitchMap$com$musicplayer$music$app$model$BottomSheetMenuItem;

    static {
        int[] map = new int[BottomSheetMenuItem.values().length];
        // A missing constant's NoSuchFieldError is ignored, leaving that slot at 0.
        try {
            map[BottomSheetMenuItem.SavePlayingQueue.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[BottomSheetMenuItem.ClearQueue.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$musicplayer$music$app$model$BottomSheetMenuItem = map;
    }
}
