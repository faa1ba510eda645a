/*
 * Builds one pass repository per view model, so whoever holds the view model reaches the DAO
 * through it without building its own.
 */
package app.rensatro.wallet.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import app.rensatro.wallet.repository.RensaTroRepository;

public class RensaTroViewModel extends AndroidViewModel {
    public final RensaTroRepository repository;

    public RensaTroViewModel(Application application) {
        super(application);
        repository = new RensaTroRepository(application);
    }
}
