package app.metadata

/** Marker base of the descriptor interfaces in this package. */
interface Descriptor
