/*
 * Identifies a class: equality and hash use only javaClass and ignore classInfo.
 */
package reflect

import metadata.JvmClassInfo

data class ClassId(val javaClass: Class<*>, val classInfo: JvmClassInfo) {

    /**
     * Maps a.b.C to a/b/C.class; a nested class keeps its $ name.
     */
    val classFilePath: String
        get() = javaClass.name.replace('.', '/') + ".class"

    override fun equals(other: Any?): Boolean {
        return other is ClassId && javaClass == other.javaClass
    }

    override fun hashCode(): Int {
        return javaClass.hashCode()
    }

    override fun toString(): String {
        return "${ClassId::class.java.name}: $javaClass"
    }
}
