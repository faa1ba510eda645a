// Stand-in type for the first-commit AdCacheHolder: an ad configuration (no content needed).
package ads.rtb;

public class AdConfig {
}
