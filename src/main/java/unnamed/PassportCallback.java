/*
 * Implemented by callers of a passport request to receive its result, with success and failure
 * handled in separate methods.
 */
package unnamed;

/**
 * The answer of a passport call (HttpUtils.post, PassportApi.post), on a worker thread: onSuccess with the
 * answer's body (or the saved path, for a download), or onFailure with a message and the cause; neither argument
 * is ever null. A Java interface so that the callers may declare the arguments nullable or not.
 */
public interface PassportCallback {
    void onSuccess(String response);

    void onFailure(String message, Exception e);
}
