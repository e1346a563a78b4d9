package app.di.enroll;

import je.a_2;
import ke.b_2;
import ke.c_2;

public final class AdapterFactory implements b_2<SessionHeaderAdapter> {
  private final a_2<SessionHeaderAdapter> membersInjector;

  public AdapterFactory(a_2<SessionHeaderAdapter> membersInjector) {
    this.membersInjector = membersInjector;
  }

  public static b_2<SessionHeaderAdapter> create(
      a_2<SessionHeaderAdapter> membersInjector) {
    return new AdapterFactory(membersInjector);
  }

  @Override
  public SessionHeaderAdapter get() {
    // Every call builds a new SessionHeaderAdapter and passes it with membersInjector to c_2.a;
    // nothing is cached.
    return c_2.a(
        membersInjector, new SessionHeaderAdapter());
  }
}
