// Stand-in for the ads SDK's flag holder: jq.a.d reads a flag by key (false until loaded by lu.a).
package ads.rtb;

public final class jq {
    public static final jq a = new jq();

    public final AdsFlags d = new AdsFlags();
}
