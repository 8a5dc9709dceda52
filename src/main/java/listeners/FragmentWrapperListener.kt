package listeners

import androidx.fragment.app.Fragment

/** The list wrapper's listener of the older pages; the wrapper places no ads (ads fail to load), so it gets no calls. */
class FragmentWrapperListener(val fragment: Fragment)
