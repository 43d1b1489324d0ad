package unnamed;

/**
 * The answer of a passport call (HttpUtils.post and its other names), on a worker thread: onSuccess with the
 * answer's body (or the saved path, for a download), or onFailure with a message and the cause; neither argument
 * is ever null. A Java interface so that the callers may declare the arguments nullable or not. Some callers name
 * the failure onError: each of the two calls the other, so an implementation overrides one of them.
 */
public interface PassportCallback {
    void onSuccess(String response);

    default void onFailure(String message, Exception e) {
        onError(message, e);
    }

    default void onError(String message, Exception e) {
        onFailure(message, e);
    }
}
