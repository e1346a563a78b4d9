package app.factory.approve;

public final class ApproveModelFactory implements ke.b_2<ApprovalResultAdapter> {

    private final je.a_2<ApprovalResultAdapter> provider;

    public ApproveModelFactory(je.a_2<ApprovalResultAdapter> provider) {
        this.provider = provider;
    }

    public static ke.b_2<ApprovalResultAdapter> create(je.a_2<ApprovalResultAdapter> provider) {
        return new ApproveModelFactory(provider);
    }

    // Creates the instance and injects its members.
    @Override
    public ApprovalResultAdapter get() {
        // A new ApprovalResultAdapter is built on every call. No instance is reused between calls.
        return ke.c_2.a(provider, new ApprovalResultAdapter());
    }
}
