package zjz.network;

import com.google.gson.Gson;

/**
 * The error object a code-777 answer carries as JSON in its msg.
 */
public class ErrorBundle {
    private int errorCode;
    private String errorMessage;

    /** Returns null when msg is not a JSON object. */
    public static ErrorBundle parseToErrorBundle(String msg) {
        try {
            return new Gson().fromJson(msg, ErrorBundle.class);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
