/*
 * Checked exception base that only forwards each of its four constructor forms to Exception,
 * adding no fields or behavior of its own.
 */
package app.common;

/**
 * Base of the app's checked exceptions: a message, a cause, both, or neither.
 */
public class BaseException extends Exception {
    public BaseException() {
    }

    public BaseException(String detailMessage) {
        super(detailMessage);
    }

    public BaseException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public BaseException(Throwable throwable) {
        super(throwable);
    }
}
