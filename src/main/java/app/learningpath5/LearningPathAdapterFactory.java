/*
 * Returns a new LearningPathAdapter from each get(), made by its no-argument constructor and
 * passed to the stored members injector, which sets its injected fields before the adapter is
 * returned.
 */
package app.learningpath5;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * Each get() builds a new LearningPathAdapter and runs the members injector on it.
 */
public final class LearningPathAdapterFactory implements Factory<LearningPathAdapter> {
    private final MembersInjector<LearningPathAdapter> membersInjector;

    public LearningPathAdapterFactory(MembersInjector<LearningPathAdapter> membersInjector) {
        this.membersInjector = membersInjector;
    }

    public static Factory<LearningPathAdapter> create(MembersInjector<LearningPathAdapter> membersInjector) {
        return new LearningPathAdapterFactory(membersInjector);
    }

    @Override
    public LearningPathAdapter get() {
        // The constructor runs before injection, so injected fields are unset inside it.
        return MembersInjectors.injectMembers(membersInjector, new LearningPathAdapter());
    }
}
