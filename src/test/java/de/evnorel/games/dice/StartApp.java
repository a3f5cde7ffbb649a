/*
 * Renders DiceRoller's start screen with native graphics and writes it to a PNG file. It binds the
 * billing intent, builds the activity, then measures and lays out the window's decor view at
 * exactly 480x800. The view is drawn into a bitmap of the same size and compressed to
 * target/start-screen.png.
 */
package de.evnorel.games.dice;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: runs DiceRoller on Robolectric's device and saves a picture of its window.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp
{
	@Test
	public void start() throws Exception
	{
		Store.register();
		DiceRoller activity = Robolectric.buildActivity(DiceRoller.class).setup().get();
		View window = activity.getWindow().getDecorView();
		// EXACTLY specs fix the window at 480x800, whatever its content asks for.
		window.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		window.layout(0, 0, 480, 800);
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		window.draw(new Canvas(bitmap));
		// The path is resolved against the working directory; if the target folder is missing,
		// FileOutputStream throws and the test fails.
		File file = new File("target/start-screen.png").getAbsoluteFile();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Dice screen saved to " + file);
	}
}
