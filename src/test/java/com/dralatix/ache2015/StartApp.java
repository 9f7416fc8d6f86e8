/*
 * Helpers shared by the other tests, plus one test that runs the app. load executes a SQL file on
 * the database of the event built last, shownTexts collects the visible texts of a view tree, and
 * idleUntil pumps the main looper for asynchronous work.
 */
package com.dralatix.ache2015;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dralatix.conference.events.view.EventsViewPagerActivity;
import com.dralatix.quickstart.configuration.QPQuickEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app in its host here: loads the conference rows of -Ddata=FILE.sql (default: the
 * sample) into the app's database, opens the launcher screen and prints the texts it shows.
 * Run: mvn -q test -Dtest=StartApp -Ddata=FILE.sql
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    public static final String SAMPLE = "src/test/resources/sample.sql";

    /**
     * Runs the file's SQL statements on the database of the event that the app built.
     */
    public static void load(String file) throws Exception {
        // Whole comment lines are stripped before splitting, so no statement handed to execSQL
        // starts with comment text.
        String sql = new String(Files.readAllBytes(Paths.get(file)), "UTF-8").replaceAll("(?m)^--.*$", "");
        for (String statement : sql.split(";")) {
            if (statement.trim().length() > 0) {
                // Looked up with a null app id, so each statement targets whichever event was
                // built last.
                QPQuickEvent.getQPQuickEvent(null).getQPContext().getWritableDatabase().execSQL(statement);
            }
        }
    }

    /**
     * The texts of the views of that tree that are on the screen, in order.
     */
    public static String shownTexts(View view) {
        // A view that is not shown, or that has no visible area on screen, contributes nothing,
        // and neither do its children.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return "";
        }
        if (view instanceof TextView) {
            // Every TextView, buttons included, adds its text plus a newline and is not searched
            // any further.
            return ((TextView) view).getText() + "\n";
        }
        StringBuilder texts = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.append(shownTexts(((ViewGroup) view).getChildAt(i)));
        }
        return texts.toString();
    }

    /**
     * Runs the main looper until the condition holds, while work on other threads (a Filter,
     * Retrofit) posts to it; at most five seconds.
     */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // 500 rounds of 10 ms give the five seconds. On timeout it returns silently, so the
        // caller's later asserts report the failure.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            // idle runs the tasks that other threads posted in the meantime, which is when their
            // results reach the views.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void start() throws Exception {
        load(System.getProperty("data", SAMPLE));
        Activity activity = Robolectric.buildActivity(EventsViewPagerActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.print(shownTexts(activity.getWindow().getDecorView()));
    }
}
