package app.functions

/** A one-argument function that Java classes can implement too (IndexOutOfBoundsThrower, OneArgAdapter). */
interface Callback1<in P, out R> : (P) -> R
