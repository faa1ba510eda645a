// Stand-in type for the first-commit SignalDispatcher: ad request parameters (no content needed).
package ads.rtb;

public class AdRequestParams {
}
