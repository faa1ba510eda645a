// Stand-in type for the first-commit AdCacheHolder: the reading converter of AdConfig.
package ads.rtb;

import ads.common.Converter;

public class ParserFactory implements Converter<AdConfig> {
}
