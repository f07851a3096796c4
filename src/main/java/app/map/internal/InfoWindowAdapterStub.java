/*
 * Handles incoming binder transactions for an interface whose descriptor is fixed in the
 * constructor. z0 reads a marker binder from the data parcel and wraps it with j5.j_2.A0 and
 * p5.b_2. It then asks field b of this object, cast to n5.n_2, for a view, and writes that view
 * back wrapped in a d5.d_2.
 */
package app.map.internal;

import android.os.Parcel;
import android.view.View;

public abstract class InfoWindowAdapterStub extends g5.b_2 implements x_2
{
    public InfoWindowAdapterStub()
    {
        super("com.google.android.gms.maps.internal.IInfoWindowAdapter", 2);
    }

    @Override
    public final boolean z0(int code, Parcel data, Parcel reply, int flags)
    {
        d5.d_2 infoWindow;
        View view;
        j5.a_2 marker;
        // Codes 1 and 2 differ only in which adapter method builds the view; any other code
        // returns false.
        switch(code)
        {
            case 1:
                // The data parcel is read in the order it was written: the marker binder first,
                // then j5.e_2.b is called on the same parcel before any view is built.
                marker = j5.j_2.A0(data.readStrongBinder());
                j5.e_2.b(data);
                // Assumes every instance is an n5.n_2; any other subclass fails here with
                // ClassCastException.
                view = ((n5.n_2) this).b.a(new p5.b_2(marker));
                infoWindow = new d5.d_2(view);
                // The no-exception header must come before the result, matching the order the
                // caller reads.
                reply.writeNoException();
                j5.e_2.d(reply, infoWindow);
                return true;
            case 2:
                marker = j5.j_2.A0(data.readStrongBinder());
                j5.e_2.b(data);
                view = ((n5.n_2) this).b.b(new p5.b_2(marker));
                infoWindow = new d5.d_2(view);
                reply.writeNoException();
                j5.e_2.d(reply, infoWindow);
                return true;
            default:
                return false;
        }
    }
}
