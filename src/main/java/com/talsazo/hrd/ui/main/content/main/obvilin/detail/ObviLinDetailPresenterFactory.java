package com.talsazo.hrd.ui.main.content.main.obvilin.detail;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * Despite its name, this factory yields ObviLinDetailAdapter2 instances, not a presenter.
 */
public final class ObviLinDetailPresenterFactory implements Factory<ObviLinDetailAdapter2> {
  private final MembersInjector<ObviLinDetailAdapter2> membersInjector;

  public ObviLinDetailPresenterFactory(
      MembersInjector<ObviLinDetailAdapter2> membersInjector) {
    this.membersInjector = membersInjector;
  }

  /**
   * Every call constructs a new ObviLinDetailAdapter2 through its no-argument
   * constructor.
   */
  @Override
  public ObviLinDetailAdapter2 get() {
    // Creates the instance and injects its members before returning it
    return MembersInjectors.injectMembers(membersInjector, new ObviLinDetailAdapter2());
  }

  public static Factory<ObviLinDetailAdapter2> create(
      MembersInjector<ObviLinDetailAdapter2> membersInjector) {
    return new ObviLinDetailPresenterFactory(membersInjector);
  }
}
