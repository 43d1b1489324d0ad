package unnamed;

/*
 * Stand-in for a cloud OCR client's result callback (see OcrManager): one of the two methods runs,
 * on a worker thread. Java, so that callers may override with nullable or non-null parameters.
 */
public interface OcrCallback<T> {
    void onSuccess(T result);

    void onError(OcrError error);
}
