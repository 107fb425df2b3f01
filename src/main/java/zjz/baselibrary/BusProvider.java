package zjz.baselibrary;

import android.os.Handler;
import android.os.Looper;

import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

/**
 * The one process-wide Otto bus. Events posted from any thread are delivered on the main thread;
 * registering an object that is already registered is ignored.
 */
public class BusProvider {
    private static Bus BUS = new MainThreadBus();

    public static Bus getInstance() {
        return BUS;
    }

    private static class MainThreadBus extends Bus {
        private final Handler handler = new Handler(Looper.getMainLooper());

        MainThreadBus() {
            super(ThreadEnforcer.ANY);
        }

        @Override
        public void register(Object object) {
            try {
                super.register(object);
            } catch (IllegalArgumentException alreadyRegistered) {
                // Otto refuses a second register of the same object; the first one stands.
            }
        }

        @Override
        public void post(final Object event) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                super.post(event);
            } else {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        MainThreadBus.super.post(event);
                    }
                });
            }
        }
    }
}
