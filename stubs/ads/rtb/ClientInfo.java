// Stand-in type for the first-commit AdCacheHolder: client information (no content needed).
package ads.rtb;

public class ClientInfo {
}
