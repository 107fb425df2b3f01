/*
 * Wraps Otto's Bus so that post moves delivery to the main thread when it is called from another
 * thread.
 */
package zjz.baselibrary;

import android.os.Handler;
import android.os.Looper;

import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

/**
 * The one process-wide Otto bus. Events posted from any thread are delivered on the main thread.
 */
public class BusProvider {
    private static Bus BUS = new MainThreadBus();

    public static Bus getInstance() {
        return BUS;
    }

    private static class MainThreadBus extends Bus {
        private final Handler handler = new Handler(Looper.getMainLooper());

        MainThreadBus() {
            // ANY turns off Otto's own thread check, since post already moves delivery to the main
            // thread.
            super(ThreadEnforcer.ANY);
        }

        @Override
        public void post(final Object event) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                super.post(event);
            } else {
                // Off the main thread, delivery is queued, so post returns before any subscriber
                // runs.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The qualified super reaches Bus.post; a plain super here would refer to
                        // the Runnable's parent.
                        MainThreadBus.super.post(event);
                    }
                });
            }
        }
    }
}
