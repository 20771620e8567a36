/*
 * Single-argument callback that ignores its argument, resumes the target with a null value, then
 * returns the shared pd.h_2.a result.
 */
package callbacks;

import yd.l_2;

import zd.h_2;

public final class FailureCallback extends h_2 implements l_2 {
    public final CouponItem target;
    public final Object value;

    @Override
    public final Object invoke(Object obj) {
        target.resume(value);
        return pd.h_2.a;
    }

    public FailureCallback(CouponItem target) {
        super(1);
        this.target = target;
        this.value = null;
    }
}
