package lf

import android.view.View
import app.main.actions.ShuffleAllAction
import com.pelnotra.music.app.fragments.home.HomeFragment
import com.pelnotra.music.app.fragments.home.viewModel

/** The older home's shuffle button: shuffles the library behind the song now playing (else a random one). */
class ShuffleClickListener(private val fragment: HomeFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        val vm = fragment.viewModel()
        // With nothing playing, a random library song seeds the shuffle. With an empty or unloaded
        // library, the tap does nothing.
        val song = vm.currentSong.value ?: vm.songs.value?.randomOrNull() ?: return
        vm.handleAction(ShuffleAllAction(song))
    }
}
