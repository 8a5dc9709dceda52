package com.fenvano.baseapp

/** Told each time a feedback tag is selected or unselected. */
fun interface TagSelectionListener {
    /**
     * It carries no state; the listener must read the current selection itself.
     */
    fun onSelectionChanged()
}
