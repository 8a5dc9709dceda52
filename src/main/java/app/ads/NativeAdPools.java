/*
 * Holds two static native ad pools, each built from a single NativeAdUnit with its own
 * AdErrorLogger and the Alternative load strategy. Both pools are created once, when the class is
 * first initialized. The language pool's unit id is therefore fixed by the preference value read
 * at that moment.
 */
package app.ads;

import com.fenvano.ads.base.AdLoadStrategy;

import app.ads.nativead.NativeAdPool;
import app.ads.nativead.NativeAdUnit;
import app.prefs.AppPreferences;

public abstract class NativeAdPools {

    /**
     * Starts false; nothing in this class reads or changes it.
     */
    static public boolean enabled = false;

    static public final NativeAdPool nativePermissionPool = new NativeAdPool(
            new NativeAdUnit[]{
                    new NativeAdUnit(
                            "NATIVE_PERMISSION_AD_UNIT_ID",
                            "native_permission",
                            new AdErrorLogger("native_permission", 0)
                    )
            },
            "native_permission_pool",
            AdLoadStrategy.Alternative
    );

    static public final NativeAdPool nativeLanguagePool = new NativeAdPool(
            new NativeAdUnit[]{
                    new NativeAdUnit(
                            defaultNativeLanguage(),
                            "native_language",
                            new AdErrorLogger("native_language", 0)
                    )
            },
            "native_language_pool",
            AdLoadStrategy.Alternative
    );

    /**
     * Picks between the two language unit ids by the first-time-open preference. Its only caller
     * is the initializer of nativeLanguagePool, so a later change to the preference does not
     * change that pool's unit.
     */
    private static String defaultNativeLanguage() {
        boolean isFirstTimeOpenLang = AppPreferences.isFirstTimeOpenLang();

        return isFirstTimeOpenLang ? "NATIVE_LANGUAGE_AD_UNIT_ID_1" : "NATIVE_LANGUAGE_AD_UNIT_ID_2";
    }
}
