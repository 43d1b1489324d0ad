package unnamed

/**
 * Marker for functions of eight parameters, with contravariant inputs P1 to P8 and covariant
 * result R.
 */
public interface Function8<in P1, in P2, in P3, in P4, in P5, in P6, in P7, in P8, out R> : Function<R>
