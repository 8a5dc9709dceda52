package javamodel

/** Marker for the Java model element reflect.JavaElementWrapper wraps. */
interface JavaElement
