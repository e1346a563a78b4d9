/*
 * Supplies NotificationPresenter objects: every get() builds a presenter around a DataManager and
 * completes it with the stored MembersInjector. This factory never reuses an instance, so callers
 * that need one shared presenter must cache it themselves or bind it that way.
 */
package com.talsazo.hrd.ui.main.menu.notification;

import com.talsazo.hrd.data.DataManager;
import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class NotificationViewModelFactory implements Factory<NotificationPresenter> {
  private final MembersInjector<NotificationPresenter> provider;
  /**
   * Looked up anew for each presenter. Its binding decides whether presenters share a DataManager.
   */
  private final Provider<DataManager> dataManagerProvider;

  public NotificationViewModelFactory(MembersInjector<NotificationPresenter> provider, Provider<DataManager> dataManagerProvider) {
    this.provider = provider;
    this.dataManagerProvider = dataManagerProvider;
  }

  public static Factory<NotificationPresenter> create(MembersInjector<NotificationPresenter> provider, Provider<DataManager> dataManagerProvider) {
    return new NotificationViewModelFactory(provider, dataManagerProvider);
  }

  @Override
  public NotificationPresenter get() {
    // A DataManager is requested for every presenter built, and the presenter goes through
    // MembersInjectors.injectMembers along with the provider.
    return MembersInjectors.injectMembers(provider, new NotificationPresenter(dataManagerProvider.get()));
  }
}
