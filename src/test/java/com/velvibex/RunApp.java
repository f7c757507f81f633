/*
 * Runs the app from the launcher activity against the stub server and leaves a printed trace of
 * where it ends. After the start it follows each activity opened by an explicit intent, then
 * clicks the views whose id names are listed in the run.click property and follows again after
 * every click. Last it prints the texts of the visible views and draws the window into a PNG.
 */
package com.velvibex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velvibex.main.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Not a test: the README's run command. Starts the server stand-in and the launcher activity,
 * follows the activities it opens, clicks the views named in -Drun.click (ids, comma separated),
 * then prints the visible texts and saves a screenshot to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RunApp {

    /**
     * Reads one system property; without run.click it only follows the start and reports the first
     * screen it reaches.
     */
    @Test
    public void run() throws Exception {
        TestSupport.startServer();
        Activity activity = follow(Robolectric.buildActivity(SplashActivity.class).setup().get());
        // An empty property splits into a single empty name, and the check below skips that name.
        for (String id : System.getProperty("run.click", "").split(",")) {
            if (id.isEmpty())
                continue;
            // Looks the id up by name on the screen reached so far; a name not found there is
            // printed as not on this screen and is not clicked.
            View view = activity.findViewById(activity.getResources().getIdentifier(id.trim(), "id", activity.getPackageName()));
            System.out.println("click " + id + (view == null ? ": not on this screen" : ""));
            if (view != null)
                view.performClick();
            TestSupport.waitUntil(() -> true);
            // Waits, pauses for a second of real time and waits again before following, so that
            // work the click began can start its next activity.
            Thread.sleep(1000);
            TestSupport.waitUntil(() -> true);
            activity = follow(activity);
        }
        View root = activity.getWindow().getDecorView().getRootView();
        System.out.println("screen: " + activity.getClass().getSimpleName());
        printTexts(root);
        // The bitmap takes the laid-out size of the window; the qualifiers give 360 by 640 dp at
        // xhdpi, which is 720 by 1280 pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Makes the target directory if needed, so that the file can be written.
        new File("target").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/screen.png");
    }

    /** The activity that the given one started last, started in its turn, or the given one. */
    private static Activity follow(Activity activity) throws Exception {
        Intent next;
        // Stops at the first intent without a component, such as an implicit intent, as well as
        // when nothing more was started.
        while ((next = shadowOf(activity).getNextStartedActivity()) != null && next.getComponent() != null) {
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            // Builds the started activity with the very intent that started it, so it sees the
            // same extras.
            activity = Robolectric.buildActivity(type, next).setup().get();
            Thread.sleep(1000);
            TestSupport.waitUntil(() -> true);
        }
        return activity;
    }

    private static void printTexts(View view) {
        // Skips views that are not shown along with all of their children.
        if (!view.isShown())
            return;
        // Prints non-empty texts depth first, in the order of the view tree.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            System.out.println("  " + ((TextView) view).getText());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                printTexts(((ViewGroup) view).getChildAt(i));
    }
}
