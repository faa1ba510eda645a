/*
 * Builds a RequestManager for one ad unit, passing it the shared AdConfig parser and writer
 * converters.
 */
package ads.rtb;

import android.content.Context;
import ads.common.Converter;

public final class AdCacheHolder {
   /**
    * Static, so every holder shares these two converter instances.
    */
   public static final Converter<AdConfig> parserFactory = new ParserFactory();
   public static final Converter<AdConfig> writerFactory = new WriterFactory();
   public final RequestManager manager;

   public AdCacheHolder(Context context, ClientInfo clientInfo, String adUnitId) {
      this.manager = new RequestManager(context, clientInfo, adUnitId, parserFactory, writerFactory);
   }
}
