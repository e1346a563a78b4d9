/*
 * Dagger factory producing a QuestionAdapter: each get builds a new adapter with the no-arg
 * constructor, then runs the members injector on it and returns that same instance.
 */
package app.formquestion;

import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.MembersInjector;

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
        return MembersInjectors.injectMembers(this.membersInjector, new QuestionAdapter());
    }
}
