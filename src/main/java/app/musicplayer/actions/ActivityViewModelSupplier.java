/*
 * Supplies one of three view-model parts of a SelectSongsActivity, chosen by the type given at
 * construction. The part is read from the activity on every invoke, not cached.
 */
package app.musicplayer.actions;

import com.pelnotra.music.app.ui.activity.select_songs.SelectSongsActivity;

import kotlin.jvm.functions.Function0;

public final class ActivityViewModelSupplier implements Function0<Object> {
    public final int type;
    public final SelectSongsActivity activity;

    public ActivityViewModelSupplier(SelectSongsActivity activity, int i) {
        this.type = i;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        // 0 gives the default factory, 1 the view-model store, and any other value the default
        // creation extras.
        switch (type) {
            case 0:
                return this.activity.getDefaultViewModelProviderFactory();
            case 1:
                return this.activity.getViewModelStore();
            default:
                return this.activity.getDefaultViewModelCreationExtras();
        }
    }
}
