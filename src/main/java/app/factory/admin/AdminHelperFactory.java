package app.factory.admin;

public final class AdminHelperFactory implements ke.b_2<HomeAdapter> {
    private final je.a_2<HomeAdapter> provider;

    public AdminHelperFactory(je.a_2<HomeAdapter> provider) {
        this.provider = provider;
    }

    public static ke.b_2<HomeAdapter> create(je.a_2<HomeAdapter> provider) {
        return new AdminHelperFactory(provider);
    }

    // Creates the instance and injects its members.
    @Override
    public HomeAdapter get() {
        // Builds a new HomeAdapter on every call. No instance is shared between callers here.
        return ke.c_2.a(provider, new HomeAdapter());
    }
}
