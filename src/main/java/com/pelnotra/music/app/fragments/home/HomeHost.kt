package com.pelnotra.music.app.fragments.home

import androidx.lifecycle.ViewModelProvider
import com.pelnotra.music.app.ui.activity.main.main.MainActivity
import com.pelnotra.music.app.ui.activity.main.main.MainViewModel

/** The older home's host screen (null when another screen holds it). */
fun HomeFragment.mainActivity() = activity as? MainActivity

/** The host screen's view model (from the program's DI). */
fun HomeFragment.viewModel() = ViewModelProvider(requireActivity())[MainViewModel::class.java]

/** The program has no navigation graph: no navigation options. */
fun HomeFragment.navOptions(): Any? = null
