/*
 * Stand-in for the Facebook SDK (com.facebook.android:facebook-core / audience-network-sdk), not served here:
 * only the two parcelable types app/parcel/WrappedParcelCreator.kt builds from a Parcel. They read nothing.
 */
package com.facebook

import android.os.Parcel

class GraphRequest {
    class ParcelableResourceWithMimeType<T>(parcel: Parcel)
}
