package zjz.network;

/**
 * What HttpClient reports to, all on the main thread: beforeRequest, then requestCallBack when the
 * answer is in, then (unless isStopRequest) onHttpSuccess or one of the onHttpFailure forms.
 */
public interface IHttpListener {
    void beforeRequest();

    void requestCallBack();

    boolean isStopRequest();

    void stopRequest(boolean stopRequest);

    void onHttpSuccess(String result);

    void onHttpFailure(int errCode, String errMsg);

    void onHttpFailure(int errCode, Throwable err);
}
