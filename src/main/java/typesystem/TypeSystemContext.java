/*
 * Acts as a context object whose interface methods, nearly all one line, forward to static helpers
 * on a_3 and pass this instance first so those helpers can call back into the same context. It
 * implements cc.b_2, eb.a_2 and t1_2, so one instance can be handed to code expecting any of the
 * three. The class declares no instance fields, so the shared DEFAULT and SECONDARY instances
 * differ only by identity. A static helper wraps an InvocationHandler in a dynamic proxy, and a()
 * returns a value obtained through ub.u.
 */
package typesystem;

import cc.a0_2;
import cc.e0_2;
import cc.h0_2;

import db.s0_2;

import gb.e_2;
import gb.f_2;
import gb.g_2;
import gb.i_2;
import gb.j_2;
import gb.k_2;
import gb.l_2;
import gb.m_2;
import gb.n_2;
import gb.r_2;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.Collection;
import java.util.List;

import k5.ub;

import s5.t1_2;
import s5.u1_2;
import s5.v1_2;

public class TypeSystemContext implements cc.b_2, eb.a_2, t1_2 {

    /**
     * Built once during class initialization and reused; because instances hold no state, it
     * behaves exactly like SECONDARY and is told apart only by reference.
     */
    public static final TypeSystemContext DEFAULT = new TypeSystemContext();

    public static final TypeSystemContext SECONDARY = new TypeSystemContext();

    /**
     * A null handler yields null instead of reaching Proxy.newProxyInstance, which would throw.
     * Otherwise the proxy implements only c and is defined in this class's loader, so c must be an
     * interface visible to that loader; the cast then checks the proxy against c.
     */
    public static Object createProxy(Class c, InvocationHandler handler) {
        if (handler == null) {
            return null;
        }
        return c.cast(Proxy.newProxyInstance(TypeSystemContext.class.getClassLoader(),
                new Class[]{c}, handler));
    }

    @Override
    public Object a() {
        // Reading the field forces initialization of its holder class.
        u1_2 supplier = v1_2.b;
        // The value comes entirely from ub.u.a().b(), and the field read above guarantees that its
        // holder's initialization has already run by this point.
        return ub.u.a().b();
    }

    @Override
    public a0_2 L(h0_2 supertype, e0_2 resolver) {
        return null;
    }

    /**
     * Forwards to a_3 with this as the first argument; the overrides below follow the same
     * pattern, so each one's behavior is defined by the matching a_3 helper.
     */
    @Override
    public l_2 A(k_2 typeParameter, int index) {
        return a_3.m(this, typeParameter, index);
    }

    @Override
    public boolean B(j_2 type) {
        return a_3.V(this, type);
    }

    @Override
    public g_2 C(i_2 type) {
        return a_3.g(this, type);
    }

    @Override
    public boolean D(gb.d_2 type) {
        return a_3.W(this, type);
    }

    @Override
    public boolean E(j_2 type, j_2 other) {
        return a_3.D(this, type, other);
    }

    @Override
    public int F(m_2 typeConstructor) {
        return a_3.h0(this, typeConstructor);
    }

    @Override
    public j_2 G(i_2 type) {
        return a_3.r0(this, type);
    }

    /**
     * Answered here rather than in a_3: the result is just whether receiver is a qa.a_2, so a null
     * that gets past the preceding call yields false.
     */
    @Override
    public boolean H(gb.d_2 receiver) {
        z8.g_2.f(receiver, "receiver");
        return receiver instanceof qa.a_2;
    }

    @Override
    public boolean I(i_2 type) {
        return a_3.B(this, type);
    }

    @Override
    public boolean J(j_2 type) {
        return a_3.Z(this, type);
    }

    @Override
    public boolean K(j_2 receiver) {
        z8.g_2.f(receiver, "receiver");
        // Composes two helpers: p0 maps the type to an m_2, the same value f returns, and H tests
        // it, so K(t) gives the same answer as W(f(t)).
        return a_3.H(this, a_3.p0(this, receiver));
    }

    @Override
    public boolean M(m_2 typeConstructor) {
        return a_3.P(this, typeConstructor);
    }

    @Override
    public l_2 N(i_2 type) {
        return a_3.i(this, type);
    }

    @Override
    public n_2 O(m_2 typeConstructor, int index) {
        return a_3.q(this, typeConstructor, index);
    }

    @Override
    public int P(l_2 typeArgument) {
        return a_3.y(this, typeArgument);
    }

    @Override
    public gb.c_2 Q(gb.d_2 type) {
        return a_3.n0(this, type);
    }

    @Override
    public boolean R(j_2 type) {
        return a_3.R(this, type);
    }

    @Override
    public boolean S(j_2 receiver) {
        z8.g_2.f(receiver, "receiver");
        // Same shape as K but tested with a_3.O, so S(t) matches b0(f(t)), since b0 forwards to
        // that same helper.
        return a_3.O(this, a_3.p0(this, receiver));
    }

    @Override
    public n_2 T(r_2 alias) {
        return a_3.w(this, alias);
    }

    @Override
    public Collection U(m_2 typeConstructor) {
        return a_3.m0(this, typeConstructor);
    }

    @Override
    public n_2 V(m_2 typeConstructor) {
        return a_3.x(this, typeConstructor);
    }

    @Override
    public boolean W(m_2 typeConstructor) {
        return a_3.H(this, typeConstructor);
    }

    @Override
    public boolean X(m_2 typeConstructor) {
        return a_3.I(this, typeConstructor);
    }

    @Override
    public i_2 Y(gb.d_2 type) {
        return a_3.d0(this, type);
    }

    @Override
    public int Z(k_2 typeParameter) {
        return a_3.k0(this, typeParameter);
    }

