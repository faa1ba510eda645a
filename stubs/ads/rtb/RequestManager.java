// Stand-in type for the first-commit AdCacheHolder: keeps what it is built with; makes no requests.
package ads.rtb;

import android.content.Context;

import ads.common.Converter;

public class RequestManager {
    public final Context context;
    public final ClientInfo clientInfo;
    public final String adUnitId;
    public final Converter<AdConfig> parser;
    public final Converter<AdConfig> writer;

    public RequestManager(Context context, ClientInfo clientInfo, String adUnitId,
            Converter<AdConfig> parser, Converter<AdConfig> writer) {
        this.context = context;
        this.clientInfo = clientInfo;
        this.adUnitId = adUnitId;
        this.parser = parser;
        this.writer = writer;
    }
}
