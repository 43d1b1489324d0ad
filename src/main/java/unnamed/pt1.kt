package unnamed

/**
 * Function type taking nine parameters, P1 to P9, and returning R.
 */
public interface pt1<P1, P2, P3, P4, P5, P6, P7, P8, P9, R> : Function<R> {
}
