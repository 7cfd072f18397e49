package com.zennemex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.zennemex.testutil.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Starts the app under Robolectric (README): the manifest's application and launcher activity, the
 * server stand-ins on loopback, SYSTEM_CONFIG pointing at them. Prints the activity showing and the
 * texts on its screen, then after each step of -Dstart.steps. Not part of the test run (surefire
 * excludes it); run it with: mvn -B -q test -Dtest=StartApp [-Dstart.seed=records.json]
 * [-Dstart.steps=...] [-Dstart.fresh=true].
 * - start.seed: a JSON file {"resource/path": [records...]} seeding the REST stand-in.
 * - start.steps: comma-separated: "name" clicks the view with id name, "name#N" picks row N of the
 *   list with id name, "name=text" types text into it.
 * - The app's preferences are kept in target/app-state between runs (start.fresh=true drops them),
 *   so a run is the app's next start after the one before.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        App app = App.start();
        File state = new File("target/app-state");
        File prefs = new File(app.app.getDataDir(), "shared_prefs");
        if (Boolean.getBoolean("start.fresh")) {
            delete(state);
        }
        copy(state, prefs);
        // The application's start again, on the kept preferences, as a next start finds them
        // (the ones the first start read are read anew).
        ReflectionHelpers.setStaticField(Class.forName("android.app.ContextImpl"), "sSharedPrefsCache", null);
        app.app.onCreate();
        String seed = System.getProperty("start.seed", "");
        if (!seed.isEmpty()) {
            app.servers.rest.seed(new File(seed));
        }
        Activity showing = app.launch();
        print(showing, "start");
        String steps = System.getProperty("start.steps", "");
        for (String step : steps.isEmpty() ? new String[0] : steps.split(",")) {
            showing = step(showing, step.trim());
            print(showing, step.trim());
        }
        copy(prefs, state);
        app.stop();
    }

    private static Activity step(Activity activity, String step) throws Exception {
        String name = step.split("[#=]")[0];
        View view = activity.findViewById(activity.getResources().getIdentifier(name, "id", activity.getPackageName()));
        if (view == null) {
            throw new IllegalArgumentException("no view " + name + " on " + activity.getClass().getName());
        }
        if (step.contains("#")) {
            int row = Integer.parseInt(step.substring(step.indexOf('#') + 1));
            await(() -> ((AdapterView<?>) view).getAdapter() != null && ((AdapterView<?>) view).getAdapter().getCount() > row);
            ((AdapterView<?>) view).performItemClick(null, row, row);
        } else if (step.contains("=")) {
            ((TextView) view).setText(step.substring(step.indexOf('=') + 1));
        } else {
            view.performClick();
        }
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return App.follow(activity);
    }

    /** Lets answers from the stand-ins arrive: idles the main looper for up to 3 s or until done. */
    private static void await(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 60 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        ShadowLooper.idleMainLooper();
    }

    private static void print(Activity activity, String after) throws InterruptedException {
        await(() -> false);
        System.out.println("== after " + after + ": showing " + activity.getClass().getName());
        for (String text : App.texts(activity)) {
            System.out.println("   " + text.replace('\n', ' '));
        }
    }

    private static void copy(File from, File to) throws Exception {
        File[] files = from.listFiles();
        if (files == null) {
            return;
        }
        to.mkdirs();
        for (File f : files) {
            if (f.getName().equals("SYSTEM_CONFIG.xml")) {
                continue; // this run's server addresses, set by App.start()
            }
            Files.copy(f.toPath(), new File(to, f.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
    }

    private static void delete(File dir) {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
    }
}
