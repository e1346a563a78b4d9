/*
 * Dagger members injector that fills four fields of a QuestionFormFragment from the providers
 * given at construction. create and the constructor only store the providers, and the work happens
 * in injectMembers. That method calls each provider's get once per injection, so whether fragments
 * share objects depends on how each provider is scoped.
 */
package app.formquestion;

import com.talsazo.hrd.ui.main.content.minor.attachment.DownloadFileListener;
import com.talsazo.hrd.util.DataManagerHolder;

import java.util.Objects;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class DownloadFragmentInjector implements MembersInjector<QuestionFormFragment> {
    private final Provider<DataManagerHolder> dataManagerHolderProvider;
    private final Provider<UploadPresenter> uploadPresenterProvider;
    private final Provider<QuestionAdapter> questionAdapterProvider;
    private final Provider<DownloadFileListener> listenerProvider;

    public DownloadFragmentInjector(Provider<DataManagerHolder> dataManagerHolderProvider, Provider<UploadPresenter> uploadPresenterProvider, Provider<QuestionAdapter> questionAdapterProvider, Provider<DownloadFileListener> listenerProvider) {
        this.dataManagerHolderProvider = dataManagerHolderProvider;
        this.uploadPresenterProvider = uploadPresenterProvider;
        this.questionAdapterProvider = questionAdapterProvider;
        this.listenerProvider = listenerProvider;
    }

    public static MembersInjector<QuestionFormFragment> create(Provider<DataManagerHolder> dataManagerHolderProvider, Provider<UploadPresenter> uploadPresenterProvider, Provider<QuestionAdapter> questionAdapterProvider, Provider<DownloadFileListener> listenerProvider) {
        return new DownloadFragmentInjector(dataManagerHolderProvider, uploadPresenterProvider, questionAdapterProvider, listenerProvider);
    }

    @Override
    public void injectMembers(QuestionFormFragment downloadFragment) {
        // A null target fails here, with the given message, before any provider is called.
        Objects.requireNonNull(downloadFragment, "Cannot inject members into a null reference");
        // Fields are set in this order, so a provider that throws leaves the later fields unset.
        downloadFragment.dataManagerUtils = this.dataManagerHolderProvider.get();
        downloadFragment.presenter = this.uploadPresenterProvider.get();
        downloadFragment.adapter = this.questionAdapterProvider.get();
        downloadFragment.presenterFile = this.listenerProvider.get();
    }
}
