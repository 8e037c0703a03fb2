package com.dradavik.foxbrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Test helper: runs the app the way it joins its pages, from the launcher on. */
final class AppFlow {

    /** Starts the app the launcher's way (SplashActivity, countdown, permission granted) and returns HomePage. */
    static HomePage start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Goes through the manifest's launcher entry rather than naming SplashActivity, so the
        // assert after it checks the manifest.
        Class<?> launcher = Class.forName(launch.getComponent().getClassName());
        Activity splash = Robolectric.buildActivity(launcher.asSubclass(Activity.class), launch).setup().get();
        assertEquals(SplashActivity.class, splash.getClass());
        assertTrue(texts(splash).contains("Copyright Samplecraft． All rights reserved ."));

        // Moves the main looper's clock 4 seconds, through the splash countdown, which then
        // requests permissions.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertEquals(1, shadowOf(splash).getLastRequestedPermission().requestCode);
        // One result per requested permission, both granted, under the request code 1 checked
        // above.
        splash.onRequestPermissionsResult(1, shadowOf(splash).getLastRequestedPermission().requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertTrue(splash.isFinishing());
        return next(splash, HomePage.class);
    }

    /** The page that {@code from} started last, created and shown. */
    static <T extends Activity> T next(Activity from, Class<T> expected) {
        // Each call consumes one started intent; with none left it returns null and the assert
        // fails.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no page was started", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** Clicks a view and runs what the click posted. */
    static void click(View view) {
        // performClick is false when the view has no click listener, so tapping an inert view
        // fails the test.
        assertTrue(view.performClick());
        idle();
    }

    static void idle() {
        // Runs only tasks already due on the main looper; delayed ones need idleMainLooper with a
        // duration.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lays a view tree (a page's decor view, or a list) out on a 1080x1920 screen. */
    static void layout(View view) {
        // EXACTLY forces the root to the full 1080x1920 size, whatever it asks for.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    /** Asserts that a laid-out view shows inside the 1080x1920 screen with a height above zero, its parents' clips applied. */
    static void assertOnScreen(View view) {
        Rect shown = new Rect();
        // getGlobalVisibleRect is false for a fully clipped view, and contains rejects one running
        // past the screen edges.
        assertTrue(view + " not on screen", view.getGlobalVisibleRect(shown) && shown.height() > 0
                && new Rect(0, 0, 1080, 1920).contains(shown));
    }

    /** The list row holding this view. */
    static View row(View view) {
        // Climbs to the child directly under the AdapterView. A view in no list runs past the root
        // and throws.
        while (!(view.getParent() instanceof AdapterView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** Taps the list row showing this text, the way the list reports a tap, then lays the page out again. */
    static void tapRow(Activity page, String text) {
        View row = row(find(page, text));
        AdapterView<?> list = (AdapterView<?>) row.getParent();
        int position = list.getPositionForView(row);
        // Uses the list's own item-click path with the row's real position and id, so the page's
        // item listener runs. It returns false when none is set.
        assertTrue(list.performItemClick(row, position, list.getItemIdAtPosition(position)));
        idle();
        // A row tap can open dialogs or change the list, so the page is laid out again for later
        // finds.
        layout(page.getWindow().getDecorView());
    }

    /** The visible texts of a page, its dialogs and tips included. */
    static List<String> texts(Activity page) {
        List<String> out = new ArrayList<>();
        collect(page.getWindow().getDecorView(), out);
        return out;
    }

    /** The visible TextView (or button) of a page showing exactly this text. */
    static TextView find(Activity page, String text) {
        List<TextView> found = new ArrayList<>();
        views(page.getWindow().getDecorView(), text, found);
        // When several views show the text, the first in depth-first order wins.
        assertTrue("no view shows " + text + " in " + texts(page), !found.isEmpty());
        return found.get(0);
    }

    private static void views(View view, String text, List<TextView> out) {
        // A view that is not VISIBLE hides its whole subtree from the search.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            out.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                views(((ViewGroup) view).getChildAt(i), text, out);
            }
        }
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
