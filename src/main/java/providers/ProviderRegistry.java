package providers;

import cc.o_2;
import oc.i_2;
import oc.j_2;

import java.util.concurrent.Callable;

public final class ProviderRegistry {
    public static final o_2 secondary;
    public static final o_2 primary;

    static {
        sc.a_2.a(new BetaProvider());
        primary = sc.a_2.a(new AlphaProvider());
        secondary = sc.a_2.a(new DeltaProvider());
        // Reading the shared instance makes sure its class is initialized.
        j_2 instance = j_2.a;
        j_2 sameInstance = j_2.a;
        sc.a_2.a(new GammaProvider());
    }

    public static final class EpsilonHolder {
        public static final oc.c_2 scheduler = new oc.c_2();
    }

    public static final class ZetaHolder {
        public static final oc.b_2 scheduler = new oc.b_2();
    }

    public static final class EtaHolder {
        public static final oc.a_2 scheduler = new oc.a_2();
    }

    public static final class ThetaHolder {
        public static final i_2 scheduler = new i_2();
    }

    public static final class AlphaProvider implements Callable {
        @Override
        public final Object call() {
            return EtaHolder.scheduler;
        }
    }

    public static final class BetaProvider implements Callable {
        @Override
        public final Object call() {
            return ThetaHolder.scheduler;
        }
    }

    public static final class GammaProvider implements Callable {
        @Override
        public final Object call() {
            return EpsilonHolder.scheduler;
        }
    }

    public static final class DeltaProvider implements Callable {
        @Override
        public final Object call() {
            return ZetaHolder.scheduler;
        }
    }
}
