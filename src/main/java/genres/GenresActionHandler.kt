/*
 * Handles genre page events, with the constructor's type choosing the action for every invoke
 * call. Type 0 opens the sort dialog and ignores the value. Type 1 reads the value as a genre and
 * opens the genre screen, and type 2 opens a more-options dialog for that genre. Any other type
 * reads the value as a scanning flag and swaps the progress indicator with the main content.
 * invoke always returns Unit.
 */
package genres

import com.pelnotra.music.app.utils.gone
import com.pelnotra.music.app.utils.visible
import android.os.Bundle
import app.collect.ActivityCallback
import app.data.GenresData
import app.prefs.AppPreferences
import com.pelnotra.music.app.ui.activity.main.genres.PageGenres
import com.pelnotra.music.app.ui.activity.view_grenres.ViewGenreActivity
import com.pelnotra.music.app.ui.dialog.DialogSortGenres
import com.pelnotra.music.app.ui.dialog.GenresMoreDialog
import com.pelnotra.music.app.utils.ActivityNavigator
import navigation.ActivityLauncher

class GenresActionHandler(private val page: PageGenres, private val type: Int) : Function1<Any, Any?> {

    @Suppress("DEPRECATION")
    override fun invoke(value: Any): Any {
        when (type) {
            0 -> { // Sort
                DialogSortGenres(ActivityCallback(page, 6)).show(
                    page.requireActivity().supportFragmentManager,
                    "DialogSortGenres"
                )
            }
            1 -> { // ItemClick
                val data = value as GenresData
                val activity = page.requireActivity()
                // Both branches pass the genre name under "genresKey"; the preference only decides
                // whether ActivityLauncher or ActivityNavigator starts the screen.
                if (AppPreferences.isInterBreakAllowed) {
                    val bundle = Bundle()
                    bundle.putString("genresKey", data.genresName)
                    ActivityLauncher.launch(activity, ViewGenreActivity::class.java, bundle)
                } else {
                    val bundle = Bundle()
                    bundle.putString("genresKey", data.genresName)
                    ActivityNavigator.navigate(activity, ViewGenreActivity::class.java, bundle)
                }
            }
            2 -> { // ItemMoreMenu
                val data = value as GenresData
                // The dialog gets the genre name and its song count, taken as the size of
                // songPathList.
                val dialog = GenresMoreDialog(data.genresName, data.songPathList.size)
                dialog.show(page.requireActivity().supportFragmentManager, "GenresMoreDialog")
            }
            else -> { // Loading state
                val isScanning = value as Boolean
                // With no binding the event is dropped, and nothing is shown or hidden.
                val binding = page.binding ?: return Unit
                if (isScanning) {
                    binding.progressBarContainer.visible()
                    binding.mainContentContainer.gone()
                } else {
                    binding.progressBarContainer.gone()
                    binding.mainContentContainer.visible()
                }
            }
        }
        return Unit
    }
}
