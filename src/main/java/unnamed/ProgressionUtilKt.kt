package unnamed

/**
 * Returns (a - b) modulo c, in the range from 0 until c for a positive c.
 */
internal fun differenceModulo(a: Int, b: Int, c: Int): Int {
    return mod(mod(a, c) - mod(b, c), c)
}

internal fun progressionLastElement(start: Int, end: Int, step: Int): Int =
    when {
        // start 1, end 10, step 4: differenceModulo(10, 1, 4) is 1, so the last element is 9.
        step > 0 -> if (start >= end) end else end - differenceModulo(end, start, step)
        step < 0 -> if (start <= end) end else end + differenceModulo(start, end, -step)
        else -> throw IllegalArgumentException("Step is zero.")
    }

internal fun mod(value: Int, other: Int): Int {
    val result = value % other
    // % keeps the dividend's sign: mod(-3, 5) gives -3 % 5 = -3, corrected to 2.
    return if (result >= 0) result else result + other
}
