/*
 * Payment error type that adds no fields or logic; each constructor passes any given message and
 * cause to the matching BaseException constructor.
 */
package app.exception;

import app.common.BaseException;

public class PaymentException extends BaseException {
    public PaymentException() {
    }

    public PaymentException(String detailMessage) {
        super(detailMessage);
    }

    public PaymentException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public PaymentException(Throwable throwable) {
        super(throwable);
    }
}
