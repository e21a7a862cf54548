/*
 * Binder IPC contract with one call, onSupervisionStarted, carried as transaction code 2. A caller
 * turns an IBinder into an ISupervisee with Stub.asInterface. In the same process it gets the
 * object itself; otherwise it gets a Proxy that marshals the call into Parcels. The receiving side
 * subclasses Stub, whose onTransact unpacks the call and invokes the implementation. A
 * process-wide default implementation, settable once, serves as a fallback when a remote
 * transaction is not handled.
 */
package com.ralvenex.myco.supervision;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ISupervisee extends IInterface {
    /**
     * No-op implementation whose asBinder returns null, so it has no Binder behind it.
     */
    public static class Default implements ISupervisee {
        public void onSupervisionStarted() throws RemoteException {
        }

        public IBinder asBinder() {
            return null;
        }
    }

    void onSupervisionStarted() throws RemoteException;

    public static abstract class Stub extends Binder implements ISupervisee {
        private static final String DESCRIPTOR = "com.ralvenex.myco.supervision.ISupervisee";
        static final int TRANSACTION_onSupervisionStarted = 2;

        private static class Proxy implements ISupervisee {
            /**
             * Static and shared by every Proxy; written only through Stub.setDefaultImpl.
             */
            public static ISupervisee sDefaultImpl;
            private IBinder mRemote;

            Proxy(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            public String getInterfaceDescriptor() {
                return Stub.DESCRIPTOR;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            @Override
            public void onSupervisionStarted() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // Flags 0 makes this a synchronous call that blocks until the other side has
                    // written its reply; the literal 2 must match TRANSACTION_onSupervisionStarted
                    // and the check in onTransact.
                    boolean transact = this.mRemote.transact(2, data, reply, 0);
                    // A false result from transact means the remote side did not handle the code;
                    // only then, and only if a default exists, is the call served locally instead
                    // of reading a reply exception.
                    if (transact || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().onSupervisionStarted();
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }

        public IBinder asBinder() {
            return this;
        }

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ISupervisee asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface localInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            if (localInterface == null || !(localInterface instanceof ISupervisee)) {
                return new Proxy(iBinder);
            }
            return (ISupervisee) localInterface;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code != 2) {
                // 1598968902 is the interface transaction code ('_NTF')
                if (code != 1598968902) {
                    return super.onTransact(code, data, reply, flags);
                }
                reply.writeString(DESCRIPTOR);
                return true;
            }
            // Rejects the call unless the token written by the proxy's writeInterfaceToken matches
            // this descriptor.
            data.enforceInterface(DESCRIPTOR);
            onSupervisionStarted();
            reply.writeNoException();
            return true;
        }

        public static boolean setDefaultImpl(ISupervisee iSupervisee) {
            // Only the first non-null implementation is kept; later calls and null arguments
            // return false.
            if (Proxy.sDefaultImpl != null || iSupervisee == null) {
                return false;
            }
            Proxy.sDefaultImpl = iSupervisee;
            return true;
        }

        public static ISupervisee getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }
    }
}
