package survey2;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * Each get() builds a new SurveySlotAdapter and runs the members injector on it.
 */
public final class SurveySlotAdapterFactory implements Factory<SurveySlotAdapter> {
    private final MembersInjector<SurveySlotAdapter> membersInjector;

    public SurveySlotAdapterFactory(MembersInjector<SurveySlotAdapter> membersInjector) {
        this.membersInjector = membersInjector;
    }

    public static Factory<SurveySlotAdapter> create(MembersInjector<SurveySlotAdapter> membersInjector) {
        return new SurveySlotAdapterFactory(membersInjector);
    }

    @Override
    public SurveySlotAdapter get() {
        return MembersInjectors.injectMembers(membersInjector, new SurveySlotAdapter());
    }
}
