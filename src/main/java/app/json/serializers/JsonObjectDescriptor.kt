/*
 * Describes a JSON object to kotlinx.serialization under the serial name
 * kotlinx.serialization.json.JsonObject, as a non-nullable, non-inline kind l_2.g with no
 * annotations. Element count, name-to-index lookup, element annotations and element descriptors
 * come from the wrapped map descriptor. Element names and optionality are computed here instead.
 */
package app.json.serializers

import Sc.l_2
import Uc.D_2
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlin.collections.emptyList

public object JsonObjectDescriptor : SerialDescriptor {
    // Map descriptor that every element query is delegated to
    val descriptor: D_2 = G4.h.b(n_2.a).d

    override val serialName: String get() = "kotlinx.serialization.json.JsonObject"
    override val kind get() = l_2.g
    override val elementsCount get() = descriptor.elementsCount
    override val isNullable get() = false
    override val isInline get() = false
    override val annotations: List<Annotation> get() = emptyList()
    /**
     * Names are the index as text, so index 3 is named "3".
     */
    override fun getElementName(index: Int) = index.toString()
    override fun getElementIndex(name: String) = descriptor.getElementIndex(name)
    override fun getElementAnnotations(index: Int) = descriptor.getElementAnnotations(index)
    override fun getElementDescriptor(index: Int) = descriptor.getElementDescriptor(index)
    /**
     * The wrapped descriptor is still called with the index, but its answer is discarded and every
     * element is reported as required.
     */
    override fun isElementOptional(index: Int): Boolean {
        descriptor.isElementOptional(index)
        return false
    }
}
