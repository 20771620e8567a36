/*
 * Abstract base whose q forwards its three arguments unchanged to g0_2.a_2.a and returns that
 * result.
 */
package ie;

import he.g0_2;
import he.j1_2;
import he.m0_2;
import he.w1_2;

import sd.f_2;

public abstract class c_2 extends j1_2 implements g0_2 {
    @Override
    public m0_2 q(long timeMillis, w1_2 block, f_2 context) {
        return g0_2.a_2.a(timeMillis, block, context);
    }
}
