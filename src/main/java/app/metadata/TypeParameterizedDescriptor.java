/*
 * Descriptor that also exposes its type parameters as an ArrayList.
 */
package app.metadata;

import java.util.ArrayList;

public interface TypeParameterizedDescriptor extends Descriptor {
    public ArrayList getTypeParameters();
}
