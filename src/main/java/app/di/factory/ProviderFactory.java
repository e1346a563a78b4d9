/*
 * Acts as a Dagger Factory for MatchingQuestionAdapter, using only a members injector fixed at
 * construction. The adapter's no-argument constructor runs first and field injection follows, so
 * repeated get calls yield separate adapters, each filled by the same injector.
 */
package app.di.factory;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class ProviderFactory implements Factory<MatchingQuestionAdapter> {
  private final MembersInjector<MatchingQuestionAdapter> membersInjector;

  public ProviderFactory(MembersInjector<MatchingQuestionAdapter> membersInjector) {
    this.membersInjector = membersInjector;
  }

  public static Factory<MatchingQuestionAdapter> create(
      MembersInjector<MatchingQuestionAdapter> membersInjector) {
    return new ProviderFactory(membersInjector);
  }

  @Override
  public MatchingQuestionAdapter get() {
    // Every call builds a new adapter and passes it with membersInjector to MembersInjectors.injectMembers; nothing is
    // cached.
    return MembersInjectors.injectMembers(
        membersInjector, new MatchingQuestionAdapter());
  }
}
