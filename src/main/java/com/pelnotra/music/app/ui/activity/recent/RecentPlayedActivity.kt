/*
 * Shows the user's recently played songs in a list and lets them play the whole list from its
 * first song. Hilt's component manager and saved-state holder are wired by hand here, and the view
 * model is created through the Hilt activity factory. onCreate must run initInjection first,
 * because that call also performs the base onCreate, then binds the click handlers and the
 * adapter, subscribes to view-model events and only then asks for the list to load.
 */
package com.pelnotra.music.app.ui.activity.recent

import app.player.ui.FlowDispatcher
import app.collect.ActivityCallback
import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.graphics.Insets
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelnotra.music.app.ui.activity.BaseActivity
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import dagger.hilt.internal.GeneratedComponentManager
import databinding.RecentViewBinding
import kotlinx.coroutines.launch
import recentevent.LoadRecentSongs
import recentevent.PlayRecentSong
import app.songs.SongListAdapter
import viewutil.AppContextHolder

class RecentPlayedActivity :
    BaseActivity<RecentViewBinding>(),
    GeneratedComponentManager<Any> {

    /**
     * Taken from the component manager during creation and cleared in onDestroy.
     */
    private var componentHolder: SavedStateHandleHolder? = null
    /**
     * Volatile together with the lock gives double-checked creation, so concurrent first calls
     * build a single manager.
     */
    @Volatile
    private var componentManager: ActivityComponentManager? = null
    private val lock = Any()
    private var injected = false

    // The generated injector's call (RecentPlayedActivity_GeneratedInjector) is out: the screen has
    // no injected field, and its ViewModel comes from the component below.

    val viewModelLazy = viewModels<RecentPlayerViewModel>()
    /**
     * Created on first access through defaultViewModelProviderFactory below.
     */
    private val viewModel by viewModelLazy
    val binding get() = contentBinding

    /**
     * The lambda sends LoadRecentSongs, so each time the adapter invokes it the list is fetched
     * again.
     */
    val adapter = SongListAdapter(
        ActivityCallback(this, 12),
        { viewModel.onEvent(LoadRecentSongs) },
        1
    )

    override fun generatedComponent(): Any {
        return componentManager().generatedComponent()
    }

    private fun componentManager(): ActivityComponentManager {
        if (componentManager == null) {
            synchronized(lock) {
                if (componentManager == null) {
                    componentManager = ActivityComponentManager(this)
                }
            }
        }
        // The cast only turns the nullable field into its non-null type; the field is set above
        // whenever it was null.
        return componentManager as ActivityComponentManager
    }

    private fun initInjection(bundle: Bundle?) {
        // The base onCreate runs here so that the component manager and saved-state holder are set
        // up inside it, before any view work.
        super.onCreate(bundle)
        componentHolder = componentManager().savedStateHandleHolder
        // An invalid holder is given this activity's default creation extras, which view models
        // created through it then use.
        if (componentHolder!!.isInvalid) {
            componentHolder!!.setExtras(defaultViewModelCreationExtras)
        }
    }

    /**
     * Wraps the default factory in Hilt's activity factory, so viewModels() above resolves through
     * it.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)

    override fun onCreate(savedInstanceState: Bundle?) {
        initInjection(savedInstanceState)
        contentBinding?.run {
            AppContextHolder.setSafeClickListener(toolBar) {
                finish()
            }

            AppContextHolder.setSafeClickListener(playAll) {
                // Uses the list the adapter currently shows; an empty list does nothing, and a
                // non-empty one starts at its first item.
                val songs = adapter.currentList
                if (songs.isNotEmpty()) {
                    viewModel.onEvent(PlayRecentSong(songs.first(), songs))
                }
            }
        }

        contentBinding?.listSong?.run {
            adapter = this@RecentPlayedActivity.adapter
            layoutManager = LinearLayoutManager(this@RecentPlayedActivity)
        }

        listenUiEvent()
        // Subscribing first means the collector is already waiting when the view model emits the
        // loaded list, which its flow does not replay.
        viewModel.onEvent(LoadRecentSongs)
    }

    private fun listenUiEvent() {
        lifecycleScope.launch {
            viewModel.events.collect(FlowDispatcher(this@RecentPlayedActivity, 2))
        }
    }

    override fun createContentBinding(): RecentViewBinding {
        return RecentViewBinding.inflate(layoutInflater)
    }

    override fun onSystemBarsInsets(top: Insets, bottom: Insets) {
        super.onSystemBarsInsets(top, bottom)
        contentBinding?.run {
            contentLayout.updateLayoutParams {
                // The top system-bar inset becomes the height of contentLayout.
                height = top.top
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the saved-state holder after the base teardown.
        componentHolder?.clear()
    }
}
