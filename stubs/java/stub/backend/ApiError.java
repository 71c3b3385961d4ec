// Backend stand-in: thrown by a route to answer with a non-zero errorCode and a message.
package stub.backend;

public class ApiError extends RuntimeException {
    public final int code;

    public ApiError(int code, String message) {
        super(message);
        this.code = code;
    }
}
