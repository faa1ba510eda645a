// Stand-in type for the first-commit AbstractMatcher: a task with a count and a validity.
package ads.rtb;

public abstract class AbstractTask {
    public abstract int getCount();

    public abstract boolean isValid();
}
