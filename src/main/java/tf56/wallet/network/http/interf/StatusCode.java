/*
 * Enumerates request outcomes, OK plus kinds of failure, each with a short English message that
 * getMsg returns.
 */
package tf56.wallet.network.http.interf;

public enum StatusCode {

    OK("success"),

    ERROR_PARAM("param error"),

    ERROR_URL("url error"),

    ERROR_SERVER("server error"),

    ERROR_CONNECTION("connection error"),

    ERROR_CONNECTION_NONE("no connection error"),

    ERROR_BIND("bind error"),

    ERROR_SOCKET_TIME_OUT("socket time out error"),

    ERROR_PERMISSION_DENIED("permission denied error"),

    ERROR_OTHER("unknown error");


    /**
     * Set once per constant by the constructor and never reassigned.
     */
    private String msg;

    StatusCode(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
