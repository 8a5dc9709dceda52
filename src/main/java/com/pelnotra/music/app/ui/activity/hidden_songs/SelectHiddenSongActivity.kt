/*
 * Lets the user pick hidden songs from a list and act on them. Taps are sent to
 * SelectHiddenSongViewModel, whose eventFlow goes to an ActionCollector and whose countLiveData
 * drives the selected-count label. The action texts forward to SelectSongActionHandler instances,
 * told apart by an integer. Select-all toggles the adapter itself, then reports the new size.
 * onCreate sends InitData only after the list, collector, click handlers and observers are set up.
 */
package com.pelnotra.music.app.ui.activity.hidden_songs

import app.songs.ActionLambda
import app.songs.SelectSongAdapter as EqualizerAdapter
import android.os.Bundle
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import app.events.SelectHiddenSongStoreProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import collectors.ActionCollector
import com.pelnotra.music.app.ui.activity.BaseActivity
import dagger.hilt.android.AndroidEntryPoint
import databinding.SelectHiddenSongBinding
import w4.setClickAction as onClick
import androidx.core.graphics.Insets
import kotlinx.coroutines.launch
import app.albums.events.FunctionObserver
import app.events.InitData
import app.events.SetNumberSongSelected
import com.pelnotra.music.app.R
import app.events.SelectSongActionHandler

@AndroidEntryPoint
class SelectHiddenSongActivity : BaseActivity<SelectHiddenSongBinding>() {
    /**
     * Each provider is cast to the function type its ViewModelLazy slot expects: 1 feeds the
     * store, 0 the factory and 2 the creation extras. These casts do not check the generic return
     * types.
     */
    @Suppress("UNCHECKED_CAST")
    val viewModel: SelectHiddenSongViewModel by ViewModelLazy(SelectHiddenSongViewModel::class,
        SelectHiddenSongStoreProvider(this, 1) as () -> ViewModelStore,
        SelectHiddenSongStoreProvider(this, 0) as () -> ViewModelProvider.Factory,
        SelectHiddenSongStoreProvider(this, 2) as () -> CreationExtras
    )

    /**
     * Built with the activity, so it already exists when onCreate attaches it to the RecyclerView
     * and when select-all reads it.
     */
    val songAdapter: EqualizerAdapter = EqualizerAdapter(SelectSongActionHandler(this, 0), SelectSongActionHandler(this, 1), true)

    val binding get() = contentBinding

    override fun hasBottomPlayer(): Boolean = false

    override fun isAdsEnabled(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        (contentBinding as SelectHiddenSongBinding?)?.run {
            recyclerView.run {
                adapter = songAdapter
                layoutManager = LinearLayoutManager(this@SelectHiddenSongActivity)
            }
        }

        // Launched in lifecycleScope, so collection is cancelled when the activity is destroyed.
        viewModel.run { lifecycleScope.launch { eventFlow.collect(ActionCollector(this@SelectHiddenSongActivity, 10)) } }

        (contentBinding as SelectHiddenSongBinding?)?.run {
            countView.onClick(SelectSongActionHandler(this@SelectHiddenSongActivity, 2))

            actionText.onClick(SelectSongActionHandler(this@SelectHiddenSongActivity, 3))

            recoveryText.onClick(SelectSongActionHandler(this@SelectHiddenSongActivity, 4))

            // Closing only finishes the activity; no event goes to the view model.
            closeButton.setOnClickListener { finish() }

            deletePermanentlyText.onClick(SelectSongActionHandler(this@SelectHiddenSongActivity, 5))

            // Select all, or none when all are picked; the count follows.
            selectAllIcon.setOnClickListener {
                if (!songAdapter.isAllSelected()) songAdapter.selectAll() else songAdapter.clearSelection()
                // The size is read after the toggle: with 5 songs and 3 picked, one tap sends 5
                // and the next sends 0.
                viewModel.onEvent(SetNumberSongSelected(songAdapter.selected.size))
            }
        }

        (contentBinding as SelectHiddenSongBinding?)?.let { binding ->
            viewModel.run {
                // Each count change reaches two observers, this ActionLambda holding the binding
                // and the label setter below. LiveData drops both when the activity is destroyed.
                lifecycleScope.launch { countLiveData.observe(this@SelectHiddenSongActivity, FunctionObserver(ActionLambda(18, this@SelectHiddenSongActivity, binding), 20)) }
                countLiveData.observe(this@SelectHiddenSongActivity) { binding.countView.text = getString(R.string.hidden_selected_count, it) }
            }
        }

        viewModel.onEvent(InitData.instance)
    }

    override fun createContentBinding(): SelectHiddenSongBinding = SelectHiddenSongBinding.inflate(layoutInflater)

    override fun onSystemBarsInsets(top: Insets, bottom: Insets) {
        super.onSystemBarsInsets(top, bottom)
        (contentBinding as SelectHiddenSongBinding?)?.bottomSpace?.run {
            // The params are read, changed and assigned back, because assigning them again
            // requests a new layout.
            val layoutParams = this.layoutParams
            // The bottom spacer takes the system bars' (first argument's) bottom inset.
            layoutParams.height = top.bottom
            this.layoutParams = layoutParams
        }
    }

    companion object {
        const val INITIAL_VALUE = 0
    }
}
