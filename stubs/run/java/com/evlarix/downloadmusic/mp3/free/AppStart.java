// The start: does the host's part that Android would do for the app under Robolectric. It launches
// the manifest's launcher activity against StubServer, runs the background work and the looper,
// starts each app activity the app asks for, and prints what each screen shows (a PNG of each goes
// to target/screens). Run it with: mvn test -Dtest=AppStart
package com.evlarix.downloadmusic.mp3.free;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {
    static PausedExecutorService background;

    /** Creates the activity an intent names, pointed at the stub, and runs it until it is still. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T launch(Intent intent, StubServer stub) throws Exception {
        background = new PausedExecutorService();
        // Unlike Android, where AsyncTasks run on their own threads, background work here waits in
        // a paused executor and runs only inside settle.
        ShadowPausedAsyncTask.overrideExecutor(background);
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        T activity = controller.get();
        if (activity instanceof lasTigerSplash)
            ReflectionHelpers.setField(activity, "url", stub.base + "config");
        // The app's site addresses are replaced with the stub's before onCreate, so every fetch in
        // these runs reaches StubServer instead of the real services.
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).searchURL = stub.base + "results?search_query=";
            ((MainActivity) activity).watchURL = stub.base + "watch?v=";
            ((MainActivity) activity).convertURL = stub.base + "convert?id=";
        }
        controller.setup();
        settle();
        return activity;
    }

    /** Runs the app's background work and the main looper until neither has anything left. */
    static void settle() {
        do {
            shadowOf(Looper.getMainLooper()).idle();
        } while (background.runAll() > 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void start() throws Exception {
        StubServer stub = new StubServer();
        String app = RuntimeEnvironment.getApplication().getPackageName();
        Activity screen = launch(RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(app), stub);
        for (int n = 1; screen != null; n++) {
            System.out.println("\n=== Screen " + n + ": " + screen.getClass().getSimpleName() + " ===");
            View decor = screen.getWindow().getDecorView();
            print(decor);
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            File png = new File("target/screens/" + n + "-" + screen.getClass().getSimpleName() + ".png");
            png.getParentFile().mkdirs();
            FileOutputStream out = new FileOutputStream(png);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            System.out.println("(picture: " + png + ")");

            Activity next = null;
            Intent asked;
            while ((asked = shadowOf(screen).getNextStartedActivity()) != null) {
                // Intents for other apps are only printed here; Android would hand them to another
                // app.
                if (asked.getComponent() != null && asked.getComponent().getPackageName().equals(app))
                    next = launch(asked, stub);
                else
                    System.out.println("The app asks Android to open: " + asked.getData());
            }
            screen = next;
        }
        stub.stop();
    }

    private static void print(View view) {
        if (!view.isShown())
            return;
        if (view instanceof EditText)
            System.out.println("[field] " + ((EditText) view).getText() + " (" + ((EditText) view).getHint() + ")");
        else if (view instanceof Button)
            System.out.println("[button] " + ((Button) view).getText());
        else if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            System.out.println(((TextView) view).getText());
        else if (view instanceof ImageButton)
            System.out.println("[image button] " + view.getContentDescription());
        else if (view instanceof ImageView && ((ImageView) view).getDrawable() != null)
            System.out.println("[image]");
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                print(((ViewGroup) view).getChildAt(i));
    }
}
