/*
 * Serializes the JsonNull singleton. Decoding passes the decoder to g_2.b, rejects input for which
 * decoder.A() is true, and otherwise returns JsonNull. Encoding passes the encoder to g_2.c and
 * then calls encoder.n().
 */
package app.json.serializers

import Sc.h
import Sc.k_2
import kotlinx.serialization.KSerializer
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.internal.JsonDecodingException
import t3.g_2

public object JsonNullSerializer : KSerializer<JsonNull> {
    override val descriptor: h = com.bumptech.glide.c_2.l("kotlinx.serialization.json.JsonNull", k_2.e, emptyArray())

    override fun deserialize(decoder: Decoder): JsonNull {
        g_2.b(decoder)
        // A true result from decoder.A() becomes a JsonDecodingException, so only the false case
        // yields the singleton.
        if (decoder.A()) throw JsonDecodingException("Expected 'null' literal")
        return JsonNull
    }

    override fun serialize(encoder: Encoder, value: JsonNull) {
        g_2.c(encoder)
        encoder.n()
    }
}
