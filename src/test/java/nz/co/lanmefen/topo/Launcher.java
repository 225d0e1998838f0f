/*
 * Runs the app in Robolectric with native graphics so that screenshots hold real pixels. start
 * opens the launcher activity, then, depth-first, each activity inside the app that it starts,
 * printing and saving every screen. Afterwards it opens the drawer items named in the open
 * property on the last launched screen, which must be the main map. An item written as a>b also
 * picks b from the options menu of the first screen that a starts. The server is stopped in a
 * finally block, so it shuts down even when launching fails.
 */
package nz.co.lanmefen.topo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.view.GravityCompat;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import server.StandInServer;

/**
 * The app's start in its host, Robolectric: starts the local stand-in server, launches the
 * manifest's launcher activity, follows the activities each started activity starts, and for
 * each screen prints its title and visible text and saves a screenshot under target/screens/.
 * -Dopen=a,b names drawer items of the main map to open (their titles, as the drawer shows them).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = TaskStackShadow.class)
public class Launcher {

    @Test
    public void start() throws Exception {
        StandInServer.start();
        // on a device the work library's startup provider does this as the app starts
        if (androidx.work.impl.WorkManagerImpl.getInstance() == null) {
            androidx.work.WorkManager.initialize(RuntimeEnvironment.getApplication(), new androidx.work.Configuration.Builder().build());
        }
        try {
            List<Activity> screens = launch();
            // With open unset, the split yields one empty item, which the check below skips.
            String open = System.getProperty("open", "");
            // The last screen followed is taken as the main map; openDrawerItem casts it to
            // MainActivity_.
            Activity main = screens.get(screens.size() - 1);
            for (String item : open.split(",")) {
                String[] path = item.split(">");
                if (!item.isEmpty()) openDrawerItem(main, path[0].trim(), path.length > 1 ? path[1].trim() : null);
            }
        } finally {
            StandInServer.stop();
        }
    }

    /** Launches the launcher activity and every activity started from it; returns them in order. */
    public static List<Activity> launch() throws Exception {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        // The launch intent names the manifest's launcher activity as its component.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
        List<Activity> screens = new ArrayList<>();
        follow(intent, screens);
        return screens;
    }

    static void follow(Intent intent, List<Activity> screens) throws Exception {
        // The class is loaded from the intent's component, so only explicit intents can be
        // followed.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup runs the activity through create, start and resume with the intent attached.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // a second for the screen's background loading, as a user would wait
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        screens.add(activity);
        show(activity);
        // The recursion makes the order depth-first: each screen is followed by everything it
        // starts before its siblings are reached.
        followStarted(activity, screens);
    }

    /** Follows the activities this one has started; another app's is only named. */
    static void followStarted(Activity activity, List<Activity> screens) throws Exception {
        // Each call removes the intent it returns from the shadow's queue, so the loop ends once
        // every started intent has been taken.
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
            // Implicit intents, which have no component, and activities of other packages are only
            // printed.
            if (next.getComponent() != null && next.getComponent().getPackageName().equals(activity.getPackageName())) {
                follow(next, screens);
            } else {
                System.out.println("== another app: " + next);
            }
        }
    }

    /**
     * Opens the drawer item with this title on the main map and follows what it starts; with a
     * menu title, then picks that item of the opened screen's options menu.
     */
    static void openDrawerItem(Activity screen, String title, String menuTitle) throws Exception {
        MainActivity_ main = (MainActivity_) screen;
        android.view.Menu menu = main.navigationView.getMenu();
        for (int i = 0; i < menu.size(); i++) {
            // Titles are matched ignoring case, and only the first match is opened.
            if (title.equalsIgnoreCase(String.valueOf(menu.getItem(i).getTitle()))) {
                // the screen opens once the drawer has closed, as when a user picks the item
                main.drawerLayout.openDrawer(GravityCompat.START, false);
                menu.performIdentifierAction(menu.getItem(i).getItemId(), 0);
                main.drawerLayout.closeDrawer(GravityCompat.START, false);
                shadowOf(Looper.getMainLooper()).idle();
                List<Activity> opened = new ArrayList<>();
                // Only the activities this pick started are collected, and the options-menu pick
                // goes to the first of them.
                followStarted(main, opened);
                if (menuTitle != null && !opened.isEmpty()) openMenuItem(opened.get(0), menuTitle);
                return;
            }
        }
        System.out.println("no drawer item " + title);
    }

    /**
     * Picks the options menu item with this title, or else taps the shown row with this text (a
     * setting), as a user does, and follows what it starts.
     */
    static void openMenuItem(Activity screen, String title) throws Exception {
        View root = screen.getWindow().getDecorView();
        androidx.appcompat.widget.Toolbar toolbar = (androidx.appcompat.widget.Toolbar) find(root,
                view -> view instanceof androidx.appcompat.widget.Toolbar);
        android.view.Menu menu = toolbar == null ? null : toolbar.getMenu();
        boolean picked = false;
        // The loop stops once performIdentifierAction reports that an item's action was performed.
        for (int i = 0; menu != null && i < menu.size() && !picked; i++) {
            if (title.equalsIgnoreCase(String.valueOf(menu.getItem(i).getTitle()))) {
                picked = menu.performIdentifierAction(menu.getItem(i).getItemId(), 0);
            }
        }
        // The text search runs only if no toolbar item was picked, and it matches only views
        // currently shown.
        View text = picked ? null : find(root, view -> view.isShown() && view instanceof TextView
                && title.equalsIgnoreCase(((TextView) view).getText().toString()));
        // Walks up from the matching text: a row inside an AdapterView is clicked as a list item
        // at its position; otherwise the nearest clickable ancestor is clicked.
        for (View row = text; row != null && !picked; row = row.getParent() instanceof View ? (View) row.getParent() : null) {
            if (row.getParent() instanceof android.widget.AdapterView) {
                android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) row.getParent();
                int position = list.getPositionForView(row);
                picked = list.performItemClick(row, position, list.getItemIdAtPosition(position));
            } else if (row.isClickable()) {
                picked = row.performClick();
            }
        }
        if (!picked) System.out.println("no menu item " + title);
        shadowOf(Looper.getMainLooper()).idle();
        followStarted(screen, new ArrayList<>());
    }

    /** The first view of this tree that matches. */
    static View find(View view, java.util.function.Predicate<View> match) {
        // Searches pre-order, depth-first: the view itself is tested before its children, first
        // child first.
        if (match.test(view)) return view;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), match);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Prints the screen's title and visible text and saves its screenshot. */
    static void show(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        StringBuilder text = new StringBuilder();
        collectText(root, text);
        System.out.println("== " + activity.getClass().getSimpleName() + ": " + activity.getTitle());
        System.out.println(text);
        // Each size is clamped to 1 px, because createBitmap throws on a zero width or height,
        // which a window not yet laid out would give.
        int width = Math.max(root.getWidth(), 1), height = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        // Files are named by the activity's simple class name, so a screen shown twice overwrites
        // its earlier image; the directory is relative to the working directory.
        try (FileOutputStream out = new FileOutputStream(new File(dir, activity.getClass().getSimpleName() + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    static void collectText(View view, StringBuilder text) {
        // A hidden view is skipped together with its whole subtree.
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Each non-empty text goes on its own line, indented two spaces.
            text.append("  ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectText(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
