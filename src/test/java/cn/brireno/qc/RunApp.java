/*
 * Drives the app under Robolectric the way a user would and prints what ends up on screen. run()
 * starts the launcher screen, then for each step finds a view by its id name on the topmost
 * window, clicks it or sets its text, and calls settle(), which pumps the main looper and opens
 * the screens the app asked for. The static field resumed, kept current by a lifecycle callback,
 * is what current(), top() and the final dump read, so each step acts on the last resumed activity
 * or a dialog over it. dump() walks the visible view tree recursively.
 */
package cn.brireno.qc;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import stub.server.StubServer;

/**
 * "Run the app": starts the MAIN/LAUNCHER activity of AndroidManifest.xml under Robolectric,
 * against the stub server, and prints what is on screen (views, ids, texts; dialogs too). Not part
 * of the normal test run (excluded in the pom):
 *   mvn -q test -Dtest=RunApp [-Drunapp.png=target/screen.png] [-Dqc.server.url=http://127.0.0.1:7001/]
 *       [-Drunapp.steps="click:btn_agree;type:etAccount=zhangsan;type:etPassword=Qc123456;click:protocolCb;click:btnLogin"]
 * Without qc.server.url it starts the stub server in-process on a free port. Each step acts on the
 * screen on top (the newest activity or dialog), then the app runs on for a few seconds; the
 * screens it starts are opened in turn.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunApp {
    /**
     * Set only when this class started the server itself, so stopServer leaves an outside server
     * alone.
     */
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // The empty default treats an unset and an empty property alike. Port 0 lets the system
        // pick a free port, and the chosen url is written back into the property for the app and
        // the printout.
        if (System.getProperty("qc.server.url", "").isEmpty()) {
            server = StubServer.start(0, java.nio.file.Paths.get("stubs/server/seed.json"), null);
            System.setProperty("qc.server.url", server.url());
        }
    }

    @AfterClass
    public static void stopServer() {
        // null when qc.server.url was given from outside.
        if (server != null) server.stop();
    }

    @Test
    public void run() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        // Registered before the launcher is built, so its first resume is caught; afterwards
        // resumed always points at the newest resumed activity.
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new android.app.Application.ActivityLifecycleCallbacks() {
            public void onActivityResumed(Activity a) { resumed = a; }
            public void onActivityCreated(Activity a, android.os.Bundle b) {}
            public void onActivityStarted(Activity a) {}
            public void onActivityPaused(Activity a) {}
            public void onActivityStopped(Activity a) {}
            public void onActivitySaveInstanceState(Activity a, android.os.Bundle b) {}
            public void onActivityDestroyed(Activity a) {}
        });
        // as a device does: the manifest's download provider started with the app, free storage
        cn.brireno.qc.ui.ServerSession.INSTANCE.device();
        // the system hands a bound service's binder to the screen that binds it (MainActivity binds BasicDataService)
        android.app.Service data = Robolectric.buildService(cn.brireno.qc.service.BasicDataService.class).create().get();
        // The binder comes from a BasicDataService that was created but never started; Robolectric
        // hands that binder to whoever calls bindService with this component.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new android.content.ComponentName(ctx, cn.brireno.qc.service.BasicDataService.class), data.onBind(new Intent()));
        // Null when the manifest declares no MAIN/LAUNCHER activity, in which case the next line
        // throws.
        Intent launch = ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        // setup() takes the activity through create, start and resume, so the lifecycle callback
        // sets resumed.
        Robolectric.buildActivity(cls, launch).setup();
        settle();
        // An unset property splits into one empty string, which isBlank skips. Example:
        // "type:etAccount=abc;click:btnLogin" runs two steps in order.
        for (String step : System.getProperty("runapp.steps", "").split(";")) {
            if (step.isBlank()) continue;
            System.out.println("=== step " + step);
            View root = top();
            // Limit 2 keeps later colons in the argument. An unknown verb does nothing, but a bare
            // "click" or "type" with no colon throws on kv[1].
            String[] kv = step.split(":", 2);
            if (kv[0].equals("click")) {
                find(root, kv[1]).performClick();
            } else if (kv[0].equals("type")) {
                // Limit 2 lets the typed text itself contain '='; a type step with no '=' throws
                // on idText[1].
                String[] idText = kv[1].split("=", 2);
                ((EditText) find(root, idText[0])).setText(idText[1]);
            }
            settle();
        }
        // The final dump reads the same topmost window the steps acted on, so a dialog still
        // showing is printed instead of the activity under it.
        View root = top();
        Activity activity = current();
        System.out.println("=== " + activity.getClass().getName() + " (server " + System.getProperty("qc.server.url") + ")");
        dump(root, "", activity.getResources());
        String png = System.getProperty("runapp.png");
        // A root that was never laid out has zero width, and Bitmap.createBitmap rejects a zero
        // width, so the screenshot is skipped.
        if (png != null && !png.isEmpty() && root.getWidth() > 0) {
            Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bmp));
            try (FileOutputStream out = new FileOutputStream(new File(png))) {
                // PNG is lossless, so the quality value 100 does not change the output.
                bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("=== screenshot: " + new File(png).getAbsolutePath());
        }
    }

    /** Lets the app run on: the main looper for a while, with real time for network calls. */
    private static void settle() throws Exception {
        // 40 rounds advance 4 s of main-looper time in 100 ms slices, plus 2 s of real sleep so
        // network calls on other threads can finish.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
            // Robolectric records the screens the app starts; open them as the system would
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                System.out.println("=== opens " + next.getComponent().getClassName());
                @SuppressWarnings("unchecked")
                Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
                // The new activity resumes and becomes the target of later steps; the earlier one
                // is not finished.
                Robolectric.buildActivity(cls, next).setup();
            }
        }
        // Runs the tasks that are due now once the loop is done.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Activity current() {
        // Thrown when no activity ever resumed, for example when the launcher failed during setup.
        if (resumed == null) throw new IllegalStateException("no screen is open");
        return resumed;
    }

    private static Activity resumed;

    /** The newest dialog's window when one shows, else the activity's window. */
    private static View top() {
        Activity activity = current();
        if (activity instanceof FragmentActivity) {
            // A showing DialogFragment wins over any plain dialog, and among fragments the first
            // one found in the manager's list that shows is used; getDialog is null before the
            // fragment creates its dialog.
            for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null
                        && ((DialogFragment) f).getDialog().isShowing()) {
                    return ((DialogFragment) f).getDialog().getWindow().getDecorView();
                }
            }
        }
        // Covers dialogs shown without a fragment, as Robolectric records the latest one shown.
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) return dialog.getWindow().getDecorView();
        return activity.getWindow().getDecorView();
    }

    private static View find(View root, String idName) {
        // getIdentifier returns 0 for an unknown id name, and findViewById searches only this
        // root's tree, so a view lying under a showing dialog is not found.
        int id = root.getResources().getIdentifier(idName, "id", RuntimeEnvironment.getApplication().getPackageName());
        View v = id == 0 ? null : root.findViewById(id);
        if (v == null) throw new IllegalArgumentException("no view #" + idName + " on the screen");
        return v;
    }

    private static void dump(View v, String indent, Resources res) {
        // An invisible or gone view is skipped along with its whole subtree.
        if (v.getVisibility() != View.VISIBLE) return;
        StringBuilder line = new StringBuilder(indent).append(v.getClass().getSimpleName());
        if (v.getId() != View.NO_ID) {
            // An id with no resource name, such as one assigned at run time, is printed in hex
            // instead.
            try { line.append(" #").append(res.getResourceEntryName(v.getId())); }
            catch (Resources.NotFoundException e) { line.append(" #").append(Integer.toHexString(v.getId())); }
        }
        // Position relative to the parent, then size; e.g. " [0,0 1080x1920]".
        line.append(" [").append(v.getLeft()).append(',').append(v.getTop()).append(' ')
            .append(v.getWidth()).append('x').append(v.getHeight()).append(']');
        if (v instanceof TextView) {
            CharSequence text = ((TextView) v).getText();
            CharSequence hint = ((TextView) v).getHint();
            line.append(" \"").append(text).append('"');
            // The hint is printed only when the text is empty, as it is what the screen shows
            // then.
            if (text.length() == 0 && hint != null) line.append(" hint \"").append(hint).append('"');
        }
        System.out.println(line);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), indent + "  ", res);
        }
    }
}
