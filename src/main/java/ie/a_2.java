package ie;

import he.m0_2;
import he.w1_2;

public final class a_2 implements m0_2 {
    public final b_2 a;
    public final Runnable b;

    public a_2(b_2 host, w1_2 task) {
        this.a = host;
        this.b = task;
    }

    // Takes the pending task off the host's handler.
    @Override
    public final void e() {
        this.a.b.removeCallbacks(this.b);
    }
}
