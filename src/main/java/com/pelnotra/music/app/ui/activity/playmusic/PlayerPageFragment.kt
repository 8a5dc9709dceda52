package com.pelnotra.music.app.ui.activity.playmusic

import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.pelnotra.music.app.ui.fragment.BaseFragment
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManager

/** A page of the expanded player: a Hilt fragment that gets its own ViewModel from the program's DI. */
abstract class PlayerPageFragment<VB : ViewBinding> : BaseFragment<VB>(), GeneratedComponentManager<Any> {
    private val componentManager by lazy { FragmentComponentManager(this) }

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    /**
     * Hilt's factory wraps the default one, so the pages' view models, whose constructors take
     * arguments, can be built.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)
}
