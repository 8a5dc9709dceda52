package app.functions

/** A function with no argument, as the merged callback classes implement it. */
typealias Action<R> = () -> R
