package com.pelnotra.music.app.ui.adapter

/** The scan screen's filters: no filter, shorter than 30 s / 60 s, smaller than 50 KB / 100 KB. */
enum class ScanCondition { No, _30s, _60s, _50K, _100K }
