package com.welrolia;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.sweetzpot.stravazpot.authenticaton.model.Token;
import com.welrolia.mainfeatures.gui.MainActivity;
import com.welrolia.strava.StravaClient;
import com.welrolia.util.ActivityTypes;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import strava.server.StravaServer;

/**
 * Runs the app against the Strava server stand-in serving a data folder: the shipped sample, or
 * one that a test writes. Background work runs in place, so each step's results are there when
 * the call returns.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    protected StravaServer server;
    protected ActivityController<MainActivity> controller;

    /**
     * The app builds its cities client once per process, so every test serves on the first one's port.
     */
    private static int port;

    @Before
    public void startServer() throws Exception {
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
        server = new StravaServer(dataFolder());
        server.start(port);
        port = URI.create(server.baseUrl()).getPort();
        System.setProperty("strava.api.url", server.apiUrl());
        System.setProperty("strava.oauth.url", server.oauthUrl());
        System.setProperty("g.b.a.-14721823416204", server.baseUrl());
        prefs().edit().putInt("TERMS_VERSION", ActivityTypes.TERMS_VERSION).commit();
    }

    @After
    public void stopServer() {
        // Runs what the test left queued (such as the click handlers' re-enabling) before teardown.
        idle();
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        server.stop();
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
        billing.Purchases.setPremium(false);
    }

    /**
     * The folder the server serves; tests override it to serve activities they write.
     */
    protected File dataFolder() throws Exception {
        return new File("stubs/server/data");
    }

    protected File writeData(String activitiesJson) throws Exception {
        File data = folder.newFolder("data");
        Files.write(new File(data, "activities.json").toPath(), activitiesJson.getBytes(StandardCharsets.UTF_8));
        return data;
    }

    protected static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("SHARED_PREF_FILE_NAME", Context.MODE_PRIVATE);
    }

    /**
     * Signs in with a token and opens the map screen, which loads the server's activities.
     */
    protected MainActivity startMapScreen() {
        StravaClient.authenticate(new Token("token"));
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        return controller.get();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected GoogleMap map() {
        AtomicReference<GoogleMap> map = new AtomicReference<>();
        MapView view = controller.get().findViewById(R.id.maps_fragment_mapview);
        view.getMapAsync(map::set);
        idle();
        return map.get();
    }
}
