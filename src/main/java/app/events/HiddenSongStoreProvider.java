/*
 * Supplies one of a HiddenSongActivity's view-model objects on demand. The type fixed at
 * construction picks which one every invoke call returns.
 */
package app.events;

import com.pelnotra.music.app.ui.activity.hidden_songs.HiddenSongActivity;

import kotlin.jvm.functions.Function0;

public final class HiddenSongStoreProvider implements Function0<Object> {
    /**
     * Set once in the constructor, so each provider always answers with the same kind of object.
     */
    public final int type;
    public final HiddenSongActivity activity;

    public HiddenSongStoreProvider(HiddenSongActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        // 0: view model factory, 1: view model store, otherwise creation extras
        switch (type) {
            case 0:
                return activity.getDefaultViewModelProviderFactory();
            case 1:
                return activity.getViewModelStore();
            default:
                return activity.getDefaultViewModelCreationExtras();
        }
    }
}
