/*
 * Typed answers of two remote calls, each an object holding one string, read and written by one
 * shared serializer. Each companion serializer() builds a StringFieldSerializer from the class's
 * serial name, its JSON key, its constructor reference and a getter for the value. Decoding passes
 * the single field's string to the constructor. Encoding reads it back through the getter, so both
 * directions touch only that one element.
 */
package app.vpn.ui

import kotlinx.serialization.KSerializer
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure

/** The answer of `get_user_expiry_date`. */
class ExpiryDateResponse(val expiryDate: String) {
    companion object {
        fun serializer(): KSerializer<ExpiryDateResponse> =
            StringFieldSerializer("ExpiryDateResponse", "expiry_date", ::ExpiryDateResponse) { it.expiryDate }
    }
}

/** The answer of `generate_referral_code`. */
class ReferralCodeResponse(val code: String) {
    companion object {
        fun serializer(): KSerializer<ReferralCodeResponse> =
            StringFieldSerializer("ReferralCodeResponse", "code", ::ReferralCodeResponse) { it.code }
    }
}

/** Serializer of an object with one required string field. */
@OptIn(kotlinx.serialization.ExperimentalSerializationApi::class)
class StringFieldSerializer<T>(
    name: String,
    private val field: String,
    private val create: (String) -> T,
    private val read: (T) -> String,
) : KSerializer<T> {
    /**
     * One string element under the JSON key, at index 0; deserialize and serialize both address
     * the element by that index. For ExpiryDateResponse the key is expiry_date.
     */
    override val descriptor = buildClassSerialDescriptor(name) { element<String>(field) }

    /**
     * Reads elements until the decoder reports DECODE_DONE. Each index-0 element overwrites the
     * previous value, so a repeated key keeps the last one, and an empty string is accepted as a
     * value.
     */
    override fun deserialize(decoder: Decoder): T = decoder.decodeStructure(descriptor) {
        var value: String? = null
        while (true) {
            when (val index = decodeElementIndex(descriptor)) {
                0 -> value = decodeStringElement(descriptor, 0)
                // Any index other than 0 or DECODE_DONE raises SerializationException.
                CompositeDecoder.DECODE_DONE -> break
                else -> throw SerializationException("Unexpected index $index")
            }
        }
        // A body without the field raises MissingFieldException naming the key and the serial
        // name, so create never receives null.
        create(value ?: throw MissingFieldException(field, descriptor.serialName))
    }

    /**
     * Writes the value from read as element 0, giving one-key objects such as {"code": ...}.
     */
    override fun serialize(encoder: Encoder, value: T) =
        encoder.encodeStructure(descriptor) { encodeStringElement(descriptor, 0, read(value)) }
}
