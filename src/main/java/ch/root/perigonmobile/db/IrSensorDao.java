/*
 * Data access for ir_sensor rows, where a subclass supplies the abstract queries and writes. The
 * one concrete method joins an update and an insert into an upsert.
 */
package ch.root.perigonmobile.db;

import ch.root.perigonmobile.db.entity.IrSensor;

import java.util.List;

public abstract class IrSensorDao {
    public abstract List<IrSensor> getAll();

    public abstract IrSensor findIrSensorByDeviceId(String deviceId);

    public abstract List<IrSensor> findByCustomerName(String filter);

    public abstract void insertIrSensor(IrSensor[] irSensor);

    abstract int updateIrSensor(IrSensor[] irSensor);

    abstract void deleteAll();

    /**
     * Updates first, and if fewer rows changed than sensors given (e.g. 2 of 5) the whole array
     * goes to insert. An empty array updates 0 of 0 and inserts nothing.
     */
    public void updateOrInsertIrSensor(IrSensor[] irSensors) {
        int updated = updateIrSensor(irSensors);
        if (updated < irSensors.length) {
            insertIrSensor(irSensors);
        }
    }
}
