package mb

/** The function types the merged callback classes implement under these names. */
typealias Action = () -> Any?
typealias Callback1 = (Any?) -> Any?
typealias b_2 = (Any?) -> Any?
