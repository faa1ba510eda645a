// Stand-in for the ads SDK's object wrapper: holds one value handed across to the settings manager.
package d.c.b.b.f;

public final class b_2<T> {
    public final T a;

    public b_2(T value) {
        this.a = value;
    }
}
