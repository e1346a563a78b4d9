package app.activity.detail3;

public final class ServiceProvider implements binding.Factory<EnrollAdapter> {
    private final members.MembersInjector<EnrollAdapter> membersInjector;

    public ServiceProvider(members.MembersInjector<EnrollAdapter> membersInjector) {
        this.membersInjector = membersInjector;
    }

    @Override
    public EnrollAdapter get() {
        return binding.Providers.injectMembers(membersInjector, new EnrollAdapter());
    }

    public static binding.Factory<EnrollAdapter> of(members.MembersInjector<EnrollAdapter> membersInjector) {
        return new ServiceProvider(membersInjector);
    }
}
