/*
 * Routes callbacks from the language screen by the action code given at construction: code 0
 * handles an exit survey result, code 1 forwards a back press to the activity's dispatcher, and
 * every other code applies the chosen language. Applying reads selectedLanguage and
 * launchMainOnApply from the activity, and the stored language and isInterBreakAllowed from
 * AppPreferences. It writes the language only when it differs from the stored one, then either
 * opens MainActivity and finishes the activity or moves the activity to its next step.
 */
package app.ui.callbacks

import android.content.Intent
import app.prefs.AppPreferences
import com.pelnotra.music.app.ui.activity.LanguageActivity
import com.pelnotra.music.app.ui.activity.exit_reason_survey.ExitReasonSurveyActivity
import com.pelnotra.music.app.ui.activity.main.main.MainActivity
import com.pelnotra.music.app.utils.ActivityNavigator
import functions.Callback1
import navigation.ActivityLauncher

class LanguageActivityListener(
    val activity: LanguageActivity,
    val action: Int,
) : Callback1 {
    override fun invoke(result: Any?) {
        when (action) {
            0 -> {
                // The flag is set before the result is examined, so it is set even when the result
                // is neither a completed nor a skipped survey; in that case nothing else happens.
                activity.surveyResultHandled = true
                when (result) {
                    is ExitSurveyCompleted -> {
                        // A completed survey opens the reason survey only when it asks for a
                        // reason; otherwise it ends the same way as a skip.
                        if (result.needsReason) {
                            ActivityNavigator.navigate(activity, ExitReasonSurveyActivity::class.java)
                        } else {
                            activity.onExitSurveyFinished()
                        }
                    }
                    is ExitSurveySkipped -> {
                        activity.onExitSurveyFinished()
                    }
                }
            }
            1 -> {
                activity.onBackPressedDispatcher.onBackPressed()
            }
            2 -> {
                // An empty selection only shows a message: no preference is written and the
                // activity stays open.
                if (activity.selectedLanguage == "") {
                    ActivityNavigator.showToast(activity, activity.getString(2131952328))
                } else if (AppPreferences.language2 == activity.selectedLanguage) {
                    // Reached when the selection matches the stored language, so the language is
                    // not written again and only the first-run mark is recorded before moving on.
                    AppPreferences.markNotFirstRun()
                    if (activity.launchMainOnApply) {
                        // FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TASK
                        val intent = Intent(activity, MainActivity::class.java).apply {
                            addFlags(268468224)
                        }
                        // Both ways start the same intent; the preference only chooses whether
                        // ActivityLauncher or the activity's own startActivity starts it.
                        if (AppPreferences.isInterBreakAllowed) {
                            ActivityLauncher.launchIntent(activity, intent)
                        } else {
                            activity.startActivity(intent)
                        }
                        // Finishing after the launch closes the language screen whichever way
                        // MainActivity was started.
                        activity.finish()
                    } else {
                        activity.goToNextStep()
                    }
                } else {
                    // Reached when the selection differs from the stored language. For example,
                    // with stored "en", selected "fr" and launchMainOnApply false, the first run
                    // is marked, "fr" is stored, then goToNextStep runs.
                    AppPreferences.markNotFirstRun()
                    if (activity.launchMainOnApply) {
                        // The language is saved before MainActivity is started, so it is already
                        // stored when that launch happens.
                        AppPreferences.setLanguage(activity.selectedLanguage)
                        if (AppPreferences.isInterBreakAllowed) {
                            ActivityLauncher.launchIntent(activity, Intent(activity, MainActivity::class.java).apply {
                                addFlags(268468224)
                            })
                        } else {
                            activity.startActivity(Intent(activity, MainActivity::class.java).apply {
                                addFlags(268468224)
                            })
                        }
                        activity.finish()
                    } else {
                        AppPreferences.setLanguage(activity.selectedLanguage)
                        activity.goToNextStep()
                    }
                }
            }
            else -> {
                // Identical to action 2, so any code other than 0 and 1 applies the selected
                // language.
                if (activity.selectedLanguage == "") {
                    ActivityNavigator.showToast(activity, activity.getString(2131952328))
                } else if (AppPreferences.language2 == activity.selectedLanguage) {
                    AppPreferences.markNotFirstRun()
                    if (activity.launchMainOnApply) {
                        // FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TASK
                        val intent = Intent(activity, MainActivity::class.java).apply {
                            addFlags(268468224)
                        }
                        if (AppPreferences.isInterBreakAllowed) {
                            ActivityLauncher.launchIntent(activity, intent)
                        } else {
                            activity.startActivity(intent)
                        }
                        activity.finish()
                    } else {
                        activity.goToNextStep()
                    }
                } else {
                    AppPreferences.markNotFirstRun()
                    if (activity.launchMainOnApply) {
                        AppPreferences.setLanguage(activity.selectedLanguage)
                        if (AppPreferences.isInterBreakAllowed) {
                            ActivityLauncher.launchIntent(activity, Intent(activity, MainActivity::class.java).apply {
                                addFlags(268468224)
                            })
                        } else {
                            activity.startActivity(Intent(activity, MainActivity::class.java).apply {
                                addFlags(268468224)
                            })
                        }
                        activity.finish()
                    } else {
                        AppPreferences.setLanguage(activity.selectedLanguage)
                        activity.goToNextStep()
                    }
                }
            }
        }
    }
}
