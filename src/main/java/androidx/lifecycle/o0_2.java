/*
 * Keeps one lifecycle in s, shared through the static instance v, driven by counts of started (n)
 * and resumed (o) callers. c and a raise those counts and pass ON_START or ON_RESUME to s only on
 * the first caller, and only while q or p shows that state was left. Runnable t passes ON_PAUSE
 * and ON_STOP once the counts are zero.
 */
package androidx.lifecycle;

import android.os.Handler;

public final class o0_2 implements LifecycleOwner {
    public static final o0_2 v = new o0_2();
    public Handler r;
    public int n = 0;
    public int o = 0;
    public boolean p = true;
    public boolean q = true;
    public final LifecycleRegistry s = new LifecycleRegistry(this);
    // Sends pause once nothing is resumed, then stop once nothing is started either.
    public Runnable t = new Runnable() {
        @Override
        public void run() {
            o0_2 owner = o0_2.this;
            if (owner.o == 0) {
                owner.p = true;
                owner.s.f(Lifecycle.Event.ON_PAUSE);
            }
            o0_2 owner2 = o0_2.this;
            if (owner2.n == 0 && owner2.p) {
                owner2.s.f(Lifecycle.Event.ON_STOP);
                owner2.q = true;
            }
        }
    };
    public q0_2.a_2 u = new q0_2.a_2() {
    };

    public final void a() {
        int resumed = this.o + 1;
        this.o = resumed;
        if (resumed == 1) {
            if (this.p) {
                this.s.f(Lifecycle.Event.ON_RESUME);
                this.p = false;
            } else {
                // A resume arriving before a pending t runs cancels it on r, so no pause is sent.
                this.r.removeCallbacks(this.t);
            }
        }
    }

    public final void c() {
        int started = this.n + 1;
        this.n = started;
        if (started == 1 && this.q) {
            this.s.f(Lifecycle.Event.ON_START);
            this.q = false;
        }
    }

    @Override
    public final Lifecycle getLifecycle() {
        return this.s;
    }
}
