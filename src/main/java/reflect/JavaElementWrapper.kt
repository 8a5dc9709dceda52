/*
 * Wraps a JavaElement as an ElementType, naming both in toString.
 */
package reflect

import element.ElementType
import javamodel.JavaElement

class JavaElementWrapper(
    val javaElement: JavaElement,
) : ElementType {
    override fun toString(): String {
        return "${JavaElementWrapper::class.java.name}: $javaElement"
    }
}
