package app.formquestion;

import factory.Factory;
import factory.Providers;
import injector.MembersInjector;

/**
 * Each get() yields a new QuestionAdapter. It takes no constructor arguments, so all its
 * dependencies come through the members injector.
 */
public final class DownloadHelperFactory implements Factory<QuestionAdapter> {
    private final MembersInjector<QuestionAdapter> membersInjector;

    public DownloadHelperFactory(MembersInjector<QuestionAdapter> membersInjector) {
        this.membersInjector = membersInjector;
    }

    public static Factory<QuestionAdapter> create(MembersInjector<QuestionAdapter> membersInjector) {
        return new DownloadHelperFactory(membersInjector);
    }

    @Override
    public QuestionAdapter get() {
        return Providers.inject(this.membersInjector, new QuestionAdapter());
    }
}
