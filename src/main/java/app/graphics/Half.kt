package app.graphics

/**
 * Half holds the binary representation of a half-precision 16-bit floating point value.
 */
class Half(val bits: Short) : Comparable<Half> {
    override fun compareTo(other: Half): Int = toFloat(bits).compareTo(toFloat(other.bits))

    companion object {
        val HALF: Float = java.lang.Float.intBitsToFloat(0x3f000000)

        // The exponent is rebiased by 112 (127-15). For example 1.0f has exponent 127, which
        // becomes 15, giving bits 0x3C00.
        fun fromFloat(f: Float): Short {
            val bits = java.lang.Float.floatToRawIntBits(f)
            val s = bits ushr 31
            val e = bits ushr 23 and 0xff
            val m = bits and 0x7fffff
            var bit: Int

            when {
                e == 0xff -> { // NaN or Infinities
                    // A NaN input keeps only the 0x200 bit of its payload, so it stays a NaN and
                    // never becomes infinity.
                    bit = if (m != 0) 0x200 else 0x000
                    return ((s shl 15) or (0x1f shl 10) or bit).toShort()
                }

                // Half exponent 31 is reserved, so any larger value saturates to a signed
                // infinity.
                e - (127 - 15) >= 0x1f -> { // Overflow
                    return ((s shl 15) or (0x1f shl 10)).toShort()
                }

                e - (127 - 15) <= 0 -> {
                    // Underflow
                    if (e - (127 - 15) < -10) {
                        // Extremely small numbers underflow to 0
                        return (s shl 15).toShort()
                    }
                    // Denormal: shift in the implicit leading bit, then round on the first dropped bit
                    val shifted = (m or 0x800000) shr (1 - (e - (127 - 15)))
                    // Adding at bit 13 rounds up on the first dropped bit, and the shift by 13
                    // then drops the low bits.
                    val outM = (if (shifted and 0x1000 != 0) shifted + 0x2000 else shifted) shr 13
                    return ((s shl 15) or outM).toShort()
                }

                else -> {
                    // Round on the first dropped mantissa bit; a carry may raise the exponent
                    return if (bits and 0x1000 != 0) ((((e - (127 - 15)) shl 10) or (m shr 13)) + 1 or (s shl 15)).toShort()
                    else ((s shl 15) or (e - (127 - 15) shl 10) or (m shr 13)).toShort()
                }
            }
        }

        // Both conversions run when the companion object loads, and their results are discarded.
        init {
            fromFloat(1.0f)
            fromFloat(-1.0f)
        }

        /**
         * Convert the specified 16-bit floating point value to a single-precision float
         * (32-bit).

         * @param h The 16-bit float to convert to a single-precision float
         * @return A single-precision float whose value is equal to the specified 16-bit float
         */
        fun toFloat(h: Short): Float {
            // Masking stops the Short from sign-extending into the upper bits.
            val bits = h.toInt() and 0xffff
            val s = bits and 0x8000
            val e = bits ushr 10 and 0x1f
            val m = bits and 0x3ff

            val outE: Int
            val outM: Int
            if (e == 0) { // Denormal or 0
                if (m != 0) {
                    // Convert denorm fp16 into normalized fp32
                    var o = java.lang.Float.intBitsToFloat(126 shl 23 or m)
                    o -= HALF
                    return if (s == 0) o else -o
                }

                outE = 0
                outM = 0
            } else if (e == 0x1f) {
                outE = 0xff
                outM = if (m != 0) {
                    // A NaN keeps its payload and gets the 0x400000 bit set.
                    m shl 13 or 0x400000
                } else {
                    0
                }
            } else {
                // Rebias from the half exponent bias 15 to the float bias 127.
                outE = e + (127 - 15)
                outM = m shl 13
            }

            return java.lang.Float.intBitsToFloat(s shl 16 or (outE shl 23) or outM)
        }
    }
}
