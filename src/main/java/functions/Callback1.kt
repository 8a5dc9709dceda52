package functions

/** A one-argument function, as the merged callback classes implement it. */
typealias Callback1 = (Any?) -> Any?
