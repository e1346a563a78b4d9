package app.inject.arena;

import binding.Providers;

public final class ArenaProvider implements binding.Factory<QuestionAdapter> {
    private final members.MembersInjector<QuestionAdapter> membersInjector;

    public ArenaProvider(members.MembersInjector<QuestionAdapter> membersInjector) {
        this.membersInjector = membersInjector;
    }

    @Override
    public QuestionAdapter get() {
        return Providers.injectMembers(membersInjector, new QuestionAdapter());
    }

    public static binding.Factory<QuestionAdapter> of(members.MembersInjector<QuestionAdapter> membersInjector) {
        return new ArenaProvider(membersInjector);
    }
}
