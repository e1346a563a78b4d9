package app.di.factory;

import je.a_2;
import ke.b_2;
import ke.c_2;

public final class ProviderFactory implements b_2<MatchingQuestionAdapter> {
  private final a_2<MatchingQuestionAdapter> membersInjector;

  public ProviderFactory(a_2<MatchingQuestionAdapter> membersInjector) {
    this.membersInjector = membersInjector;
  }

  public static b_2<MatchingQuestionAdapter> create(
      a_2<MatchingQuestionAdapter> membersInjector) {
    return new ProviderFactory(membersInjector);
  }

  @Override
  public MatchingQuestionAdapter get() {
    // Every call builds a new adapter and passes it with membersInjector to c_2.a; nothing is
    // cached.
    return c_2.a(
        membersInjector, new MatchingQuestionAdapter());
  }
}
