package com.cynerio.js.gezx;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.cynerio.js.gezx.ui.main.activity.MainActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start command (see README): Robolectric plays the Android host. It creates the application
 * from the manifest, opens the launcher screen, lets the splash pass to MainActivity against the
 * service replacement, prints the texts the screen shows and writes target/start.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class StartApp extends AppTestSupport {

    @Test
    public void start() throws Exception {
        MainActivity main = startToMain();
        settle(3000);
        View screen = main.getWindow().getDecorView();
        System.out.println("== " + main.getString(R.string.app_name) + " shows: " + texts(screen));
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== picture of the screen: target/start.png; service at " + server.baseUrl());
    }
}
