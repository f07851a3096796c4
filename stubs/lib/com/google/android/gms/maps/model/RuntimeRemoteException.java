/*
 * Stand-in for Google Maps' RuntimeRemoteException (play-services-maps is not in the build): a
 * RemoteException of the map's service, rethrown unchecked.
 */
package com.google.android.gms.maps.model;

import android.os.RemoteException;

public final class RuntimeRemoteException extends RuntimeException {
  public RuntimeRemoteException(RemoteException e) {
    super(e);
  }
}
