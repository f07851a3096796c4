/*
 * Wraps the IBinder given to the constructor together with a fixed interface descriptor. Each
 * method gets a parcel from s(), writes its arguments in order, and passes it with a fixed code.
 * It goes to z0 when nothing is read back, or to l, whose returned parcel is then read and
 * recycled. Q returns a wrapper rebuilt from a binder in the reply, and t0 writes returned state
 * into the caller's bundle.
 */
package app.map.internal;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.maps.GoogleMapOptions;

/**
 * Each method sends a fixed transaction code that must match the remote delegate's numbering;
 * renumbering misroutes calls.
 */
public final class MapFragmentDelegateProxy extends g5.a_2 implements c_2
{
    public MapFragmentDelegateProxy(IBinder binder)
    {
        super(binder, "com.google.android.gms.maps.internal.IMapFragmentDelegate", 2);
    }

    @Override
    public final void q0(d5.b_2 wrapper, GoogleMapOptions options, Bundle bundle)
    {
        Parcel parcel = s();
        // Arguments are written in the order the remote side reads them; reordering these writes
        // corrupts the call.
        j5.e_2.d(parcel, wrapper);
        j5.e_2.c(parcel, options);
        j5.e_2.c(parcel, bundle);
        z0(2, parcel);
    }

    @Override
    public final d5.b_2 Q(d5.b_2 wrapper, d5.b_2 otherWrapper, Bundle bundle)
    {
        Parcel parcel = s();
        j5.e_2.d(parcel, wrapper);
        j5.e_2.d(parcel, otherWrapper);
        j5.e_2.c(parcel, bundle);
        // From here the variable holds the parcel l returned, which is the one read and recycled
        // below.
        parcel = l(4, parcel);
        // The returned binder is read before the reply parcel is recycled.
        wrapper = d5.b_2.a_2.A0(parcel.readStrongBinder());
        parcel.recycle();
        // Returns the wrapper read from the reply, since the parameter was reassigned above; the
        // caller's own argument is unaffected.
        return wrapper;
    }

    @Override
    public final void c0()
    {
        z0(5, s());
    }

    @Override
    public final void k0()
    {
        z0(6, s());
    }

    @Override
    public final void g()
    {
        z0(16, s());
    }

    @Override
    public final void onLowMemory()
    {
        z0(9, s());
    }

    @Override
    public final void r()
    {
        z0(8, s());
    }

    @Override
    public final void l0()
    {
        z0(7, s());
    }

    @Override
    public final void v0(Bundle bundle)
    {
        Parcel parcel = s();
        j5.e_2.c(parcel, bundle);
        z0(3, parcel);
    }

    @Override
    public final void q()
    {
        z0(15, s());
    }

    @Override
    public final void I(k_2 callback)
    {
        Parcel parcel = s();
        j5.e_2.d(parcel, callback);
        z0(12, parcel);
    }

    @Override
    public final void t0(Bundle bundle)
    {
        Parcel parcel = s();
        j5.e_2.c(parcel, bundle);
        parcel = l(10, parcel);
        // A zero int means no state came back and the caller's bundle is left unchanged; otherwise
        // that bundle is filled in place.
        if(parcel.readInt() != 0)
        {
            // With a nonzero flag the bundle is dereferenced here, so a null bundle then throws
            // NullPointerException.
            bundle.readFromParcel(parcel);
        }

        parcel.recycle();
    }
}
