/*
 * Checked error passed to HttpCallback.onFail; the Throwable form keeps the cause and its message.
 */
package tf56.wallet.network.http;

public class HttpException extends Exception {

    public HttpException(String message) {
        super(message);
    }

    public HttpException(Throwable cause) {
        super(cause.getMessage(), cause);
    }
}
