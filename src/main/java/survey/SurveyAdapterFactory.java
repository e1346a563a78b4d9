package survey;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * Each get() builds a new SurveyAdapter and runs the members injector on it.
 */
public final class SurveyAdapterFactory implements Factory<SurveyAdapter> {
    private final MembersInjector<SurveyAdapter> membersInjector;

    public SurveyAdapterFactory(MembersInjector<SurveyAdapter> membersInjector) {
        this.membersInjector = membersInjector;
    }

    public static Factory<SurveyAdapter> create(MembersInjector<SurveyAdapter> membersInjector) {
        return new SurveyAdapterFactory(membersInjector);
    }

    @Override
    public SurveyAdapter get() {
        return MembersInjectors.injectMembers(membersInjector, new SurveyAdapter());
    }
}
