/*
 * Supplies ClassesProgramAdapter objects of the detail.type package: each get() builds one with no
 * arguments, runs the members injector on it and returns it.
 */
package com.talsazo.hrd.ui.main.content.main.milevik.detail.type;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * Without an import, ClassesProgramAdapter here means the detail.type class, not the milevik
 * one.
 */
public final class MileVikDetailFactory implements Factory<ClassesProgramAdapter> {
  private final MembersInjector<ClassesProgramAdapter> membersInjector;

  public MileVikDetailFactory(MembersInjector<ClassesProgramAdapter> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public ClassesProgramAdapter get() {
    // Each call gives a separate adapter, and the injector sets its fields before the adapter is
    // returned.
    return MembersInjectors.injectMembers(membersInjector, new ClassesProgramAdapter());
  }

  public static Factory<ClassesProgramAdapter> create(
      MembersInjector<ClassesProgramAdapter> membersInjector) {
    return new MileVikDetailFactory(membersInjector);
  }
}
