/*
 * Writes addresses off the main thread through AddressDao, as an upsert by default or as a plain
 * insert that skips existing rows. Any exception is logged and swallowed, so the task always
 * completes.
 */
package ch.root.perigonmobile.db;

import android.os.AsyncTask;

import ch.root.perigonmobile.db.entity.Address;
import ch.root.perigonmobile.tools.log.LogT;

public class AddressInsertionTask extends AsyncTask<Address, Void, Void> {
    private final AddressDao _addressDao;
    /**
     * Read inside doInBackground, so change it before execute() for it to apply.
     */
    private boolean _upsertEnabled = true;

    public AddressInsertionTask(AddressDao addressDao){
        this._addressDao = addressDao;
    }

    @Override
    protected Void doInBackground(Address... parameter) {
        try{
            // Guards against a null varargs array; an empty array passes through and writes
            // nothing.
            if(parameter != null){
                if(_upsertEnabled){
                    _addressDao.insertOrUpdate(parameter);
                } else {
                    // IGNORE insert: addresses already stored keep their old values.
                    _addressDao.insertAddress(parameter);
                }
            }
        } catch(Exception e) {
            LogT.e(e);
        }
        return null;
    }

    public void setUpsertEnabled(boolean upsertEnabled) {
        this._upsertEnabled = upsertEnabled;
    }
}
