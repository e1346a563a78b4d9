/*
 * Supplies ClassesProgramAdapter objects from the milevik package: get() builds one with no
 * arguments, runs the members injector on it and returns it.
 */
package com.talsazo.hrd.ui.main.content.main.milevik;

import com.talsazo.hrd.ui.main.content.main.milevik.ClassesProgramAdapter;
import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class MileVikFactory implements Factory<ClassesProgramAdapter> {
  private final MembersInjector<ClassesProgramAdapter> membersInjector;

  public MileVikFactory(MembersInjector<ClassesProgramAdapter> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public ClassesProgramAdapter get() {
    // A new adapter is made per call. The type is the milevik one, not the detail.type class of
    // the same name.
    return MembersInjectors.injectMembers(membersInjector, new ClassesProgramAdapter());
  }

  public static Factory<ClassesProgramAdapter> create(
      MembersInjector<ClassesProgramAdapter> membersInjector) {
    return new MileVikFactory(membersInjector);
  }
}
