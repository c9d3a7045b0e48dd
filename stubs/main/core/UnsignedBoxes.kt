// Stand-ins for the boxing of Kotlin's unsigned value classes (UByte, UInt, ULong, UShort: their
// constructors are private, their box-impl methods cannot be named from Java), which the
// optimiser let merged iterator code call directly: each box gives the real boxed value.
package core

object UByteBox {
    @JvmStatic
    fun box(value: Byte): Any = value.toUByte()
}

object UIntBox {
    @JvmStatic
    fun box(value: Int): Any = value.toUInt()
}

object ULongBox {
    @JvmStatic
    fun box(value: Long): Any = value.toULong()
}

object UShortBox {
    @JvmStatic
    fun box(value: Short): Any = value.toUShort()
}
