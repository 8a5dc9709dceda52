/*
 * Stand-in for Facebook Audience Network (com.facebook.android:audience-network-sdk), not served here:
 * the parcelable wrapper app/parcel/WrappedParcelCreator.kt builds from a Parcel. It reads nothing.
 */
package com.facebook.ads.internal.util.parcelable

import android.os.Parcel

class WrappedParcelable(parcel: Parcel)
