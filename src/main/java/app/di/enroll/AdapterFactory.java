package app.di.enroll;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class AdapterFactory implements Factory<SessionHeaderAdapter> {
  private final MembersInjector<SessionHeaderAdapter> membersInjector;

  public AdapterFactory(MembersInjector<SessionHeaderAdapter> membersInjector) {
    this.membersInjector = membersInjector;
  }

  public static Factory<SessionHeaderAdapter> create(
      MembersInjector<SessionHeaderAdapter> membersInjector) {
    return new AdapterFactory(membersInjector);
  }

  @Override
  public SessionHeaderAdapter get() {
    // Every call builds a new SessionHeaderAdapter and passes it with membersInjector to MembersInjectors.injectMembers;
    // nothing is cached.
    return MembersInjectors.injectMembers(
        membersInjector, new SessionHeaderAdapter());
  }
}
