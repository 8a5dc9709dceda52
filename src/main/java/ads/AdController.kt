package ads

/** The app-open ads under the name the exit survey gives them. */
typealias AdController = app.ads.AppResumeAds
