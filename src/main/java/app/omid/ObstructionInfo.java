/*
 * Records a view together with its class name and a FriendlyObstructionPurpose.
 */
package app.omid;

import android.view.View;

import com.iab.omid.library.mmadbridge.adsession.FriendlyObstructionPurpose;

import weakref.ViewReference;

public final class ObstructionInfo {
    public final ViewReference viewRef;
    public final String viewClassName;
    public final FriendlyObstructionPurpose purpose;

    public ObstructionInfo(View view, FriendlyObstructionPurpose purpose) {
        this.viewRef = new ViewReference(view);
        // Read once at construction, so the view must be non-null. getCanonicalName yields null
        // for anonymous or local classes.
        this.viewClassName = view.getClass().getCanonicalName();
        this.purpose = purpose;
    }
}
