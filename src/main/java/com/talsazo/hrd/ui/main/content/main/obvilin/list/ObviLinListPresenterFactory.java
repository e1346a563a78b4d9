package com.talsazo.hrd.ui.main.content.main.obvilin.list;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * Named as a presenter factory, but each get() yields a ObviLinAdapter.
 */
public final class ObviLinListPresenterFactory implements Factory<ObviLinAdapter> {
  private final MembersInjector<ObviLinAdapter> membersInjector;

  public ObviLinListPresenterFactory(
      MembersInjector<ObviLinAdapter> membersInjector) {
    this.membersInjector = membersInjector;
  }

  /**
   * A new adapter is constructed on every call. No arguments are needed.
   */
  @Override
  public ObviLinAdapter get() {
    // Creates the instance and injects its members before returning it
    return MembersInjectors.injectMembers(membersInjector, new ObviLinAdapter());
  }

  public static Factory<ObviLinAdapter> create(
      MembersInjector<ObviLinAdapter> membersInjector) {
    return new ObviLinListPresenterFactory(membersInjector);
  }
}
