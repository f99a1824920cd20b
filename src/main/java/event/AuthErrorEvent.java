package event;

/**
 * WeChat's answer to a pay request, posted with its error code (0 is success).
 */
public class AuthErrorEvent {
    public final int errCode;

    public AuthErrorEvent(int errCode) {
        this.errCode = errCode;
    }
}
