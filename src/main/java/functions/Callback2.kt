package functions

/** A two-argument function, as the merged callback classes implement it. */
typealias Callback2 = (Any?, Any?) -> Any?
