// Stand-in for the IronSource ad SDK's banner size (named as the callers use it); the SDK is not
// served, and this stand-in draws and loads nothing.
package c.e.d;

public class b0 {
    /** The standard banner size. */
    public static final b0 d = new b0();

    private b0() {
    }
}
