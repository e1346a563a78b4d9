package com.talsazo.hrd.ui.main.content.main.obvilin.detail;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * Named as a helper factory, but it yields ObviLinDetailAdapter instances.
 */
public final class ObviLinHelperFactory implements Factory<ObviLinDetailAdapter> {
  private final MembersInjector<ObviLinDetailAdapter> membersInjector;

  public ObviLinHelperFactory(
      MembersInjector<ObviLinDetailAdapter> membersInjector) {
    this.membersInjector = membersInjector;
  }

  /**
   * Each call constructs a new adapter through the no-argument constructor.
   */
  @Override
  public ObviLinDetailAdapter get() {
    // Creates the instance and injects its members before returning it
    return MembersInjectors.injectMembers(membersInjector, new ObviLinDetailAdapter());
  }

  public static Factory<ObviLinDetailAdapter> create(
      MembersInjector<ObviLinDetailAdapter> membersInjector) {
    return new ObviLinHelperFactory(membersInjector);
  }
}
