package com.pelnotra.music.app.ui.activity.main.folder

import app.folder.FolderClickHandler
import app.songs.FolderItem
import app.ui.adapter2.MultiTypeItemAdapter
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.folder.FolderSortEvent
import com.pelnotra.music.app.R
import com.pelnotra.music.app.ui.dialog.FolderSortDialog
import databinding.FolderViewBinding2
import kotlinx.coroutines.launch

/** The folders tab: the folder count, the sort sheet, the empty label. */
class PageFolder : Hilt_PageFolder<FolderViewBinding2>() {
    val viewModelLazy = viewModels<FolderViewModel>()

    /** The folder rows: a tap opens the folder. */
    val adapter = MultiTypeItemAdapter(FolderClickHandler(this, 1), MultiTypeItemAdapter.CELL_TYPE_FOLDER_HEADER)

    override fun getViewBinding(): FolderViewBinding2 = FolderViewBinding2.inflate(layoutInflater)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding!!.foldersList.adapter = adapter
        val binding = binding!!
        val viewModel = viewModelLazy.value
        binding.sortButton.setOnClickListener {
            FolderSortDialog { _, _ -> viewModel.onEvent(FolderSortEvent.SORT_CHANGED) }
                .show(requireActivity().supportFragmentManager, "FolderSortDialog")
        }
        viewModel.isLoading.observe(viewLifecycleOwner) { loading ->
            binding.progressBarContainer.isVisible = loading
            binding.mainContentContainer.isVisible = !loading
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.foldersState.collect {
                val folders = it.folderDataList
                adapter.submitList(folders.map(::FolderItem))
                binding.countLabel.text =
                    getString(if (folders.size == 1) R.string.folder_label else R.string.folders_label, folders.size.toString())
                binding.emptyLabel.isVisible = folders.isEmpty()
            }
        }
    }
}
