package app.di2;

/**
 * The Hilt interfaces of the fragment component; each fragment reaches its own inject method on
 * FragmentComponent.
 */
public abstract class FragmentComponentBase implements dagger.hilt.android.components.FragmentComponent,
        dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.FragmentEntryPoint,
        dagger.hilt.internal.GeneratedComponent {
}
