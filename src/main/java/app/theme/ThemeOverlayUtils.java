/*
 * Wraps a context in a theme overlay read from a view's attributes, then layers on top any theme
 * set by an entry of themeAttrs. The original context is returned when no overlay is set. It is
 * also returned when the context is already a wrapper with that overlay.
 */
package app.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import wrapper.ContextThemeWrapper;

public abstract class ThemeOverlayUtils {

    /**
     * The first entry, android:theme, takes precedence over the second when both are set.
     */
    public static final int[] themeAttrs = {android.R.attr.theme, 2130970304};
    public static final int[] styleAttrs = {2130969685};

    public static Context applyThemeOverlay(Context context, AttributeSet attrs, int defStyleAttr,
                                            int defStyleRes) {
        TypedArray styledAttributes =
                context.obtainStyledAttributes(attrs, styleAttrs, defStyleAttr, defStyleRes);
        // 0 means the attribute is absent.
        int themeOverlayResourceId = styledAttributes.getResourceId(0, 0);
        styledAttributes.recycle();
        // Prevents stacking a second wrapper with the same overlay.
        boolean inheritContext =
                context instanceof ContextThemeWrapper
                        && ((ContextThemeWrapper) context).themeResource == themeOverlayResourceId;
        if (themeOverlayResourceId == 0 || inheritContext) {
            return context;
        }
        Context themedContext = new ContextThemeWrapper(context, themeOverlayResourceId);

        // The theme attributes are read from the original context, not the wrapper.
        styledAttributes = context.obtainStyledAttributes(attrs, themeAttrs);
        int androidThemeResourceId = styledAttributes.getResourceId(0, 0);
        int appThemeResourceId = styledAttributes.getResourceId(1, 0);
        styledAttributes.recycle();
        int customThemeStyleResourceId = androidThemeResourceId != 0 ? androidThemeResourceId : appThemeResourceId;

        if (customThemeStyleResourceId != 0) {
            // force true lets this style's values replace those already in the overlay theme.
            themedContext.getTheme().applyStyle(customThemeStyleResourceId, true);
        }
        return themedContext;
    }
}
