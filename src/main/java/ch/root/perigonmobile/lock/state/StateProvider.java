/*
 * Supplies a lock state of type T from a LockStateFactory.
 */
package ch.root.perigonmobile.lock.state;

interface StateProvider<T extends LockState> {
    T provideState(LockStateFactory factory);
}
