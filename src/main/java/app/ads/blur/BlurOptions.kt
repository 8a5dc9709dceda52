package app.ads.blur

/** How [app.ads.util.ContinuationUtils.blur] blurs: the output size and a colour laid over the result. */
class BlurOptions {
    /**
     * 0 is transparent, so by default no colour shows over the blur.
     */
    var overlayColor = 0
    var width = 0
    var height = 0
}
