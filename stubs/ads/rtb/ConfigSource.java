// Stand-in type for the first-commit KeyProvider: a configuration source with its key.
package ads.rtb;

public class ConfigSource {
    public String key;
}