    @Override
    public gb.b_2 a0(gb.d_2 type) {
        return a_3.k(this, type);
    }

    @Override
    public j_2 b(j_2 type, boolean nullable) {
        // The nullable flag passes through unchanged; l does the same for an i_2 but through
        // a_3.s0 rather than a_3.t0.
        return a_3.t0(this, type, nullable);
    }

    @Override
    public boolean b0(m_2 typeConstructor) {
        return a_3.O(this, typeConstructor);
    }

    @Override
    public j_2 c(i_2 type) {
        return a_3.h(this, type);
    }

    @Override
    public l_2 c0(i_2 type, int index) {
        return a_3.n(this, type, index);
    }

    /**
     * Both d and g turn a g_2 into a j_2, but through different helpers (q0 here, b0 in g), so the
     * two are not interchangeable.
     */
    @Override
    public j_2 d(g_2 simpleType) {
        return a_3.q0(this, simpleType);
    }

    @Override
    public int d0(i_2 type) {
        return a_3.b(this, type);
    }

    @Override
    public gb.d_2 e(j_2 type) {
        return a_3.d(this, type);
    }

    @Override
    public boolean e0(i_2 type) {
        return a_3.G(this, type);
    }

    @Override
    public m_2 f(j_2 type) {
        return a_3.p0(this, type);
    }

    @Override
    public m_2 f0(i_2 type) {
        return a_3.o0(this, type);
    }

    @Override
    public j_2 g(g_2 simpleType) {
        return a_3.b0(this, simpleType);
    }

    /**
     * The parameter is a raw List, so nothing here checks its element types before a_3.E receives
     * it.
     */
    @Override
    public i_2 g0(List list) {
        return a_3.E(this, list);
    }

    @Override
    public i_2 h(n_2 projection) {
        return a_3.t(this, projection);
    }

    @Override
    public Collection h0(j_2 type) {
        return a_3.i0(this, type);
    }

    @Override
    public boolean i(m_2 typeConstructor) {
        return a_3.N(this, typeConstructor);
    }

    @Override
    public boolean i0(m_2 typeConstructor) {
        return a_3.K(this, typeConstructor);
    }

    @Override
    public j_2 j(e_2 annotations) {
        return a_3.g0(this, annotations);
    }

    @Override
    public boolean j0(i_2 type) {
        return a_3.L(this, type);
    }

    @Override
    public boolean k(i_2 type) {
        return a_3.U(this, type);
    }

    @Override
    public k_2 k0(j_2 type) {
        return a_3.c(this, type);
    }

    @Override
    public i_2 l(i_2 type, boolean nullable) {
        return a_3.s0(this, type, nullable);
    }

    @Override
    public l_2 l0(gb.c_2 type) {
        return a_3.j0(this, type);
    }

    @Override
    public f_2 m(g_2 simpleType) {
        return a_3.f(this, simpleType);
    }

    @Override
    public boolean m0(i_2 type) {
        return a_3.M(this, type);
    }

    @Override
    public l_2 n(j_2 type, int index) {
        return a_3.o(this, type, index);
    }

    @Override
    public e_2 n0(j_2 type) {
        return a_3.e(this, type);
    }

    @Override
    public boolean o(i_2 type) {
        return a_3.Q(this, type);
    }

    @Override
    public j_2 o0(i_2 type) {
        return a_3.c0(this, type);
    }

    @Override
    public List p(j_2 receiver, m_2 constructor) {
        z8.g_2.f(receiver, "receiver");
        z8.g_2.f(constructor, "constructor");
        return null;
    }

    @Override
    public i_2 p0(i_2 type) {
        return a_3.e0(this, type);
    }

    @Override
    public i_2 q(l_2 typeArgument) {
        return a_3.v(this, typeArgument);
    }

    @Override
    public boolean q0(m_2 typeConstructor) {
        return a_3.F(this, typeConstructor);
    }

    @Override
    public boolean r(l_2 typeArgument) {
        return a_3.X(this, typeArgument);
    }

    @Override
    public boolean r0(i_2 type) {
        return a_3.S(this, type);
    }

    @Override
    public i_2 s(i_2 type) {
        return a_3.u(this, type);
    }

    @Override
    public i_2 s0(j_2 type, j_2 other) {
        return a_3.l(this, type, other);
    }

    @Override
    public boolean t(j_2 type) {
        return a_3.Y(this, type);
    }

    @Override
    public boolean t0(m_2 typeConstructor, m_2 other) {
        // Argument order is kept as given, so any asymmetry in a_3.a between the two constructors
        // carries through to callers.
        return a_3.a(this, typeConstructor, other);
    }

    @Override
    public int u(n_2 projection) {
        return a_3.z(this, projection);
    }

    @Override
    public s0_2.a_2 u0(j_2 type) {
        return a_3.l0(this, type);
    }

    @Override
    public j_2 v(j_2 type, gb.b_2 annotations) {
        return a_3.j(this, type, annotations);
    }

    @Override
    public boolean w(i_2 type) {
        return a_3.J(this, type);
    }

    /**
     * Not an override: an extra public entry point and the only method here that passes a ma.c_2
     * context along with the type to a_3.
     */
    public boolean checkWithContext(i_2 type, ma.c_2 context) {
        return a_3.A(this, type, context);
    }

    @Override
    public i_2 x(i_2 type) {
        return a_3.f0(this, type);
    }

    @Override
    public boolean y(m_2 typeConstructor) {
        return a_3.T(this, typeConstructor);
    }

    @Override
    public boolean z(n_2 projection, m_2 typeConstructor) {
        // Passes the projection, then the constructor, after this, matching the argument order
        // every forwarding method here uses.
        return a_3.C(this, projection, typeConstructor);
    }
}
