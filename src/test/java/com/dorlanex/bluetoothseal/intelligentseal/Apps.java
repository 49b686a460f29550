package com.dorlanex.bluetoothseal.intelligentseal;

import android.app.Application;
import android.os.Looper;

import com.dorlanex.bluetoothseal.intelligentseal.constants.Constants;
import com.lzy.okgo.OkGo;

import butterknife.internal.DebouncingOnClickListener;
import de.greenrobot.event.EventBus;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.function.BooleanSupplier;

import sealserver.SealServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** What the tests share: the stand-in server of the run, and waiting for the app's replies. */
public final class Apps {

    /** The test's app, once its statics are reset. */
    private static Application app;

    private Apps() {
    }

    /**
     * The stand-in server of the run. Each test starts as a fresh app, though the app's classes keep
     * their statics from the test before: ButterKnife's click guard is re-armed through the main
     * looper, which Robolectric clears between tests (a test that ended right after a bound click would
     * leave every bound click of the next one ignored), a seal tab of an earlier test would keep the
     * event bus, the replies to an earlier test's screens would still reach them, and its main screen
     * would go on polling. That is done at a test's first call only: the seeds it adds on its way call
     * here too, and must not cut off the screens it has opened.
     */
    public static SealServer server() {
        if (RuntimeEnvironment.getApplication() != app) {
            app = RuntimeEnvironment.getApplication();
            ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
            ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
            Constants.eventBusRegisNum = 0;
            OkGo.getInstance().cancelAll();
            Sessions.leaveMainScreen();
        }
        try {
            return SealServer.start();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Runs the main looper, where the app's HTTP replies arrive, until the condition holds (10 s at most). */
    public static void until(BooleanSupplier done) {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("the app did not get there in 10 s");
    }
}
