package com.pelnotra.music.app.ui.activity.scan_song

import A9.ContextAvailableListener
import B3.ComponentHolder
import Bc.SwitchFunction
import E9.FunctionObserver
import Oa.ComponentManager
import Qa.GeneratedComponentManager
import U.Insets
import U9.FlowDispatcher
import W9.ScanActivityCallback
import W9.ScanMusicViewModel
import Y9.MultiTypeItemAdapter
import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelnotra.music.app.ui.activity.BaseActivity
import com.pelnotra.music.app.ui.adapter.ScanCondition
import com.pelnotra.music.app.utils.hide
import com.pelnotra.music.app.utils.show
import app.songs.ScanConditionDataModel
import i9.ScanMusicBinding
import kotlinx.coroutines.launch
import qd.Analytics
import w4.setClickAction

class ScanMusicActivity :
    BaseActivity<ScanMusicBinding>(),
    GeneratedComponentManager<Any> {

    val viewModel: ScanMusicViewModel by viewModels()
    val durationAdapter = MultiTypeItemAdapter(5)
    val sizeAdapter = MultiTypeItemAdapter(5)

    var componentManager: ComponentHolder? = null

    init {
        addOnContextAvailableListener(ContextAvailableListener(this, 12))
    }

    /**
     * Passes the default factory through Analytics.wrapFactory, so viewModels() gets its
     * ViewModels from the wrapped factory.
     */
    override fun getDefaultViewModelProviderFactory(): ViewModelProvider.Factory {
        return Analytics.wrapFactory(
            this,
            super.getDefaultViewModelProviderFactory()
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        initComponent(savedInstanceState)
        binding?.apply {
            durationSpinnerList.apply {
                adapter = durationAdapter
                layoutManager = LinearLayoutManager(context)
            }
            sizeSpinnerList.apply {
                adapter = sizeAdapter
                layoutManager = LinearLayoutManager(context)
            }
            // Both lists start with ScanCondition.No, the choice that sets no minimum in the scan.
            val durationData = listOf(ScanCondition.No, ScanCondition._30s, ScanCondition._60s).map {
                ScanConditionDataModel(it)
            }
            durationAdapter.setItems(durationData)
            val sizeData = listOf(ScanCondition.No, ScanCondition._50K, ScanCondition._100K).map {
                ScanConditionDataModel(it)
            }
            sizeAdapter.setItems(sizeData)

            backButton.setClickAction(ScanActivityCallback(this@ScanMusicActivity, 1))
            selectSongMetaBtn.setClickAction(SwitchFunction(12))
            btnScan.setClickAction(ScanButtonClickListener(this@ScanMusicActivity))
        }
        viewModel.isScanning.observe(this, FunctionObserver(ScanActivityCallback(this, 0), 7))
        lifecycleScope.launch {
            viewModel.uiEvents.collect(FlowDispatcher(this@ScanMusicActivity, 4))
        }
        // Starts in the idle layout, with the selection pane and scan button shown and the
        // scanning animation and label hidden.
        updateScanViews()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the holder's activity reference so the holder does not keep this destroyed
        // activity alive.
        componentManager?.activity = null
    }

    // region Override Methods
    override fun createContentBinding(): ScanMusicBinding {
        return ScanMusicBinding.inflate(layoutInflater)
    }

    /**
     * Sizes bottomSpace to the bottom system-bar inset; reassigning layoutParams makes the view
     * lay out again with the new height.
     */
    override fun onSystemBarsInsets(systemBarsInsets: Insets, imeInsets: Insets) {
        super.onSystemBarsInsets(systemBarsInsets, imeInsets)
        binding?.bottomSpace?.apply {
            layoutParams.height = systemBarsInsets.bottom
            layoutParams = layoutParams
        }
    }
    // endregion

    @Volatile
    var activityComponent: ComponentManager? = null
    val componentLock = Any()
    var injected = false

    /**
     * Double-checked locking: the unsynchronized null test skips the lock once built, and the
     * re-check inside the lock stops two threads from each creating a ComponentManager.
     */
    fun getActivityComponent(): ComponentManager {
        if (activityComponent == null) {
            synchronized(componentLock) {
                if (activityComponent == null) {
                    activityComponent = ComponentManager(this)
                }
            }
        }
        return activityComponent!!
    }

    override fun generatedComponent(): Any {
        return getActivityComponent().generatedComponent()
    }

    /**
     * Stands in for super.onCreate, so onCreate must call this before touching binding or the
     * component holder.
     */
    fun initComponent(savedInstanceStates: Bundle?) {
        super.onCreate(savedInstanceStates)
        componentManager = getActivityComponent().componentHolder()
        // Initializes the holder only when it reports it needs it, so a reused holder is not
        // initialized twice.
        if (componentManager!!.shouldInitialize()) {
            componentManager!!.initialize(defaultViewModelCreationExtras)
        }
    }

    fun updateScanViews() {
        binding?.apply {
            selectPane.show()
            btnScan.show()
            scanImageView.show()
            jsonScan.hide()
            scanningTextLabel.hide()
        }
    }
}
