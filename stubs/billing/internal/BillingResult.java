// Stand-in: replaces the store billing library's BillingResult (a response code and a debug message).
package billing.internal;

public final class BillingResult {
    public int a;
    public String b;

    public BillingResult() {
        this(0, "");
    }

    public BillingResult(int code, String message) {
        this.a = code;
        this.b = message;
    }

    public int getResponseCode() {
        return a;
    }

    public String getDebugMessage() {
        return b;
    }
}
