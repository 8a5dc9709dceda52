/*
 * Turns each BottomSheetMenuItem constant into a small case number that a switch can branch on.
 * The table is built once, when the class loads.
 */
package app.events;

import com.pelnotra.music.app.model.BottomSheetMenuItem;

public abstract class BottomSheetMenuMapping {
    public static final int[] $SwitchMap$com$musicplayer$music$app$model$BottomSheetMenuItem;

    static {
        // The array is sized from values(), so any constant not listed here keeps 0. Play maps to
        // 1, Stop to 2, Unhide to 3 and Delete to 4. Each try skips a constant that is absent at
        // runtime instead of failing class loading.
        int[] mapping = new int[BottomSheetMenuItem.values().length];
        try {
            mapping[BottomSheetMenuItem.Play.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[BottomSheetMenuItem.Stop.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[BottomSheetMenuItem.Unhide.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[BottomSheetMenuItem.Delete.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$musicplayer$music$app$model$BottomSheetMenuItem = mapping;
    }
}
