/*
 * Entry point type that declares nothing beyond FactoryEntryPoint's key set and entry point.
 */
package viewmodel;

public interface ViewModelEntryPoint extends DelegatingViewModelFactory.FactoryEntryPoint {

}
