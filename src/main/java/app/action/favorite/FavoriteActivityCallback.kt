package app.action.favorite

import app.data.SongData
import com.pelnotra.music.app.ui.activity.my_favorite.MyFavoriteActivity
import com.pelnotra.music.app.ui.activity.my_favorite.MyFavoriteViewModel

/*Two-argument callbacks of MyFavoriteActivity; kind selects the action*/
class FavoriteActivityCallback(val activity : MyFavoriteActivity , val kind : Int) : (Any?, Any?) -> Any? {
    /**
     * p0 and p1 are cast without checks, so a kind that gets other argument types throws
     * ClassCastException.
     */
    override fun invoke(p0: Any?, p1: Any?): Any? {
        when(kind){
            /*Play the target song together with the rest of the list*/
            0 ->
            {
                val data0 = p0 as SongData
                val data1 = p1 as List<SongData>
                val viewModel = activity.viewModel.value as MyFavoriteViewModel
                viewModel.submit(PlaySongList(data0,data1))
            }
            else ->
            {
                val data0 = p0 as Int
                val data1 = p1 as Int
                // Any kind other than 0 only marks the list as changed; the two Int arguments are
                // read but not used.
                activity.hasChanged = true
            }
        }
        // Always returns Unit, whatever the kind.
        return Unit
    }
}
