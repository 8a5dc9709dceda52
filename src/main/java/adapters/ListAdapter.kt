package adapters

/** The one list adapter base under the name the survey adapter imports. */
typealias ListAdapter<T> = app.base.ListAdapter<T>
