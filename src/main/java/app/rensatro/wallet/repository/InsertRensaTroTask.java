package app.rensatro.wallet.repository;

import app.rensatro.data.db.entity.RensaTro;

/**
 * Stores a pass; run it on GPWalletDatabase.executor, off the main thread.
 */
public class InsertRensaTroTask implements Runnable {
    private final RensaTroRepository repository;
    private final RensaTro rensaTro;

    public InsertRensaTroTask(RensaTroRepository repository, RensaTro rensaTro) {
        this.repository = repository;
        this.rensaTro = rensaTro;
    }

    @Override
    public void run() {
        repository.rensaTroDao.insert(rensaTro);
    }
}
