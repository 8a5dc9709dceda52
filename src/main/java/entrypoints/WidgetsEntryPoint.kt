/*
 * Declares a Hilt entry point in the singleton component that exposes a MusicController provider,
 * and gives it five more names.
 */
package entrypoints

import com.pelnotra.music.app.service.music.MusicController
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Provider

/** What the home-screen widgets take from the program's singleton component. */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface WidgetsEntryPoint {
    /**
     * A Provider, so the controller is fetched only when get() is called.
     */
    val musicControllerProvider: Provider<MusicController>
}

typealias Widget02EntryPoint = WidgetsEntryPoint
typealias Widget03EntryPoint = WidgetsEntryPoint
typealias Widget04EntryPoint = WidgetsEntryPoint
typealias Widget05EntryPoint = WidgetsEntryPoint
typealias Widget06EntryPoint = WidgetsEntryPoint
