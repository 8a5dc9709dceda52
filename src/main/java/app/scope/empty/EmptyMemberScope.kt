/*
 * Supplies a class member scope that returns empty lists for functions, supertypes, constructors
 * and function names, whatever class is asked about. Only isFunctionAvailable depends on the
 * integer kind, and the companion holds three shared instances with kinds 0, 1 and 2.
 */
package app.scope.empty

import declarations.Annotated
import descriptors.ClassDescriptor
import naming.Name

class EmptyMemberScope(private val kind: Int) : ClassMemberScope, SyntheticScope {

    override fun getFunctions(name: Name, classDescriptor: ClassDescriptor): Collection<Nothing> =
        emptyList()

    override fun getSupertypes(classDescriptor: ClassDescriptor): Collection<Nothing> =
        emptyList()

    override fun getConstructors(classDescriptor: ClassDescriptor): Collection<Nothing> =
        emptyList()

    override fun getFunctionsNames(classDescriptor: ClassDescriptor): Collection<Nothing> =
        emptyList()

    // Kind 1 accepts everything; the other kinds reject declarations carrying the excluded annotation.
    override fun isFunctionAvailable(classDescriptor: ClassDescriptor, annotated: Annotated): Boolean =
        when (kind) {
            1 -> true
            else -> !annotated.annotations.hasAnnotation(ScopeAnnotations.EXCLUDED)
        }

    /**
     * NO_FUNCTIONS and NO_CONSTRUCTORS both reach the filtering branch, so they behave
     * identically; NO_NESTED is the one instance that passes every declaration.
     */
    companion object {
        val NO_FUNCTIONS = EmptyMemberScope(0)
        val NO_NESTED = EmptyMemberScope(1)
        val NO_CONSTRUCTORS = EmptyMemberScope(2)
    }
}
