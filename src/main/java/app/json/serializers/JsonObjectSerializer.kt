/*
 * Serializes JsonObject through the serializer that G4.h.b(n_2.a) returns, after handing the
 * decoder or encoder to g_2.b or g_2.c. Decoding wraps that serializer's result in a JsonObject,
 * encoding passes the object straight through, and JsonObjectDescriptor is reported as the
 * descriptor.
 */
package app.json.serializers

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import t3.g_2

public object JsonObjectSerializer : KSerializer<JsonObject> {
    override val descriptor: SerialDescriptor get() = JsonObjectDescriptor

    override fun deserialize(decoder: Decoder): JsonObject {
        g_2.b(decoder)
        return JsonObject(G4.h.b(n_2.a).deserialize(decoder))
    }

    override fun serialize(encoder: Encoder, value: JsonObject) {
        g_2.c(encoder)
        G4.h.b(n_2.a).serialize(encoder, value)
    }
}
