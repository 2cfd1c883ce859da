/* Stand-in API server (see ApiServer): an error reply with its code and message. */
package apiserver;

public class ApiError extends Exception {
    public final int code;

    public ApiError(int code, String message) {
        super(message);
        this.code = code;
    }

    public ApiError(String message) {
        this(ApiServer.FAILED, message);
    }
}
