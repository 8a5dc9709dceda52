/*
 * Holds a NativeFullScreenFragment and a View, and its suspend invoke does nothing.
 */
package ads.nativefullscreen

import android.view.View
import com.fenvano.ads.native_full.NativeFullScreenFragment

class FragmentViewBindLambda(private val fragment: NativeFullScreenFragment,
                             private val view: View) {
    suspend operator fun invoke() {
    }
}
