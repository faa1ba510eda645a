// Stand-in type for the first-commit KeyProvider: supplies one value.
package ads.rtb;

public interface Supplier {
    Object get();
}
