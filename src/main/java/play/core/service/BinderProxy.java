package play.core.service;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Sending side of a one-way binder interface: each call gets a parcel that starts with the
 * interface token and is sent once, without waiting for a reply.
 */
public abstract class BinderProxy implements IInterface {
  private final IBinder remote;
  private final String descriptor;

  protected BinderProxy(IBinder remote, String descriptor) {
    this.remote = remote;
    this.descriptor = descriptor;
  }

  @Override
  public IBinder asBinder() {
    return this.remote;
  }

  protected final Parcel obtainParcel() {
    Parcel parcel = Parcel.obtain();
    parcel.writeInterfaceToken(this.descriptor);
    return parcel;
  }

  /** Sends parcel under code as a one-way call and recycles it. */
  protected final void transact(Parcel parcel, int code) {
    try {
      this.remote.transact(code, parcel, null, IBinder.FLAG_ONEWAY);
    } catch (RemoteException e) {
      throw new IllegalStateException("binder call " + code + " to " + this.descriptor + " failed", e);
    } finally {
      parcel.recycle();
    }
  }
}
