/*
 * Shows the device's videos grouped into folders, loaded a page at a time through a view model
 * scoped to the activity. onViewCreated wires the list, the scroll listener, the adapter and
 * pull-to-refresh. It then requests the first page and collects the view model's folders flow into
 * FolderListCollector, which fills the adapter. Both the first load and a refresh clear the
 * adapter before asking again for page zero.
 */
package com.pelnotra.music.app.fragments.video.tabs.folder

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager

import com.pelnotra.music.app.R
import com.pelnotra.music.app.fragments.base.AbsMainActivityFragment
import com.pelnotra.music.app.fragments.video.tabs.video.VideoSortOrder

import databinding.FragmentVideoTabBinding

import decoration.ListItemDecoration

import folderlist.FolderAdapter
import folderlist.FolderScrollListener

import kotlinx.coroutines.launch

import recycler.BaseListAdapter

class FolderTabFragment : AbsMainActivityFragment(R.layout.fragment_video_tab), BaseListAdapter.OnItemClickListener {
    companion object {
        const val INITIAL_PAGE = 0

        @JvmStatic
        fun loadVideos(fragment: FolderTabFragment, page: Int) {
            with(fragment.mViewModel) {
                val context = fragment.requireContext()
                val sortOrder = VideoSortOrder.NAME
                getAllVideoFiles(context, sortOrder, "", 30, page)
            }
        }
    }

    lateinit var binding: FragmentVideoTabBinding
    lateinit var mViewModel: FolderTabViewModel
    lateinit var mScrollListener: FolderScrollListener
    lateinit var folderAdapter: FolderAdapter

    fun loadFolders() {
        // Skips the load when no context is attached, because loadVideos calls requireContext,
        // which would throw.
        this.context ?: return
        folderAdapter.clear()
        loadVideos(this, INITIAL_PAGE)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentVideoTabBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to the activity, so the loaded folders outlive this view.
        mViewModel = ViewModelProvider(requireActivity()).get<FolderTabViewModel>(FolderTabViewModel::class.java)

        val context = this.context
        val layoutManager = LinearLayoutManager(context)
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.setHasFixedSize(true)
        binding.recyclerView.addItemDecoration(ListItemDecoration())
        mScrollListener = FolderScrollListener(layoutManager, this)
        binding.recyclerView.addOnScrollListener(mScrollListener)

        folderAdapter = FolderAdapter(requireContext())
        binding.recyclerView.adapter = folderAdapter
        binding.swipeRefreshLayout.setOnRefreshListener {
            loadFolders()
        }
        folderAdapter.listener = this
        Log.e("@@@XXX", "initListFile")
        loadFolders()

        // Starts only after the adapter and the scroll listener exist, because the collector reads
        // both lateinit fields. Since folders is built on StateFlows, collecting it delivers the
        // current source at once.
        lifecycleScope.launch {
            mViewModel.folders.collect(FolderListCollector(this@FolderTabFragment))
        }
    }

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
    }

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        return false
    }

    override fun onItemClick(view: View, position: Int) {
    }
}
