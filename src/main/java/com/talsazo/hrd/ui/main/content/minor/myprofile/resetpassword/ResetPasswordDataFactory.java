/*
 * Produces a new ResetPasswordPresenter each time get is called. A DataManager is drawn from the
 * stored provider and passed to the presenter's constructor, and the stored members injector then
 * fills the presenter's fields. Both collaborators are set once, in the constructor or create, and
 * reused by every call.
 */
package com.talsazo.hrd.ui.main.content.minor.myprofile.resetpassword;

import com.talsazo.hrd.data.DataManager;

import dagger.MembersInjector;

import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class ResetPasswordDataFactory implements Factory<ResetPasswordPresenter> {
  private final MembersInjector<ResetPasswordPresenter> resetPasswordPresenterMembersInjector;

  private final Provider<DataManager> dataManagerProvider;

  public ResetPasswordDataFactory(MembersInjector<ResetPasswordPresenter> resetPasswordPresenterMembersInjector,
      Provider<DataManager> dataManagerProvider) {
    this.resetPasswordPresenterMembersInjector = resetPasswordPresenterMembersInjector;
    this.dataManagerProvider = dataManagerProvider;
  }

  public static Factory<ResetPasswordPresenter> create(MembersInjector<ResetPasswordPresenter> resetPasswordPresenterMembersInjector,
      Provider<DataManager> dataManagerProvider) {
    return new ResetPasswordDataFactory(resetPasswordPresenterMembersInjector, dataManagerProvider);
  }

  @Override
  public ResetPasswordPresenter get() {
    // injectMembers returns the presenter it was given, so the result is that same new object
    // after field injection.
    return MembersInjectors.injectMembers(resetPasswordPresenterMembersInjector, new ResetPasswordPresenter(dataManagerProvider.get()));
  }
}
