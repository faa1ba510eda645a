// Stand-in for the ads SDK's banner view (the real SDK is not on Maven Central): the named view type
// the app creates; all the work is in d.c.b.b.a.h_2.
package com.google.android.gms.ads;

import android.content.Context;

public class AdView extends d.c.b.b.a.h_2 {
    public AdView(Context context) {
        super(context);
    }
}
