package com.talsazo.hrd.ui.main.content.minor.myprofile.resetpassword;

import com.talsazo.hrd.data.DataManager;

import dagger.MembersInjector;

import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

/**
 * Creates a new ResetPasswordPresenter on every get(). The DataManager is fetched from its
 * provider on each call, not cached here.
 */
public final class ResetPasswordDataFactory implements Factory<ResetPasswordPresenter> {
  private final MembersInjector<ResetPasswordPresenter> jewellerPresenterMembersInjector;

  private final Provider<DataManager> dataManagerProvider;

  public ResetPasswordDataFactory(MembersInjector<ResetPasswordPresenter> jewellerPresenterMembersInjector,
      Provider<DataManager> dataManagerProvider) {
    this.jewellerPresenterMembersInjector = jewellerPresenterMembersInjector;
    this.dataManagerProvider = dataManagerProvider;
  }

  public static Factory<ResetPasswordPresenter> create(MembersInjector<ResetPasswordPresenter> jewellerPresenterMembersInjector,
      Provider<DataManager> dataManagerProvider) {
    return new ResetPasswordDataFactory(jewellerPresenterMembersInjector, dataManagerProvider);
  }

  @Override
  public ResetPasswordPresenter get() {
    // The DataManager is handed to the constructor first and member injection runs second, so the
    // constructor cannot rely on injected members.
    return MembersInjectors.injectMembers(jewellerPresenterMembersInjector, new ResetPasswordPresenter(dataManagerProvider.get()));
  }
}
