package com.priratra.audio2txt;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.priratra.globallibs.ui.activities.PrivacyActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import com.priratra.globallibs.business.MainMgr;
import com.priratra.globallibs.listener.IGetDataListener;
import com.priratra.globallibs.service.AppClient;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/** Drives the app under Robolectric the way a person would, from the launcher on. */
public final class AppDriver {
    private AppDriver() {
    }

    /** Runs what is due on the main looper. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until cond holds (background work such as network calls goes on meanwhile). */
    public static boolean waitFor(BooleanSupplier cond, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            idle();
            if (cond.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
    }

    /** The MAIN/LAUNCHER activity that the manifest names, started as the launcher would. */
    public static Activity launch() throws ClassNotFoundException {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(intent, 0);
        Class<? extends Activity> cls = Class.forName(found.get(0).activityInfo.name).asSubclass(Activity.class);
        intent.setClassName(RuntimeEnvironment.getApplication(), cls.getName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Answers the privacy screen that the launcher opened for result, with agree or disagree. */
    public static Activity answerPrivacy(Activity launcher, boolean agree) {
        ShadowActivity.IntentForResult privacy = shadowOf(launcher).getNextStartedActivityForResult();
        Activity screen = Robolectric.buildActivity(PrivacyActivity.class, privacy.intent).setup().get();
        screen.findViewById(agree ? com.priratra.globallibs.R.id.agree : com.priratra.globallibs.R.id.disagree)
                .performClick();
        shadowOf(launcher).receiveResult(privacy.intent, shadowOf(screen).getResultCode(),
                shadowOf(screen).getResultIntent());
        return screen;
    }

    /** Waits until from starts another activity, then starts that one. */
    public static Activity followStart(Activity from, long timeoutMs) {
        ShadowActivity shadow = shadowOf(from);
        if (!waitFor(() -> shadow.peekNextStartedActivity() != null, timeoutMs)) {
            throw new AssertionError("nothing was started from " + from.getClass().getSimpleName());
        }
        Intent next = shadow.getNextStartedActivity();
        try {
            Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            Activity started = Robolectric.buildActivity(cls, next).setup().get();
            idle();
            return started;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * A new install: launcher, privacy consent, start-up, main screen. The main screen reads the start-up
     * config once, when it is created (MainActivity.onCreate: CommonMgr.checkUpgrade), so the config is
     * loaded first: the tests of a class share one JVM, where from the second test on the launcher finds
     * the app initialised and opens the main screen at once, with this start's requests still out.
     */
    public static Activity startToMain() throws ClassNotFoundException {
        Activity launcher = launch();
        answerPrivacy(launcher, true);
        loadConfig();
        return followStart(launcher, 20000);
    }

    /**
     * Waits until the app's server client (MainService's) has no request out: each answer handled, as the
     * app's callbacks run before a request counts as done. False if it is still busy after timeoutMs.
     */
    public static boolean waitForServerAnswers(long timeoutMs) {
        okhttp3.Dispatcher calls;
        try {
            Method service = Class.forName("com.priratra.globallibs.business.MainService").getMethod("getInstance");
            service.setAccessible(true); // MainService is package-private
            Method client = service.getReturnType().getMethod("getClient");
            client.setAccessible(true);
            Field http = AppClient.class.getDeclaredField("client");
            http.setAccessible(true);
            calls = ((okhttp3.OkHttpClient) http.get(client.invoke(service.invoke(null)))).dispatcher();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        return waitFor(() -> calls.runningCallsCount() + calls.queuedCallsCount() == 0, timeoutMs);
    }

    /**
     * Loads the start-up config as the server has it now (a test may have changed it after the app was
     * created), through the app's own manager, once the requests already out have answered, so that no
     * earlier answer replaces it afterwards.
     */
    public static void loadConfig() {
        if (!waitForServerAnswers(20000)) {
            throw new AssertionError("the app's start-up requests did not answer");
        }
        AtomicReference<Object> done = new AtomicReference<>();
        MainMgr.getInstance().initCfg(new IGetDataListener<Boolean>() {
            @Override
            public void onSuccess(Boolean ignored) {
                done.set(Boolean.TRUE);
            }

            @Override
            public void onFailure(Object err) {
                done.set(String.valueOf(err));
            }
        });
        if (!waitFor(() -> done.get() != null, 20000) || done.get() != Boolean.TRUE) {
            throw new AssertionError("the start-up config did not load: " + done.get());
        }
    }

    /**
     * Logs in by phone through the app's own login manager (code from /user/GetSMSCode, then
     * /user/PhoneLogin), as the phone-login dialog does. Tests that only need a user start here.
     */
    public static void login(String phone) {
        AtomicReference<Object> code = new AtomicReference<>();
        MainMgr.getInstance().getSmsCode(phone, new IGetDataListener<String>() {
            @Override
            public void onSuccess(String vcode) {
                code.set(vcode);
            }

            @Override
            public void onFailure(Object err) {
                code.set(err);
            }
        });
        waitFor(() -> code.get() != null, 10000);
        AtomicReference<Object> done = new AtomicReference<>();
        MainMgr.getInstance().phoneLogin(phone, String.valueOf(code.get()), new IGetDataListener<Boolean>() {
            @Override
            public void onSuccess(Boolean ok) {
                done.set(ok);
            }

            @Override
            public void onFailure(Object err) {
                done.set(err);
            }
        });
        waitFor(() -> done.get() != null, 10000);
        // onSuccess carries islogin (false for a new account); a failure carries the error.
        if (!(done.get() instanceof Boolean) || !MainMgr.getInstance().isLogin()) {
            throw new AssertionError("login failed: " + done.get());
        }
    }

    /** The view tree with ids and texts, one view a line. */
    public static String dump(View view) {
        StringBuilder out = new StringBuilder();
        dump(view, 0, out);
        return out.toString();
    }

    private static void dump(View view, int depth, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        out.append("  ".repeat(depth)).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                out.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (Resources.NotFoundException e) {
                out.append(" #").append(Integer.toHexString(view.getId()));
            }
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(" \"").append(((TextView) view).getText()).append('"');
        }
        out.append('\n');
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                dump(group.getChildAt(i), depth + 1, out);
            }
        }
    }

    /** Like waitFor, but the main looper's clock moves on too, so delayed posts (task polling, timers) run. */
    public static boolean waitWithClock(BooleanSupplier cond, long timeoutMs) {
        return waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return cond.getAsBoolean();
        }, timeoutMs);
    }

    /** Lays a view out at a fixed size (the generated layouts give lists none), so a list has its rows. */
    public static void layout(View view, int width, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
    }

    /** The first fragment of type cls with a view, in fm or the fragment managers under it; null if none. */
    public static <T> T fragment(FragmentManager fm, Class<T> cls) {
        for (Fragment f : fm.getFragments()) {
            if (cls.isInstance(f) && f.getView() != null) {
                return cls.cast(f);
            }
            T inner = fragment(f.getChildFragmentManager(), cls);
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    /** The fragment of type cls the activity shows (dialogs and their pages too); null if none. */
    public static <T> T fragment(Activity activity, Class<T> cls) {
        return fragment(((FragmentActivity) activity).getSupportFragmentManager(), cls);
    }

    /** Recreates the activity as a rotation does (its fragments restored from the saved state); the new one. */
    public static Activity recreate(Activity activity) {
        AtomicReference<Activity> made = new AtomicReference<>();
        android.app.Application.ActivityLifecycleCallbacks watch = new android.app.Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(Activity a, android.os.Bundle state) { made.set(a); }
            @Override public void onActivityStarted(Activity a) { }
            @Override public void onActivityResumed(Activity a) { }
            @Override public void onActivityPaused(Activity a) { }
            @Override public void onActivityStopped(Activity a) { }
            @Override public void onActivitySaveInstanceState(Activity a, android.os.Bundle state) { }
            @Override public void onActivityDestroyed(Activity a) { }
        };
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(watch);
        try {
            activity.recreate();
            idle();
        } finally {
            RuntimeEnvironment.getApplication().unregisterActivityLifecycleCallbacks(watch);
        }
        if (made.get() == null) {
            throw new AssertionError(activity.getClass().getSimpleName() + " was not recreated");
        }
        return made.get();
    }

    /** The fragment the main navigation host shows. */
    public static Fragment current(FragmentActivity main) {
        Fragment host = main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment_activity_main);
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** The personal-centre tab of the main screen. */
    public static void personalCentre(Activity main) {
        ((BottomNavigationView) main.findViewById(R.id.nav_view)).setSelectedItemId(R.id.personalCenterFragment);
        idle();
    }
}
