/*
 * Each wheel is a snapping list of zero-padded numbers whose scroll listener gets the dialog and a
 * mode: 0 for hours, 1 for minutes and 2 for seconds. The six buttons share one click listener
 * class and are told apart by index. The selected fields hold the picked time as the wheels, the
 * presets and OK use it. setPreset changes the fields and, while a view exists, the wheels as
 * well.
 */
package com.pelnotra.music.app.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import app.action.SnapScrollListener
import app.action.StopMusicAfterClickListener
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.pelnotra.music.app.R
import databinding.DialogStopMusicAfterBinding
import viewutil.AppContextHolder

/**
 * The sleep timer's "stop music after" sheet: hour, minute and second wheels (each snapped row
 * sets its value, SnapScrollListener), presets of 15 and 30 minutes, 1 and 2 hours, cancel and
 * OK (StopMusicAfterClickListener), which hands the picked length in ms to [onTimerSet].
 */
class StopMusicAfterDialog : BottomSheetDialogFragment() {
    /**
     * Public as plain Java fields so the listeners can set them; all start at 0, the value in each
     * wheel's first row.
     */
    @JvmField var selectedHours = 0
    @JvmField var selectedMinutes = 0
    @JvmField var selectedSeconds = 0
    var onTimerSet: (Long) -> Unit = {}
    var binding: DialogStopMusicAfterBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val b = DialogStopMusicAfterBinding.inflate(inflater, container, false)
        binding = b
        picker(b.rvHours, (0..23).toList(), 0)
        picker(b.rvMinutes, (0..59).toList(), 1)
        picker(b.rvSeconds, (0..59).toList(), 2)
        // The index follows this list's order: 0 is cancel, 1 is OK, and 2 to 5 are the 15 min, 30
        // min, 1 h and 2 h presets, so reordering the list changes what each button does.
        listOf(b.btnCancel, b.btnOk, b.btn15m, b.btn30m, b.btn1h, b.btn2h).forEachIndexed { index, view ->
            AppContextHolder.setClickListener(view, StopMusicAfterClickListener(this, index))
        }
        return b.root
    }

    override fun onDestroyView() {
        // Dropped so the fragment holds no views after they are destroyed; setPreset then updates
        // only the fields.
        binding = null
        super.onDestroyView()
    }

    /** Sets the wheels to [hours] and [minutes], seconds to 0. */
    fun setPreset(hours: Int, minutes: Int) {
        selectedHours = hours
        selectedMinutes = minutes
        selectedSeconds = 0
        // Each list starts at 0 and steps by 1, so a value is its own row position: 30 minutes
        // scrolls the minute wheel to row 30.
        binding?.let { b ->
            listOf(b.rvHours to hours, b.rvMinutes to minutes, b.rvSeconds to 0).forEach { (list, value) ->
                (list.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(value, 0)
            }
        }
    }

    private fun picker(list: RecyclerView, values: List<Int>, mode: Int) {
        val layoutManager = LinearLayoutManager(requireContext())
        val snapHelper = LinearSnapHelper()
        list.layoutManager = layoutManager
        list.adapter = NumberAdapter(values)
        snapHelper.attachToRecyclerView(list)
        list.addOnScrollListener(SnapScrollListener(snapHelper, layoutManager, this, ArrayList(values), mode))
    }

    private class NumberAdapter(val values: List<Int>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_picker_number, parent, false)
        ) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder.itemView as TextView).text = "%02d".format(values[position])
        }

        override fun getItemCount() = values.size
    }
}
