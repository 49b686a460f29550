/*
 * Checks that the app's layouts and view bindings fit together, each test collecting every failure
 * before asserting once. The first inflates each layout file found under src/main/res/layout. The
 * second starts each activity of the manifest, closes it and runs its pending work before the next
 * one; only layout-type errors fail, while others are printed. The third runs each remaining
 * generated ButterKnife view binder against the first layout its source names. isLayoutFault sorts
 * errors and rootCause turns each into one line.
 */
package com.dorlanex.bluetoothseal.intelligentseal;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Looper;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.dorlanex.bluetoothseal.intelligentseal.application.MyAppliaction;
import com.dorlanex.bluetoothseal.intelligentseal.util.SettingHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import butterknife.ButterKnife;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Every layout inflates, and every screen of the manifest and every other view binder finds its bound views. */
@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {

    @Test
    public void everyLayoutInflates() throws Exception {
        Activity context = Robolectric.buildActivity(Activity.class).setup().get();
        LayoutInflater inflater = LayoutInflater.from(context);
        List<String> failures = new ArrayList<>();
        // Reads the source directory relative to the working directory and maps each file name to
        // its R.layout field by reflection.
        for (String file : new File("src/main/res/layout").list()) {
            String name = file.replace(".xml", "");
            try {
                // Inflating against a FrameLayout parent without attaching resolves the root's
                // layout params as in real use.
                inflater.inflate(R.layout.class.getField(name).getInt(null), new FrameLayout(context), false);
            } catch (Throwable e) {
                failures.add(name + ": " + rootCause(e));
            }
        }
        assertTrue(failures.size() + " layouts fail:\n" + String.join("\n", failures), failures.isEmpty());
    }

    @Test
    public void everyActivityStartsWithItsBoundViews() throws Exception {
        Apps.server();
        // a device has its shared storage volume (Environment.isExternalStorageManager reads it); Robolectric has none
        ShadowEnvironment.addExternalDir("emulated");
        Context app = RuntimeEnvironment.getApplication();
        // the screens are reached after the privacy consent, once the app's start has set up its SDKs
        SettingHelper.set(app, "first", "1");
        ((MyAppliaction) app).getApplication();
        ActivityInfo[] activities = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        List<String> failures = new ArrayList<>();
        List<String> others = new ArrayList<>();
        for (ActivityInfo info : activities) {
            ActivityController<? extends Activity> screen = null;
            try {
                // If buildActivity throws, screen stays null and the cleanup below fails inside
                // its catch, which is ignored.
                screen = Robolectric.buildActivity(Class.forName(info.name).asSubclass(Activity.class));
                screen.setup();
            } catch (Throwable e) {
                String line = info.name + ": " + rootCause(e);
                // Only layout and binding errors fail the test; other startup errors are only
                // reported.
                if (isLayoutFault(e)) failures.add(line);
                else others.add(line);
            }
            // close it and let its pending work run, so that neither reaches into the next screen
            try {
                // Each step of the close may throw, as for a screen that never started; the rest
                // of the loop runs regardless.
                screen.pause().stop().destroy();
            } catch (Throwable ignored) {
            }
            try {
                View decor = screen.get().getWindow().getDecorView();
                // Removes the window so the next screen does not draw over or receive events meant
                // for it, then runs a second of queued work.
                if (decor.isAttachedToWindow()) screen.get().getWindowManager().removeViewImmediate(decor);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            } catch (Throwable ignored) {
            }
        }
        System.out.println("Screens failing for other reasons (" + others.size() + "):\n" + String.join("\n", others));
        assertTrue(failures.size() + " screens fail on their layout:\n" + String.join("\n", failures), failures.isEmpty());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void everyOtherViewBinderFindsItsViewsInItsLayout() throws Exception {
        Activity context = Robolectric.buildActivity(Activity.class).setup().get();
        // Unsafe.allocateInstance makes a target object without running a constructor, which the
        // binder only needs as a field holder.
        Field unsafeField = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
        unsafeField.setAccessible(true);
        Object unsafe = unsafeField.get(null);
        Method allocate = unsafe.getClass().getMethod("allocateInstance", Class.class);
        List<String> failures = new ArrayList<>();
        List<Path> binders;
        try (Stream<Path> files = Files.walk(Paths.get("src/main/java"))) {
            // Lists ButterKnife's generated sources, named Foo$$ViewBinder.java.
            binders = files.filter(f -> f.toString().endsWith("$$ViewBinder.java")).collect(Collectors.toList());
        }
        for (Path binder : binders) {
            // The path becomes the class name: com/x/Foo$Holder$$ViewBinder.java gives
            // com.x.Foo$Holder$$ViewBinder, whose target is com.x.Foo$Holder.
            String name = Paths.get("src/main/java").relativize(binder).toString()
                    .replace(".java", "").replace('/', '.');
            Class<?> target = Class.forName(name.replace("$$ViewBinder", ""));
            // Activities were checked by the previous test.
            if (Activity.class.isAssignableFrom(target)) continue; // started above
            // the layout the target inflates: the first one its source file names
            Path source = binder.resolveSibling(binder.getFileName().toString().replaceFirst("[$].*", ".java"));
            Matcher layout = Pattern.compile("R\\.layout\\.(\\w+)").matcher(new String(Files.readAllBytes(source), "UTF-8"));
            // With no R.layout in the file, layoutName is null and getField throws, recording a
            // failure for that binder.
            String layoutName = layout.find() ? layout.group(1) : null;
            try {
                View view = LayoutInflater.from(context)
                        .inflate(R.layout.class.getField(layoutName).getInt(null), new FrameLayout(context), false);
                ((ButterKnife.ViewBinder<Object>) Class.forName(name).newInstance())
                        .bind(ButterKnife.Finder.VIEW, allocate.invoke(unsafe, target), view);
            } catch (Throwable e) {
                failures.add(name + " on " + layoutName + ": " + rootCause(e));
            }
        }
        assertTrue(failures.size() + " view binders fail:\n" + String.join("\n", failures), failures.isEmpty());
    }

    /** Inflation, a missing bound view, a missing resource or a view of the wrong type. */
    private static boolean isLayoutFault(Throwable e) {
        // Walks the whole cause chain, since startup errors often wrap the real one.
        for (Throwable t = e; t != null; t = t.getCause()) {
            if (t instanceof InflateException || t instanceof Resources.NotFoundException
                    || t instanceof ClassCastException) return true;
            for (StackTraceElement at : t.getStackTrace()) {
                // Any frame inside LayoutInflater marks an error raised while inflating.
                if (at.getClassName().equals(LayoutInflater.class.getName())) return true;
            }
            // ButterKnife reports a missing view or a view of another type this way;
            // String.valueOf guards a null message.
            if (t instanceof IllegalStateException && String.valueOf(t.getMessage()).matches("(?s).*(Required view|wrong type).*"))
                return true;
        }
        return false;
    }

    private static String rootCause(Throwable e) {
        Throwable t = e;
        while (t.getCause() != null && t.getCause() != t) t = t.getCause();
        StackTraceElement[] at = t.getStackTrace();
        // Adds the first stack frame of that cause, if any, to locate it.
        return t + (at.length > 0 ? " at " + at[0] : "");
    }
}
