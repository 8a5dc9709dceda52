package com.pelnotra.music.app.fragments

/** What a page asks its view model to load again. */
enum class ReloadType { HomeSections }
