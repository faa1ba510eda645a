// Stand-in type for the first-commit RtbBundleWriter: writes itself into a target (a Bundle).
package ads.rtb;

public interface BundleWriter {
    void writeTo(Object target);
}
