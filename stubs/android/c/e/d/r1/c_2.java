// Stand-in for the IronSource ad SDK's error class (named as the callers use it); the SDK is not
// served, and this stand-in draws and loads nothing. Carries an error code and message.
package c.e.d.r1;

public class c_2 {
    private final int errorCode;
    private final String errorMessage;

    public c_2(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    /** The error code. */
    public int a() {
        return errorCode;
    }

    /** The error message. */
    public String b() {
        return errorMessage;
    }
}
