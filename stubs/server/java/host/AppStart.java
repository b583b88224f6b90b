package host;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.welrolia.mainfeatures.gui.LaunchActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import strava.server.StravaServer;

/**
 * Stand-in host for the app: Robolectric plays the Android device. The Strava server stand-in is
 * started on loopback with a data folder (first argument, default stubs/server/data), the app is
 * pointed at it, its launcher activity is started as Android starts it and what the screen shows
 * is saved as a PNG (second argument, default target/screenshots/start.png).
 */
public class AppStart {

    static String screenshot = "target/screenshots/start.png";

    public static void main(String[] args) throws Exception {
        StravaServer server = new StravaServer(new File(args.length > 0 ? args[0] : "stubs/server/data"));
        server.start(0);
        System.setProperty("strava.api.url", server.apiUrl());
        System.setProperty("strava.oauth.url", server.oauthUrl());
        System.setProperty("g.b.a.-14721823416204", server.baseUrl());
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        // Robolectric's native graphics, which draw the picture, have no build for Linux on Arm
        boolean linuxArm = System.getProperty("os.name").startsWith("Linux")
                && System.getProperty("os.arch").equals("aarch64");
        System.setProperty("robolectric.graphicsMode", linuxArm ? "LEGACY" : "NATIVE");
        if (args.length > 1) {
            screenshot = args[1];
        }
        Result result = JUnitCore.runClasses(Device.class);
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        server.stop();
        System.out.println(result.wasSuccessful() ? "screen saved to " + screenshot : "start failed");
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Device {
        @Test
        public void start() throws Exception {
            try (ActivityController<LaunchActivity> controller =
                         Robolectric.buildActivity(LaunchActivity.class).setup()) {
                View decor = controller.get().getWindow().getDecorView();
                Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
                decor.draw(new Canvas(bitmap));
                File out = new File(screenshot);
                out.getParentFile().mkdirs();
                try (OutputStream os = new FileOutputStream(out)) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
                }
            }
        }
    }
}
