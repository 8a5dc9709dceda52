/*
 * Final, empty subclass of AdUnitCallback that adds or overrides nothing.
 */
package app.ads;

import app.ads.callbacks.AdUnitCallback;

public final class NativeAdSlot extends AdUnitCallback {
}
