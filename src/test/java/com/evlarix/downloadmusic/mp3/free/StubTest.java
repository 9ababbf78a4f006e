/*
 * The base of the tests: each test gets its own StubServer, changes its config reply before the
 * splash fetches it, and reaches screens by launching the intents the app started.
 */
package com.evlarix.downloadmusic.mp3.free;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Runs the app as AppStart does, against a fresh StubServer for each test. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "en-rUS")
public abstract class StubTest {
    StubServer stub;

    @Before
    public void startStub() throws Exception {
        stub = new StubServer();
    }

    @After
    public void stopStub() {
        stub.stop();
    }

    /** Sets fields of the config's "app" entry, as name, value pairs. */
    void config(Object... fieldsAndValues) throws Exception {
        // Reads the current reply, sets fields on the first element of "app" and writes it back;
        // config("dwn", "no") sets that element's "dwn" to "no". The arguments come in pairs, and
        // an odd count throws.
        JSONObject config = new JSONObject(stub.config);
        for (int i = 0; i < fieldsAndValues.length; i += 2)
            config.getJSONArray("app").getJSONObject(0).put((String) fieldsAndValues[i], fieldsAndValues[i + 1]);
        stub.config = config.toString();
    }

    lasTigerSplash startSplash() throws Exception {
        return AppStart.launch(new Intent(RuntimeEnvironment.getApplication(), lasTigerSplash.class), stub);
    }

    /** Launches the activity that the given one started last. */
    <T extends Activity> T follow(Activity from) throws Exception {
        return AppStart.launch(shadowOf(from).getNextStartedActivity(), stub);
    }

    MainActivity openMain() throws Exception {
        // Main is always reached through the splash, so the config is stored before MainActivity
        // reads it.
        return follow(startSplash());
    }

    SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("Mysharedprefences", 0);
    }
}
