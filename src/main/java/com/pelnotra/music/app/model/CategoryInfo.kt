package com.pelnotra.music.app.model

import com.pelnotra.music.app.ui.activity.main.MainPageData

/** A library tab of the older pages: one of the main screen's pages. */
class CategoryInfo(val category: MainPageData)
