// Stand-in: replaces the store billing library's flow params (what a buy is made of).
package billing.internal;

import com.android.billingclient.api.SkuDetails;

import java.util.ArrayList;

public final class BillingContext {
    public boolean a;                 // the SKU names its package
    public String b;                  // account id
    public String c;                  // old SKU purchase token
    public String d;                  // profile id
    public int e;                     // proration mode
    public ArrayList<SkuDetails> f;   // the SKUs to buy
    public boolean g;                 // vr
}
