/*
 * Declares an Android IInterface of six calls, three taking a d5.b_2 argument.
 */
package app.map.internal;

import android.os.IInterface;

public interface u_2 extends IInterface
{
    void Z(d5.b_2 wrapper, int value);

    c_2 s0(d5.b_2 wrapper);

    j5.h_2 j();

    int d();

    a_2 e();

    void j0(d5.b_2 wrapper, int value);
}
