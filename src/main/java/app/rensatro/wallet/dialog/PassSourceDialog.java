package app.rensatro.wallet.dialog;

import android.app.Dialog;
import android.net.Uri;
import android.os.Bundle;

import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.dalvavo.greenpasswallet.R;

/**
 * Sceglie da dove aggiungere il green pass: scansione con la fotocamera, immagine (1) o PDF (2).
 * L'activity che lo mostra è il suo Listener.
 */
public class PassSourceDialog extends DialogFragment {

    public interface Listener {
        void startQrScan();

        void decodeQrFromUri(Uri uri, int source);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        FragmentActivity activity = requireActivity();
        Listener listener = (Listener) activity;
        return new AlertDialog.Builder(activity)
                .setTitle(R.string.scegli_risorsa)
                .setItems(R.array.risorse_green_pass, (dialog, which) -> {
                    if (which == 0) {
                        listener.startQrScan();
                    } else {
                        pickFile(activity, listener, which, which == 1 ? "image/*" : "application/pdf");
                    }
                })
                .create();
    }

    // Registrato sull'activity: il file scelto arriva anche quando il dialog è già chiuso
    private static void pickFile(FragmentActivity activity, Listener listener, int source, String mimeType) {
        activity.getActivityResultRegistry()
                .register("PassSourceDialog" + source, new ActivityResultContracts.GetContent(), uri -> {
                    if (uri != null) {
                        listener.decodeQrFromUri(uri, source);
                    }
                })
                .launch(mimeType);
    }
}
