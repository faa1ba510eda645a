// Stand-in type for the first-commit AdCacheHolder: the writing converter of AdConfig.
package ads.rtb;

import ads.common.Converter;

public class WriterFactory implements Converter<AdConfig> {
}
