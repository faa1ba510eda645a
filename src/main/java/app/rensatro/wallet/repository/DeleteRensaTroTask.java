package app.rensatro.wallet.repository;

import app.rensatro.data.db.entity.RensaTro;

/**
 * Deletes a pass by its id; run it on GPWalletDatabase.executor, off the main thread.
 */
public class DeleteRensaTroTask implements Runnable {
    private final RensaTroRepository repository;
    private final RensaTro rensaTro;

    public DeleteRensaTroTask(RensaTroRepository repository, RensaTro rensaTro) {
        this.repository = repository;
        this.rensaTro = rensaTro;
    }

    @Override
    public void run() {
        repository.rensaTroDao.delete(rensaTro);
    }
}
