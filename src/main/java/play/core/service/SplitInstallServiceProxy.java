/*
 * Client-side SplitInstallService that writes the package name, module list, bundle and callback
 * binder into a parcel and sends it as code 2.
 */
package play.core.service;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

import java.util.ArrayList;

public final class SplitInstallServiceProxy extends BinderProxy implements SplitInstallService {
  SplitInstallServiceProxy(IBinder remote) {
    super(remote, "com.google.android.play.core.splitinstall.protocol.ISplitInstallService");
  }

  @Override
  public final void startInstall(String packageName, ArrayList moduleNames, Bundle bundle, SplitInstallServiceCallback callback) {
    Parcel parcel = obtainParcel();
    parcel.writeString(packageName);
    parcel.writeTypedList(moduleNames);
    ParcelUtil.writeParcelable(parcel, bundle);
    // The callback must itself implement IBinder or the cast throws ClassCastException; null
    // passes through.
    parcel.writeStrongBinder((IBinder) callback);
    transact(parcel, 2);
  }
}
