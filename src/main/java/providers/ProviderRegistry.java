/*
 * Sets up RxJava's default schedulers when the class is first loaded and exposes the computation
 * and IO schedulers as primary and secondary. Each holder class creates its scheduler in its own
 * static initializer, and each provider's call() returns one holder's scheduler, so a scheduler is
 * built only when its provider is first called. The static block passes the providers to
 * RxJavaPlugins in the order single, computation, IO, new-thread.
 */
package providers;

import io.reactivex.Scheduler;
import io.reactivex.internal.schedulers.SingleScheduler;
import io.reactivex.internal.schedulers.TrampolineScheduler;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.concurrent.Callable;

public final class ProviderRegistry {
    public static final Scheduler secondary;
    public static final Scheduler primary;

    static {
        // The result is not stored; the call still passes BetaProvider to RxJavaPlugins, which
        // calls it unless an init handler is installed.
        RxJavaPlugins.initSingleScheduler(new BetaProvider());
        primary = RxJavaPlugins.initComputationScheduler(new AlphaProvider());
        secondary = RxJavaPlugins.initIoScheduler(new DeltaProvider());
        // Reading the shared instance makes sure its class is initialized.
        TrampolineScheduler instance = TrampolineScheduler.instance();
        TrampolineScheduler sameInstance = TrampolineScheduler.instance();
        RxJavaPlugins.initNewThreadScheduler(new GammaProvider());
    }

    /**
     * Each holder's class initialization, triggered on first access to scheduler, creates that
     * scheduler exactly once.
     */
    public static final class EpsilonHolder {
        public static final io.reactivex.internal.schedulers.NewThreadScheduler scheduler = new io.reactivex.internal.schedulers.NewThreadScheduler();
    }

    public static final class ZetaHolder {
        public static final io.reactivex.internal.schedulers.IoScheduler scheduler = new io.reactivex.internal.schedulers.IoScheduler();
    }

    public static final class EtaHolder {
        public static final io.reactivex.internal.schedulers.ComputationScheduler scheduler = new io.reactivex.internal.schedulers.ComputationScheduler();
    }

    public static final class ThetaHolder {
        public static final SingleScheduler scheduler = new SingleScheduler();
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
