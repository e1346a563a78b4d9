/*
 * Supplies InformationAdapter objects by calling the no-argument constructor and running the
 * members injector on each. ActivityComponentImpl stores create(MembersInjectors.noOp()) as
 * informationAdapterProvider without DoubleCheck, so each InformationActivity injection gets a new
 * adapter.
 */
package app.coursereview;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * Each get() builds a new InformationAdapter and runs the members injector on it.
 */
public final class InformationAdapterFactory implements Factory<InformationAdapter> {
    private final MembersInjector<InformationAdapter> membersInjector;

    public InformationAdapterFactory(MembersInjector<InformationAdapter> membersInjector) {
        this.membersInjector = membersInjector;
    }

    public static Factory<InformationAdapter> create(MembersInjector<InformationAdapter> membersInjector) {
        return new InformationAdapterFactory(membersInjector);
    }

    @Override
    public InformationAdapter get() {
        return MembersInjectors.injectMembers(membersInjector, new InformationAdapter());
    }
}
