/*
 * Builds fragment-scoped view models by reflection, passing the application component's
 * RoomRepository to each one's constructor.
 */
package com.pelnotra.music.app.fragments.video.tabs

import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.pelnotra.music.app.MediaPlayerApplication
import repository.RoomRepository

/** The older video tabs' `by viewModel()` (Koin's name): their ViewModels take the program's [RoomRepository] singleton. */
inline fun <reified VM : ViewModel> Fragment.viewModel(): Lazy<VM> = viewModels {
    viewModelFactory {
        initializer {
            val repository = (requireContext().applicationContext as MediaPlayerApplication).component.retroDatabaseRepository.get()
            // VM needs a public constructor taking exactly one RoomRepository; otherwise
            // getConstructor throws when the lazy is first read.
            VM::class.java.getConstructor(RoomRepository::class.java).newInstance(repository)
        }
    }
}
