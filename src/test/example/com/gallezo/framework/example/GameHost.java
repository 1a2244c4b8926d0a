package com.gallezo.framework.example;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Plays the framework's two hosts under Robolectric: Android, which starts the activities that the
 * app asks for and ends those that finish, and the Cocos game, whose JS calls the framework's
 * public static methods as jsb.reflection.callStaticMethod does and whose engine is handed the
 * scripts to evaluate.
 */
public class GameHost {
    private final List<ActivityController<? extends Activity>> opened = new ArrayList<>();
    private ActivityController<GameActivity> game;
    private int scriptsRead = 0;

    /** Creates the game's activity, then lets what that starts run. */
    public GameActivity launch() {
        System.out.println("android: started " + RuntimeEnvironment.getApplication().getClass().getName());
        // setup runs create, start and resume, as a launch does.
        game = Robolectric.buildActivity(GameActivity.class).setup();
        System.out.println("android: opened " + GameActivity.class.getSimpleName());
        settle();
        return game.get();
    }

    /** Calls a public static method as the game's JS does: class (with / or .), method, arguments. */
    public Object call(String className, String methodName, Object... args) throws Exception {
        // A JS-style path such as "com/x/Y" becomes "com.x.Y".
        for (Method method : Class.forName(className.replace('/', '.')).getMethods()) {
            // The first static method with that name and argument count is taken; between
            // same-count overloads the pick follows getMethods, whose order Java leaves open.
            if (method.getName().equals(methodName) && Modifier.isStatic(method.getModifiers())
                    && method.getParameterCount() == args.length) {
                Class<?>[] types = method.getParameterTypes();
                for (int i = 0; i < args.length; i++) {
                    // The arguments array is changed in place.
                    args[i] = convert(types[i], args[i]);
                }
                // An argument that convert leaves unmatched makes invoke throw
                // IllegalArgumentException.
                Object result = method.invoke(null, args);
                // Runs what the call queued, so its scripts and events are there when this
                // returns.
                settle();
                return result;
            }
        }
        throw new NoSuchMethodException(className + "." + methodName + " with " + args.length + " arguments");
    }

    private static Object convert(Class<?> type, Object value) {
        // JSON numbers arrive as Integer, Long, Double or BigDecimal, so any Number is narrowed to
        // the parameter's type.
        if (type == int.class) return ((Number) value).intValue();
        if (type == long.class) return ((Number) value).longValue();
        if (type == float.class) return ((Number) value).floatValue();
        if (type == double.class) return ((Number) value).doubleValue();
        // A number given for a String parameter becomes its text, as 5 becomes "5".
        if (type == String.class) return String.valueOf(value);
        return value;
    }

    /** The player leaves the game for some seconds and comes back, as the OS tells it. */
    public void background(long seconds) throws InterruptedException {
        // The game stops as the OS stops it: pause, then stop.
        game.pause().stop();
        settle();
        // Real time passes, so work timed by the wall clock sees the gap.
        Thread.sleep(seconds * 1000);
        // Coming back runs restart, start and resume.
        game.restart().resume();
        settle();
    }

    /**
     * Lets queued and background work finish: runs the main looper, opens each activity that the
     * app asked for and ends each that finished, until nothing has happened for a while.
     */
    public void settle() {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // Ends only after three passes in a row in which nothing ran, opened or closed, at least
        // 300 ms of quiet; busy passes reset the count.
        for (int quiet = 0; quiet < 3; ) {
            looper.idle();
            // A plain | so both run in every pass even when an activity was just opened.
            boolean busy = openRequested() | endFinished();
            try {
                // Gives background threads time to post to the main looper before the next look.
                Thread.sleep(100);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            quiet = busy || !looper.isIdle() ? 0 : quiet + 1;
        }
    }

    private boolean openRequested() {
        // One started activity per pass; settle keeps looping until none are left.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null) {
            return false;
        }
        if (intent.getComponent() == null) {
            // The system's own screens, such as the permission dialog, are not played here.
            System.out.println("android: " + intent.getAction());
            // Counted as activity so settle looks again.
            return true;
        }
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // Built with the app's intent, so the activity reads the same extras it would on a
            // device.
            opened.add(Robolectric.buildActivity(type, intent).setup());
            System.out.println("android: opened " + type.getSimpleName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        return true;
    }

    private boolean endFinished() {
        for (ActivityController<? extends Activity> controller : opened) {
            if (controller.get().isFinishing()) {
                controller.pause().stop().destroy();
                // Returns at once after removing, since going on with the for-each would throw
                // ConcurrentModificationException; settle calls again for the rest.
                opened.remove(controller);
                System.out.println("android: closed " + controller.get().getClass().getSimpleName());
                return true;
            }
        }
        return false;
    }

    /** The activities that the app asked for and that have not finished yet. */
    public List<ActivityController<? extends Activity>> opened() {
        return opened;
    }

    /** The scripts that the engine was asked to evaluate since the last look. */
    public List<String> scripts() {
        // The engine's evaluations are logged under evalString; ShadowLog keeps them all, so
        // scriptsRead marks what was already returned.
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("evalString");
        List<String> scripts = new ArrayList<>();
        for (; scriptsRead < logs.size(); scriptsRead++) {
            scripts.add(logs.get(scriptsRead).msg);
        }
        return scripts;
    }
}
