package android.pt.minilcd;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.File;
import java.io.FileOutputStream;

import minilcd7003.ShadowCminilcd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Does an app's part on the Robolectric host and the module's stand-in: shows a text and a picture,
 * prints each call's result and the strings that the module shows, and writes the module's screen
 * to target/minilcd-screen.png. The system properties minilcd.text and minilcd.picture choose the
 * text and the picture file.
 */
@RunWith(RobolectricTestRunner.class)
public class MiniLcdExample
{
	@Test
	public void run() throws Exception
	{
		String text = System.getProperty("minilcd.text", "Hello");
		// Made absolute because the picture is passed to the ...ByAbsolutePath calls as it is; a
		// relative property value is resolved against the working directory.
		String picture = new File(System.getProperty("minilcd.picture", "examples/picture.png")).getAbsolutePath();
		MiniLcd lcd = new MiniLcd();

		System.out.println("open() = " + lcd.open());
		System.out.println("fullScreen(Color.WHITE) = " + lcd.fullScreen(Color.WHITE));
		System.out.println("setFontSize(2) = " + lcd.setFontSize(2));
		System.out.println("displayString(10, 10, ...) = " + lcd.displayString(10, 10, Color.BLACK, Color.WHITE, text));
		System.out.println("downloadUserPictureByAbsolutePath(" + picture + ", 1) = " + lcd.downloadUserPictureByAbsolutePath(picture, 1));
		System.out.println("displayUserPictureFromFlash(1, 20, 60) = " + lcd.displayUserPictureFromFlash(1, 20, 60));
		System.out.println("displayPictureByAbsolutePath(240, 60, " + picture + ") = " + lcd.displayPictureByAbsolutePath(240, 60, picture));
		for (String shown : ShadowCminilcd.shownStrings())
		{
			System.out.println("The module shows " + shown);
		}

		int[] pixels = new int[480 * 320];
		for (int i = 0; i < pixels.length; i++)
		{
			// Walks the screen row by row, 480 pixels to a row, which is the order createBitmap
			// expects for width 480.
			int clr = ShadowCminilcd.pixel(i % 480, i / 480);
			// Widens RGB565 to 8 bits a channel, for example 0xF800 gives red 31 * 255 / 31 = 255,
			// green 0, blue 0.
			pixels[i] = Color.rgb((clr >> 11) * 255 / 31, ((clr >> 5) & 0x3F) * 255 / 63, (clr & 0x1F) * 255 / 31);
		}
		System.out.println("close() = " + lcd.close());
		// FileOutputStream does not create the target folder, so this throws when it is missing.
		File screen = new File("target/minilcd-screen.png");
		try (FileOutputStream out = new FileOutputStream(screen))
		{
			Bitmap.createBitmap(pixels, 480, 320, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("The screen is in " + screen.getAbsolutePath());
	}
}
