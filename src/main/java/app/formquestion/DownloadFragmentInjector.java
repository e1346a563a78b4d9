package app.formquestion;

import com.talsazo.hrd.ui.main.content.minor.attachment.DownloadFileListener;
import com.talsazo.hrd.util.DataManagerHolder;

import java.util.Objects;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Sets the four injected fields of a QuestionFormFragment. Field and provider names differ: the
 * DownloadFileListener goes into presenterFile and the UploadPresenter into presenter.
 */
public final class DownloadFragmentInjector implements MembersInjector<QuestionFormFragment> {
    private final Provider<DataManagerHolder> downloadProvider;
    private final Provider<UploadPresenter> fileProvider;
    private final Provider<QuestionAdapter> serviceProvider;
    private final Provider<DownloadFileListener> listenerProvider;

    public DownloadFragmentInjector(Provider<DataManagerHolder> downloadProvider, Provider<UploadPresenter> fileProvider, Provider<QuestionAdapter> serviceProvider, Provider<DownloadFileListener> listenerProvider) {
        this.downloadProvider = downloadProvider;
        this.fileProvider = fileProvider;
        this.serviceProvider = serviceProvider;
        this.listenerProvider = listenerProvider;
    }

    public static MembersInjector<QuestionFormFragment> create(Provider<DataManagerHolder> downloadProvider, Provider<UploadPresenter> fileProvider, Provider<QuestionAdapter> serviceProvider, Provider<DownloadFileListener> listenerProvider) {
        return new DownloadFragmentInjector(downloadProvider, fileProvider, serviceProvider, listenerProvider);
    }

    @Override
    public void injectMembers(QuestionFormFragment downloadFragment) {
        // A null fragment is rejected here, before any provider is called.
        Objects.requireNonNull(downloadFragment, "Cannot inject members into a null reference");
        downloadFragment.dataManagerUtils = this.downloadProvider.get();
        downloadFragment.presenter = this.fileProvider.get();
        downloadFragment.adapter = this.serviceProvider.get();
        downloadFragment.presenterFile = this.listenerProvider.get();
    }
}
