/*
 * Checks that each ViewModel class in VIEW_MODELS is handed out by the DI to a Hilt-built screen.
 * The preferences and the media provider are set first, because the ViewModels are built on the
 * app's singletons, which need them.
 */
package di

import android.content.Context
import androidx.lifecycle.ViewModel
import app.di.factory.VIEW_MODELS
import app.prefs.AppPreferences
import mediastore.MediaStoreProvider
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ProgramDiTest {
    @get:Rule
    val screens = ClearScreens()
    @get:Rule
    val temp = TemporaryFolder()

    @Test
    fun eachScreenGetsTheViewModelItAsksForBuiltOnTheAppSingletons() {
        AppPreferences.preferences = RuntimeEnvironment.getApplication().getSharedPreferences("di", Context.MODE_PRIVATE)
        MediaStoreProvider.folder = temp.root
        Robolectric.setupContentProvider(MediaStoreProvider::class.java, "media")
        // The unchecked cast lets every listed class go through programViewModel. isInstance
        // accepts the class or a subtype, and a failure names the class by type.name.
        @Suppress("UNCHECKED_CAST")
        for (type in VIEW_MODELS) assertTrue(type.name, type.isInstance(programViewModel(type as Class<ViewModel>)))
    }
}
