package app.context;

import com.talsazo.hrd.data.remote.Services;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Hands out AppModule's Services on every get(); the module itself decides whether that is a new
 * object each time.
 */
public final class ServicesFactory implements Factory<Services> {
    private final AppModule module;

    public ServicesFactory(AppModule module) {
        this.module = module;
    }

    public static Factory<Services> create(AppModule module) {
        return new ServicesFactory(module);
    }

    @Override
    public Services get() {
        return Preconditions.checkNotNull(module.getServices(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
