package searchlyric

import android.content.Context
import androidx.lifecycle.MutableLiveData

/** A page address for the lyric search's web view; null until one is set. */
class SearchLyricLiveData(val context: Context) : MutableLiveData<String?>()
