// Stand-in: replaces the store billing library's product holder (one SKU asked for).
package billing.internal;

public final class q {
    public final String a;

    public q(String sku) {
        this.a = sku;
    }
}
