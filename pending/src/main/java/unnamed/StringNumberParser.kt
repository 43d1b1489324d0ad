package unnamed

public open class StringNumberParser : StringConversions() {
    public companion object {
        /**
         * Parses the [string] as a signed [Long] number and returns the result
         * or `null` if [string] is not a valid representation of a number.
         *
         * @param [string] must conform to the syntax:
         *     Sign? Digits
         *
         *     Sign -> + | -
         *     Digits -> Digit+
         *     Digit -> [0-9]
         */
        @JvmStatic
        fun parseLong(string: String): Long? = parseLongRadix(string, 10)

        /**
         * Parses the [string] as a signed [Long] number and returns the result
         * or `null` if [string] is not a valid representation of a number.
         *
         * @param [string] must conform to the syntax:
         *
         *     Sign? Digits
         *
         *     Sign -> + | -
         *     Digits -> Digit+
         *     Digit -> [0-9,a-z,A-Z] smaller then the radix.
         */
        @JvmStatic
        fun parseLongRadix(
            string: String,
            radix: Int
        ): Long? {
            DigitUtils.checkRadix(radix)
            // Any first char below '0' is treated as a possible sign.
            val NULL_CHAR = '0'
            val length = string.length
            if (length == 0)
                return null

            val firstChar = string[0]
            // The number is built as a negative value so Long.MIN_VALUE, which has no positive
            // counterpart, still fits; limit is the lowest value allowed.
            var limit = -Long.MAX_VALUE
            val firstDigitIndex: Int
            val negative: Boolean
            // Cheap bound valid for any radix up to 36; it is tightened to limit / radix only once
            // crossed.
            val limitForMaxRadix = limit / 36
            when {
                firstChar < NULL_CHAR -> {
                    // A lone sign has no digits.
                    if (length == 1)
                        return null
                    firstDigitIndex = 1
                    when (firstChar) {
                        '-' -> {
                            negative = true
                            limit = Long.MIN_VALUE
                        }
                        '+' -> negative = false
                        else -> return null
                    }
                }
                else -> {
                    firstDigitIndex = 0
                    negative = false
                }
            }
            var result = 0L
            var limitBeforeMul = limitForMaxRadix
            for (i in firstDigitIndex..length - 1) {
                val digit = DigitUtils.digitOf(string[i], radix)
                if (digit < 0) {
                    return null
                }
                if (result < limitBeforeMul) {
                    if (limitBeforeMul == limitForMaxRadix) {
                        limitBeforeMul = limit / radix
                        if (result < limitBeforeMul){
                            return null
                        }
                    } else {
                        return null
                    }
                }

                result *= radix
                // Tests result - digit >= limit without overflowing. Radix 10,
                // "-9223372036854775808": -922337203685477580 * 10 = -9223372036854775800, equal
                // to MIN_VALUE + 8, so it passes and ends at MIN_VALUE.
                if (result < limit + digit) {
                    return null
                }
                result -= digit
            }

            // For non-negative input result is at least -Long.MAX_VALUE, so negating it cannot
            // overflow.
            return if (negative)
                result
            else
                -result
        }
    }
}
