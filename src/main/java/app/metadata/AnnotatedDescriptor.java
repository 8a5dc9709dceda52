/*
 * Descriptor that also exposes its annotations and maps a TypeName to a TypeMapping.
 */
package app.metadata;

import mapping.TypeMapping;
import names.TypeName;

import java.util.Collection;

public interface AnnotatedDescriptor extends Descriptor {

    Collection getAnnotations();

    public TypeMapping mapType(TypeName type);
}
