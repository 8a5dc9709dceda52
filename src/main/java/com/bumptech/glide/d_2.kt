package com.bumptech.glide

/** The app's list helpers. */
object d_2 {
    /** The list in a random order. */
    @JvmStatic
    fun <T> E(list: List<T>): List<T> = list.shuffled()

    /** A list of the one item. */
    @JvmStatic
    fun <T> s(item: T): List<T> = listOf(item)
}
