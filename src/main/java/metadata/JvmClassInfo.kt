package metadata

/** Marker for the class information reflect.ClassId carries. */
interface JvmClassInfo
