// Stand-in type for the first-commit SignalDispatcher: takes one value.
package ads.rtb;

public interface Consumer {
    void apply(Object value);
}
