/*
 * Base for tasks that check a match against another task over a range.
 */
package ads.rtb;

public abstract class AbstractMatcher extends AbstractTask {
   @Override
   public final int getCount() {
      return 0;
   }

   @Override
   public final boolean isValid() {
      return true;
   }

   /**
    * Subclasses decide how the start and end bounds apply.
    */
   public abstract boolean matches(AbstractTask other, int start, int end);
}
