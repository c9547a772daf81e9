/*
 * Builds MainActivity, waits on the main looper for the start button, then prints what is shown
 * and writes the drawn window to a PNG.
 */
package com.bridarix.chartbreakrquiz;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The game's start, not a test: Robolectric hosts MainActivity as Android would, the first start
 * loads the levels, and the main screen is printed and saved to target/main-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

	@Test
	public void start() throws Exception {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		// Polls up to 200 times, 50 ms apart, about 10 s, idling the main looper each time; the
		// summary below is printed whether or not the button appeared.
		for (int i = 0; i < 200 && main.startGameButton.getVisibility() != View.VISIBLE; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		System.out.println("Main screen: start button " + (main.startGameButton.isShown() ? "shown" : "hidden")
				+ ", progress bar " + (main.loadProgress.isShown() ? "shown" : "hidden")
				+ ", levels loaded: " + main.maxLevel);
		View screen = main.getWindow().getDecorView();
		// The bitmap takes the laid-out size of the decor view; native graphics mode makes the
		// canvas draw real pixels.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		// The path is relative to the working directory, so the target folder must exist there;
		// try-with-resources closes the stream after compression.
		try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: target/main-screen.png");
	}
}
