// Stand-in type for the first-commit SignalDispatcher: receives an update of request parameters.
package ads.rtb;

public interface EventSink {
    void onUpdate(AdRequestParams params, AdRequestParams listener, int mode);
}
