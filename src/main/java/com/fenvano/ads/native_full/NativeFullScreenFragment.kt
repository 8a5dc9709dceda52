/*
 * Shows a full-screen native ad inside a fragment. It inflates the ad layout, pads the root for
 * the system bars and swallows back presses while its view exists. It shows the shimmer
 * placeholder with the ad view hidden, then runs FragmentViewBindLambda with this fragment and its
 * root view in a main-thread coroutine.
 */
package com.fenvano.ads.native_full

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.activity.OnBackPressedCallback
import androidx.activity.enableEdgeToEdge
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import ads.nativefullscreen.FragmentViewBindLambda
import androidx.lifecycle.lifecycleScope
import com.fenvano.ads.base.AdStatus
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.gms.ads.nativead.NativeAdView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class NativeFullScreenFragment : Fragment() {
    var adImageView: ImageView? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.full_screen_native_layout, container, false)
    }

    override fun onResume() {
        super.onResume()
        AdStatus.None
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // This changes the hosting activity's window, so the insets listener below is what keeps
        // content clear of the bars.
        requireActivity().enableEdgeToEdge()
        super.onViewCreated(view, savedInstanceState)
        adImageView = view.findViewById(R.id.iv_mediaView)
        val ivCancel = view.findViewById<ImageView>(R.id.iv_cancel)
        val mainLayout = view.findViewById<View>(R.id.main_layout)
        val paddingSpaceEdge = OnApplyWindowInsetsListener { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }
        // The layout must contain main_layout or the !! throws; returning the insets unconsumed
        // lets child views receive them too.
        ViewCompat.setOnApplyWindowInsetsListener(mainLayout!!, paddingSpaceEdge)
        //check back pressed, block back but do nothing
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
            }
        })
        // An empty listener still makes the image clickable, so taps on it are consumed instead of
        // reaching views beneath.
        adImageView?.setOnClickListener {
        }
        view.findViewById<ShimmerFrameLayout>(R.id.shimmer_container)?.setVisibility(View.VISIBLE)
        view.findViewById<NativeAdView>(R.id.native_ad_view)?.setVisibility(View.GONE)
        // lifecycleScope belongs to the fragment, not its view, so this coroutine is cancelled
        // only when the fragment is destroyed.
        lifecycleScope.launch(Dispatchers.Main) {
            FragmentViewBindLambda(this@NativeFullScreenFragment, view)()
        }
    }
}
