/*
 * Runs the client upsert off the main thread, logging rather than rethrowing any failure, so a
 * failed write still ends the task quietly with null.
 */
package ch.root.perigonmobile.db;

import android.os.AsyncTask;

import ch.root.perigonmobile.db.entity.Client;
import ch.root.perigonmobile.tools.log.LogT;

public class ClientInsertionTask extends AsyncTask<Client, Void, Void> {

    private final ClientDao _clientDao;

    public ClientInsertionTask(ClientDao clientDao) {
        _clientDao = clientDao;
    }

    @Override
    protected Void doInBackground(Client... clients) {
        // A null varargs array ends the task without touching the DAO.
        if (clients == null) {
            return null;
        }

        try {
            _clientDao.updateOrInsertClient(clients);
        } catch (Exception e) {
            LogT.e(e);
        }

        return null;
    }
}
