// Stand-in for the ads SDK's adapter creator handed to the settings manager; nothing to create here.
package ads.rtb;

public class v40 {
}
