package unnamed

/**
 * Parameters are contravariant and the result covariant, so a function with wider inputs or a
 * narrower result fits.
 */
interface SixArgFunction<in P1, in P2, in P3, in P4, in P5, in P6, out R> : Function<R>
