// Stand-in for the IronSource ad SDK's error class; the SDK is not
// served, and this stand-in draws and loads nothing. Carries an error code and message.
package com.ironsource.mediationsdk.logger;

public class IronSourceError {
    private final int errorCode;
    private final String errorMessage;

    public IronSourceError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    /** The error code. */
    public int getErrorCode() {
        return errorCode;
    }

    /** The error message. */
    public String getErrorMessage() {
        return errorMessage;
    }
}
