package com.td.app;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import com.td.server.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: runs the backend stand-in and one Activity (the launcher, or -Dtd.activity=class) under
 * Robolectric, prints the texts on its screen and writes target/screenshot.png. Run by stubs/run-app.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunApp {
	@Test
	public void run() throws Exception {
		// Port 0 lets the backend pick a free port, and td.baseUrl carries it to the app.
		Backend backend = Backend.start(0);
		System.setProperty("td.baseUrl", backend.baseUrl());
		Class<? extends Activity> cls = Class.forName(System.getProperty("td.activity", "com.td.app.ui.MainActivity"))
				.asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(cls).setup().get();
		long end = System.currentTimeMillis() + 3000;
		// The main looper is idled in a loop because answers from request threads arrive as posted
		// messages while it runs.
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			SystemClock.sleep(50);
		}
		View root = activity.getWindow().getDecorView();
		System.out.println("== " + cls.getName() + "\n" + Await.texts(root));
		// The decor view is measured and laid out at exactly 480 by 800 so that drawing fills a
		// bitmap of the same size.
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File png = new File("target/screenshot.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screenshot: " + png.getAbsolutePath());
		backend.stop();
	}

}
