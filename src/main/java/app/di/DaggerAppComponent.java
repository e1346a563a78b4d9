/*
 * Wires an application-wide object graph from an AppModule and hands out one DataManager. Builder
 * requires the module, and the constructor runs initialize once to link the module's factories
 * into providers. getDataManager reads the cached manager, which is built on the first call from
 * the services client and a shared-preferences helper.
 */
package app.di;

import android.content.SharedPreferences;

import app.context.AppModule;
import app.context.ApplicationFactory;
import app.context.ContextFactory;
import app.context.ServicesFactory;
import app.context.SharedPreferencesFactory;
import com.talsazo.hrd.data.DataManager;
import com.talsazo.hrd.data.DataManager_Factory;
import com.talsazo.hrd.data.SharedPrefsHelper;
import com.talsazo.hrd.data.SharedPrefsHelper_Factory;
import com.talsazo.hrd.data.remote.Services;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DaggerAppComponent implements DataManagerProvider {
  private Provider<SharedPreferences> sharedPreferences;

  private Provider<SharedPrefsHelper> prefsHelper;

  private Provider<Services> services;

  private Provider<DataManager> dataManager;

  private DaggerAppComponent(Builder builder)  {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // The results of these two factories are not kept.
    ApplicationFactory.create(builder.appModule);
    ContextFactory.create(builder.appModule);
    // DoubleCheck keeps the first object its provider returns, so services, SharedPreferences and
    // DataManager are each made at most once per component.
    this.services = DoubleCheck.provider(ServicesFactory.create(builder.appModule));
    this.sharedPreferences = DoubleCheck.provider(SharedPreferencesFactory.create(builder.appModule));
    // Each factory keeps the provider object passed to it, so these lines must come after the
    // assignments they read; otherwise they would capture null.
    this.prefsHelper = SharedPrefsHelper_Factory.create(sharedPreferences);
    this.dataManager = DoubleCheck.provider(DataManager_Factory.create(services, prefsHelper));
  }

  @Override
  public DataManager getDataManager() {
    return dataManager.get();
  }

  public static final class Builder {
    private AppModule appModule;

    private Builder() {}

    public DataManagerProvider build() {
      // Without a module initialize has nothing to draw from, so build fails at once with
      // IllegalStateException.
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerAppComponent(this);
    }

    public Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }
  }
}
