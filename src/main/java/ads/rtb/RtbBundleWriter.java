/*
 * Keeps a token and writes it into an Android Bundle under "rtb".
 */
package ads.rtb;

import android.os.Bundle;

public final class RtbBundleWriter implements BundleWriter {
   public final String token;

   public RtbBundleWriter(String token) {
      this.token = token;
   }

   /**
    * Any argument that is not a Bundle throws ClassCastException.
    */
   @Override
   public final void writeTo(Object bundle) {
      ((Bundle)bundle).putString("rtb", this.token);
   }
}
