/*
 * Produces a screenshot rather than checking anything. It serves stubs/server on port 8080, the
 * port in Constant.BASE_URL's default, so the app needs no override. After a fixed wait, the decor
 * view is drawn into a bitmap and saved as a PNG.
 */
package com.dratarel.karatetechnique;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.dratarel.karatetechnique.activity.MainActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import server.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: runs the launcher activity under Robolectric against stubs/server on port 8080 and
 * writes the screen to target/screen.png. Run with: mvn test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        HttpServer server = StubServer.start(new File("stubs/server"), 8080);
        View screen = Robolectric.buildActivity(MainActivity.class).setup().get().getWindow().getDecorView();
        // 200 rounds of 10 ms sleep and 20 ms looper time give about 2 s real and 4 s looper time.
        // There is no condition, so a slower load is captured as it stands.
        for (int i = 0; i < 200; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        // The bitmap matches the laid-out decor view's size; native graphics mode makes draw()
        // render real pixels.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // try-with-resources closes the stream even if compress throws.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // A delay of 0 frees port 8080 at once.
        server.stop(0);
    }
}
