package com.bravarex.ipc.employeeapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowListPopupWindow;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

/** Drives the app as a user would: launches it, follows the screens it opens, waits for its tasks. */
public final class AppDriver {

    /** Background tasks wait here until the main looper has had a frame, as network replies do on a device. */
    private static final List<Runnable> pendingTasks = new ArrayList<>();
    private static final ExecutorService background = Executors.newCachedThreadPool();
    private static final AtomicInteger runningTasks = new AtomicInteger();

    private AppDriver() {
    }

    /**
     * Lets time pass on the main looper (frames are drawn, delayed messages run) and background
     * tasks finish, until the condition holds (10 s at most).
     */
    public static boolean waitFor(BooleanSupplier condition) {
        return waitFor(condition, 10_000);
    }

    public static boolean waitFor(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            synchronized (pendingTasks) {
                for (Runnable task : pendingTasks) {
                    runningTasks.incrementAndGet();
                    background.execute(() -> {
                        try {
                            task.run();
                        } finally {
                            runningTasks.decrementAndGet();
                        }
                    });
                }
                pendingTasks.clear();
            }
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Lets every background task the test started finish, so that none reaches the next test. */
    public static void settle() {
        waitFor(() -> {
            synchronized (pendingTasks) {
                return pendingTasks.isEmpty() && runningTasks.get() == 0 && shadowOf(Looper.getMainLooper()).isIdle();
            }
        });
    }

    /**
     * Starts the stand-in server and the activity that the manifest names as launcher, on a device
     * that has an id as real ones do.
     */
    public static Activity launch() {
        StandInServer.start();
        StandInServer.requests.clear();
        synchronized (pendingTasks) {
            pendingTasks.clear();
        }
        ShadowPausedAsyncTask.overrideExecutor(task -> {
            synchronized (pendingTasks) {
                pendingTasks.add(task);
            }
        });
        Context context = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "5f2a9c1e7b3d4a60");
        return start(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
    }

    /** Creates, starts and resumes the activity that the intent names. */
    @SuppressWarnings("unchecked")
    public static Activity start(Intent intent) {
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Waits until the activity starts another one, and brings that one up. */
    public static Activity next(Activity from) {
        Intent intent = nextIntent(from);
        if (intent == null) {
            throw new AssertionError(from.getClass().getSimpleName() + " opened no screen");
        }
        return start(intent);
    }

    /** The next intent the activity starts, waiting for it; null when none comes. */
    public static Intent nextIntent(Activity from) {
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        return started[0];
    }

    /** Launches the app and signs in from the sign-in form; returns the dashboard. */
    public static Activity signIn(String user, String password) {
        Activity login = next(launch());
        type(login, R.id.Staff_ID, user);
        type(login, R.id.Staff_PW, password);
        login.findViewById(R.id.sign_in_button).performClick();
        return next(login);
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Taps the dashboard tile with this label, scrolled into sight. */
    public static void tapTile(Activity main, String label) {
        RecyclerView tiles = main.findViewById(R.id.recyclerView);
        List<String> labels = allItems(tiles, R.id.name);
        if (!labels.contains(label)) {
            throw new AssertionError("No tile " + label + " in " + labels);
        }
        item(tiles, labels.indexOf(label)).performClick();
    }

    /** The row views of a list, once it has laid out its current data. */
    public static List<View> rows(RecyclerView list) {
        waitFor(() -> !list.isLayoutRequested() && !list.hasPendingAdapterUpdates() && list.getChildCount() > 0);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    /** The text that each row of the list currently shows in its view with this id. */
    public static List<String> column(ViewGroup list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    /** The texts of the shown text views under the view, in layout order. */
    public static List<String> shownTexts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** Takes the device off the network. */
    public static void goOffline() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
    }

    /** The calls the stand-in server answered at this path. */
    public static List<StandInServer.Request> calls(String path) {
        List<StandInServer.Request> calls = new ArrayList<>();
        synchronized (StandInServer.requests) {
            for (StandInServer.Request request : StandInServer.requests) {
                if (request.path.equals(path)) {
                    calls.add(request);
                }
            }
        }
        return calls;
    }

    /** The row view of the list's item at this position, scrolled into sight. */
    public static View item(RecyclerView list, int position) {
        list.scrollToPosition(position);
        waitFor(() -> !list.isLayoutRequested() && !list.hasPendingAdapterUpdates()
                && list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The text that every item of the list shows in its view with this id, scrolling through it. */
    public static List<String> allItems(RecyclerView list, int id) {
        rows(list);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            texts.add(((TextView) item(list, i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    /** Opens the picker's drop-down and taps the item that shows this text. */
    public static void choose(AutoCompleteTextView picker, String text) {
        picker.showDropDown();
        waitFor(() -> true);
        ListView items = ShadowListPopupWindow.getLatestListPopupWindow().getListView();
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (items.getAdapter().getItem(i).toString().equals(text)) {
                shadowOf(items).performItemClick(i);
                return;
            }
        }
        throw new AssertionError("No item " + text + " in " + picker);
    }
}
