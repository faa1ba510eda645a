/*
 * Handles a tap on a version-2 pass the same way as version 1. Premium passes go to
 * BillingActivity; others open RensaTroActivity2 with the pass id.
 */
package app.pass.list;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dalvavo.greenpasswallet.BillingActivity;
import com.dalvavo.greenpasswallet.RensaTroActivity2;

import app.rensatro.data.db.entity.RensaTro;

public class RensaTro2ClickListener implements View.OnClickListener {

    private final RensaTro pass;
    private final RensaTroAdapter adapter;

    public RensaTro2ClickListener(RensaTroAdapter adapter, RensaTro pass) {
        this.adapter = adapter;
        this.pass = pass;
    }

    @Override
    public void onClick(View v) {
        // The premium flag is the one captured at bind time. Both branches cast adapter.context to
        // Activity, which therefore has to be an Activity.
        if (pass.premium) {
            Intent intent = new Intent(adapter.context, BillingActivity.class);
            ((Activity) adapter.context).startActivity(intent);
        } else {
            Intent intent = new Intent(adapter.context, RensaTroActivity2.class);
            // The id is sent under the EXTRA_GREEN_PASS_ID key, which RensaTroActivity2 has to
            // read with the same key.
            intent.putExtra("EXTRA_GREEN_PASS_ID", pass.id);
            ((Activity) adapter.context).startActivity(intent);
        }
    }
}
