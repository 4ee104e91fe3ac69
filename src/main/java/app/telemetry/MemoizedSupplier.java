/*
 * Single shared supplier of FeatureFlags. The constructor wraps a constant supplier of a new
 * FeatureFlagsImpl with androidx.activity.l_2.l, and get returns that supplier's value cast to
 * FeatureFlags.
 */
package app.telemetry;

public final class MemoizedSupplier implements ValueSupplier {

  public static final MemoizedSupplier INSTANCE = new MemoizedSupplier();

  public final ValueSupplier<FeatureFlags> supplier;

  public MemoizedSupplier() {
      FeatureFlagsImpl flags = new FeatureFlagsImpl();
      ConstantSupplier constant = new ConstantSupplier<>(flags);
      supplier = androidx.activity.l_2.l(constant);
  }

  @Override
  public final Object get() {
    return (FeatureFlags) supplier.get();
  }
}
