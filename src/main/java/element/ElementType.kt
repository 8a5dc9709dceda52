package element

/** Marker for the element types reflect.JavaElementWrapper implements. */
interface ElementType
