/*
 * Each get makes a new QuestionAdapter with its no-argument constructor, runs the given members
 * injector on it and returns that same adapter, so callers never share one.
 */
package app.inject.arena;

import dagger.internal.MembersInjectors;
import dagger.MembersInjector;
import dagger.internal.Factory;

public final class ArenaProvider implements Factory<QuestionAdapter> {
    private final MembersInjector<QuestionAdapter> membersInjector;

    public ArenaProvider(MembersInjector<QuestionAdapter> membersInjector) {
        this.membersInjector = membersInjector;
    }

    @Override
    public QuestionAdapter get() {
        return MembersInjectors.injectMembers(membersInjector, new QuestionAdapter());
    }

    public static Factory<QuestionAdapter> of(MembersInjector<QuestionAdapter> membersInjector) {
        return new ArenaProvider(membersInjector);
    }
}
