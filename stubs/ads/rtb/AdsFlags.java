// Stand-in for the ads SDK's flag values (jq.a.d): a(key) gives the loaded value, false if not loaded.
package ads.rtb;

import java.util.concurrent.ConcurrentHashMap;

public final class AdsFlags {
    private final ConcurrentHashMap<String, Boolean> values = new ConcurrentHashMap<>();

    public Boolean a(String key) {
        Boolean value = values.get(key);
        return value != null ? value : Boolean.FALSE;
    }

    void put(String key, Boolean value) {
        values.put(key, value);
    }
}
