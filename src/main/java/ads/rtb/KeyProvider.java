/*
 * Supplies the key of a ConfigSource, reading it again on each get call.
 */
package ads.rtb;

public final class KeyProvider implements Supplier {
   public final ConfigSource source;

   public KeyProvider(ConfigSource source) {
      this.source = source;
   }

   @Override
   public final Object get() {
      return this.source.key;
   }
}
