/*
 * Supplies ApprovalResultAdapter objects for Dagger. get constructs a new adapter with its
 * no-argument constructor, passes it through the stored members injector and returns that same
 * adapter.
 */
package app.factory.approve;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class ApproveModelFactory implements Factory<ApprovalResultAdapter> {

    /**
     * Used on every get, after construction.
     */
    private final MembersInjector<ApprovalResultAdapter> provider;

    public ApproveModelFactory(MembersInjector<ApprovalResultAdapter> provider) {
        this.provider = provider;
    }

    public static Factory<ApprovalResultAdapter> create(MembersInjector<ApprovalResultAdapter> provider) {
        return new ApproveModelFactory(provider);
    }

    // Creates the instance and injects its members.
    @Override
    public ApprovalResultAdapter get() {
        return MembersInjectors.injectMembers(provider, new ApprovalResultAdapter());
    }
}
