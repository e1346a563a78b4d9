/*
 * Records a one-time cancellation, runs a listener and cancels a lazily created platform
 * CancellationSignal, with every shared field guarded by this object's monitor. cancel copies the
 * listener and signal under the lock, then calls them outside it, so their callbacks never run
 * while the lock is held.
 */
package app.cancel;

import android.os.Build;

import androidx.core.os.OperationCanceledException;

public final class CancellationHelper {
    private Object cancellationSignal;
    private boolean cancelled;
    private OnCancelListener listener;

    public interface OnCancelListener {
        void onCancel();
    }

    public void cancel() {
        OnCancelListener currentListener;
        Object cancellationSignalObj;
        synchronized (this) {
            // Only the first call gets past here; later calls return at once without running the
            // listener again.
            if (!this.cancelled) {
                this.cancelled = true;
                currentListener = this.listener;
                cancellationSignalObj = this.cancellationSignal;
            } else {
                return;
            }
        }
        try {
            if (currentListener != null) {
                currentListener.onCancel();
            }
            if (cancellationSignalObj != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                ((android.os.CancellationSignal) cancellationSignalObj).cancel();
            }
        } catch (Throwable error) {
            // Waiters on this monitor are woken even when the listener or signal throws, and then
            // the error is rethrown.
            synchronized (this) {
                notifyAll();
            }
            throw error;
        }
        synchronized (this) {
            notifyAll();
        }
    }

    public boolean isCanceled() {
        boolean canceled;
        synchronized (this) {
            canceled = this.cancelled;
        }
        return canceled;
    }

    public void throwIfCanceled() {
        if (isCanceled()) {
            throw new OperationCanceledException();
        }
    }

    public Object getCancellationSignal() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            return null;
        }
        synchronized (this) {
            if (this.cancellationSignal == null) {
                this.cancellationSignal = new android.os.CancellationSignal();
                // A signal created after cancel has already run is cancelled here, because cancel
                // found no signal to cancel then.
                if (this.cancelled) {
                    ((android.os.CancellationSignal) this.cancellationSignal).cancel();
                }
            }
            return this.cancellationSignal;
        }
    }
}
