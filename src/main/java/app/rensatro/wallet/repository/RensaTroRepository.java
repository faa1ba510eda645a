/*
 * Gives the rest of the app one DAO for stored passes, taken from the database singleton when the
 * repository is built.
 */
package app.rensatro.wallet.repository;

import android.app.Application;

import app.rensatro.dao.RensaTroDao;

import com.dalvavo.greenpasswallet.db.database.GPWalletDatabase;

public class RensaTroRepository {
    public final RensaTroDao rensaTroDao;

    public RensaTroRepository(Application application) {
        rensaTroDao = GPWalletDatabase.getDatabase(application).getRensaTroDao();
    }
}
