// Stand-in for the ads SDK's per-view ad holder: `i` is the ad manager, set once an ad is loaded.
package ads.rtb;

public class ws {
    public dr i;
}
