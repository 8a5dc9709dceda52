package com.pelnotra.music.app.ui.activity.hidden_songs

import app.songs.ActionLambda
import app.songs.EqualizerAdapter
import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import collectors.ActionCollector
import com.pelnotra.music.app.ui.activity.BaseActivity
import dagger.hilt.android.AndroidEntryPoint
import databinding.SelectHiddenSongBinding
import extensions.onClick
import insets.EditTagViewModel
import kotlinx.coroutines.launch
import app.folder.FunctionObserver
import app.events.InitData
import app.events.SelectSongActionHandler

@AndroidEntryPoint
class SelectHiddenSongActivity : BaseActivity() {
    /**
     * Uses the default Hilt factory and creation extras, so the view model outlives configuration
     * changes.
     */
    private val viewModel: SelectHiddenSongViewModel by viewModels(
        extrasProducer = { defaultViewModelCreationExtras },
        factoryProducer = { defaultViewModelProviderFactory }
    )

    /**
     * Handler codes 0 and 1 tell apart the two adapter callbacks; codes 2 to 5 below go to the
     * header views.
     */
    private val songAdapter: EqualizerAdapter = EqualizerAdapter(SelectSongActionHandler(this, 0), SelectSongActionHandler(this, 1), true)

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

        // Collection starts before InitData is sent at the end of onCreate, so the first list
        // update is not missed.
        viewModel.run { lifecycleScope.launch { eventFlow.collect(ActionCollector(this@SelectHiddenSongActivity, 10)) } }

        (contentBinding as SelectHiddenSongBinding?)?.run {
            countView.onClick(SelectSongActionHandler(this@SelectHiddenSongActivity, 2))

            titleView.onClick(SelectSongActionHandler(this@SelectHiddenSongActivity, 3))

            subtitleView.onClick(SelectSongActionHandler(this@SelectHiddenSongActivity, 4))

            closeButton.setOnClickListener { finish() }

            emptyView.onClick(SelectSongActionHandler(this@SelectHiddenSongActivity, 5))
        }

        (contentBinding as SelectHiddenSongBinding?)?.let { binding ->
            viewModel.run {
                // observe is bound to this activity's lifecycle; wrapping it in launch only defers
                // registration.
                lifecycleScope.launch { countLiveData.observe(this@SelectHiddenSongActivity, FunctionObserver(ActionLambda(18, this@SelectHiddenSongActivity, binding), 20)) }
            }
        }

        // Must stay last: the collector and observers above have to be registered first.
        viewModel.onEvent(InitData.instance)
    }

    override fun createContentBinding(): ViewBinding = SelectHiddenSongBinding.inflate(layoutInflater)

    override fun onSystemBarsInsets(top: EditTagViewModel, bottom: EditTagViewModel) {
        super.onSystemBarsInsets(top, bottom)
        (contentBinding as SelectHiddenSongBinding?)?.bottomSpace?.run {
            val layoutParams = this.layoutParams
            // The bottom spacer takes the top inset's height, not the bottom one.
            layoutParams.height = top.height
            this.layoutParams = layoutParams
        }
    }

    companion object {
        const val INITIAL_VALUE = 0
    }
}
