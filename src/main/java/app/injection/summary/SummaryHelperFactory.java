/*
 * Makes ExpenseSummaryAdapter instances for injection. The adapter has a no-argument constructor,
 * so its dependencies arrive only through the supplied MembersInjector.
 */
package app.injection.summary;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class SummaryHelperFactory implements Factory<ExpenseSummaryAdapter> {

    private final MembersInjector<ExpenseSummaryAdapter> membersInjector;

    public SummaryHelperFactory(MembersInjector<ExpenseSummaryAdapter> membersInjector) {
        this.membersInjector = membersInjector;
    }

    public static Factory<ExpenseSummaryAdapter> create(
            MembersInjector<ExpenseSummaryAdapter> membersInjector
    ) {
        return new SummaryHelperFactory(membersInjector);
    }

    /**
     * Builds a new adapter on each call and returns it only after its members have been injected.
     */
    @Override
    public ExpenseSummaryAdapter get() {
        return MembersInjectors.injectMembers(membersInjector, new ExpenseSummaryAdapter());
    }
}
