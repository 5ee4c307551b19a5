package play.core.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Receiving side of a one-way binder interface: checks the interface token of each incoming call
 * and hands the parcel and code to onTransact(Parcel, int). System codes above the call range go
 * to Binder.
 */
public abstract class BinderBase extends Binder implements IInterface {

  protected BinderBase(String descriptor) {
    attachInterface(this, descriptor);
  }

  @Override
  public IBinder asBinder() {
    return this;
  }

  @Override
  protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
    if (code > LAST_CALL_TRANSACTION) {
      return super.onTransact(code, data, reply, flags);
    }
    data.enforceInterface(getInterfaceDescriptor());
    return onTransact(data, code);
  }

  /** Reads the arguments of call code from parcel and runs it; false for an unknown code. */
  protected abstract boolean onTransact(Parcel parcel, int code);
}
