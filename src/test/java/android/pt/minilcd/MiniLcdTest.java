/*
 * These tests drive MiniLcd under Robolectric, where the Cminilcd shadow records the screen as
 * RGB565 pixels and keeps a list of the strings shown, and they check both the return codes and
 * that recorded state. The module is opened before each test and closed after it, and the default
 * locale is put back afterwards. MiniLcdShadowProvider clears the shadow's static screen, flash
 * and strings between tests. The helpers build bitmaps with distinct pixels, save them as PNG
 * files in a temporary folder, load the picture.png resource, and compare a region of the screen
 * with a bitmap converted to RGB565.
 */
package android.pt.minilcd;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import minilcd7003.ShadowCminilcd;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MiniLcdTest
{
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	MiniLcd lcd = new MiniLcd();
	/**
	 * The locale test changes the process-wide default, so it is saved here and restored in
	 * closeModule; otherwise later tests would run under the last locale set.
	 */
	Locale locale = Locale.getDefault();

	@Before
	public void openModule()
	{
		// This passes for every test because the shadow's reset clears its static open flag
		// between tests.
		assertEquals(0, lcd.open());
	}

	@After
	public void closeModule()
	{
		lcd.close();
		Locale.setDefault(locale);
	}

	@Test
	public void openAndClose()
	{
		MiniLcd second = new MiniLcd();
		// The shadow keeps one open flag for the whole process, so a second instance's open sees
		// the module as taken and gets -1.
		assertEquals(-1, second.open());
		assertEquals(-1, second.fullScreen(Color.RED));
		assertEquals(0, lcd.close());
		// Closing twice must still give 0, because the shadow's close only clears the flag.
		assertEquals(0, lcd.close());
		assertEquals(-1, lcd.fullScreen(Color.RED));
		assertEquals(-1, lcd.setFontSize(2));
	}

	@Test
	public void fullScreenWithColor()
	{
		// Each pair is an Android colour and the RGB565 value expected on screen. For example,
		// GRAY is 0x888888, giving 136>>3=17, 136>>2=34 and 17, which combine to
		// 0x8800|0x0440|0x11 = 0x8C51.
		int[][] colours = {{Color.RED, 0xF800}, {Color.GREEN, 0x07E0}, {Color.BLUE, 0x001F},
				{Color.WHITE, 0xFFFF}, {Color.BLACK, 0x0000}, {Color.DKGRAY, 0x4228},
				{Color.GRAY, 0x8C51}, {Color.LTGRAY, 0xCE79}, {Color.YELLOW, 0xFFE0}};
		for (int[] colour : colours)
		{
			assertEquals(0, lcd.fullScreen(colour[0]));
			// Checking two opposite corners shows that the whole screen was filled.
			assertEquals(colour[1], ShadowCminilcd.pixel(0, 0));
			assertEquals(colour[1], ShadowCminilcd.pixel(479, 319));
		}
		// CYAN is not in the table above, and 0x80FF0000 is red with half alpha, so both are
		// expected to be refused with -3.
		assertEquals(-3, lcd.fullScreen(Color.CYAN));
		assertEquals(-3, lcd.fullScreen(0x80FF0000));
	}

	@Test
	public void fullScreenWithComponents()
	{
		assertEquals(0, lcd.fullScreen(255, 128, 64));
		// 255>>3=31 gives 0xF800, 128>>2=32 gives 0x0400 and 64>>3=8 gives 0x08, so the expected
		// value is 0xFC08.
		assertEquals(0xFC08, ShadowCminilcd.pixel(240, 160));
		assertEquals(-3, lcd.fullScreen(256, 0, 0));
	}

	@Test
	public void displayStringInTheLocalesEncoding()
	{
		assertEquals(0, lcd.displayString(10, 20, Color.RED, Color.WHITE, "Hello"));
		// The shadow decodes language 48 as EUC-KR, 49 to 51 as GBK, and any other language as
		// UTF-16BE. The text therefore only comes back intact if the bytes are encoded for the
		// language that the locale chose.
		Locale.setDefault(Locale.SIMPLIFIED_CHINESE);
		assertEquals(0, lcd.displayString(0, 0, Color.BLUE, Color.BLACK, "你好"));
		Locale.setDefault(Locale.KOREA);
		assertEquals(0, lcd.displayString(0, 0, Color.BLUE, Color.BLACK, "안녕"));
		Locale.setDefault(new Locale("sl", "SI"));
		assertEquals(0, lcd.displayString(0, 0, Color.BLUE, Color.BLACK, "Živjo"));
		assertEquals(Arrays.asList(
				"\"Hello\" at 10,20 colour 0xF800 on 0xFFFF, language 13, font size 0",
				"\"你好\" at 0,0 colour 0x001F on 0x0000, language 49, font size 0",
				"\"안녕\" at 0,0 colour 0x001F on 0x0000, language 48, font size 0",
				"\"Živjo\" at 0,0 colour 0x001F on 0x0000, language 30, font size 0"),
				ShadowCminilcd.shownStrings());
		// An x of 481 lies past the 480-pixel width.
		assertEquals(-3, lcd.displayString(481, 0, Color.RED, Color.WHITE, "Hello"));
	}

	@Test
	public void displayPicture() throws Exception
	{
		Bitmap pic = picture(20, 10, 1);
		assertEquals(0, lcd.displayPicture(5, 7, pic));
		assertShownAt(pic, 5, 7);
		assertEquals(0, lcd.displayPictureByAbsolutePath(200, 100, save(pic)));
		assertShownAt(pic, 200, 100);
		assertEquals(0, lcd.displayPictureByRelativePath(100, 50, "picture.png"));
		assertShownAt(resource(), 100, 50);

		assertEquals(-3, lcd.displayPicture(0, 0, null));
		assertEquals(-3, lcd.displayPictureByAbsolutePath(0, 0, folder.getRoot() + "/missing.png"));
		assertEquals(-3, lcd.displayPictureByRelativePath(0, 0, "missing.png"));
		// A width of 481 is expected to be refused, even though the shadow's draw would clip it.
		assertEquals(-3, lcd.displayPicture(0, 0, picture(481, 1, 1)));
	}

	@Test
	public void downloadAndDisplayFromFlash() throws Exception
	{
		// 20 x 10 pixels are 400 bytes: a full packet and a short one.
		Bitmap boot = picture(20, 10, 1);
		// Seed 2 makes these pixels differ from boot's, so assertShownAt can tell which slot was
		// drawn.
		Bitmap user = picture(20, 10, 2);
		assertEquals(0, lcd.downloadBootPicture(boot, 1));
		assertEquals(0, lcd.downloadUserPicture(user, 1));
		assertEquals(0, lcd.downloadBootPictureByAbsolutePath(save(user), 2));
		assertEquals(0, lcd.downloadUserPictureByAbsolutePath(save(boot), 2));
		assertEquals(0, lcd.downloadBootPictureByRelativePath("picture.png", 3));
		assertEquals(0, lcd.downloadUserPictureByRelativePath("picture.png", 3));

		// The flash keeps its pictures across close and open.
		lcd.close();
		assertEquals(0, lcd.open());
		assertEquals(0, lcd.displayBootPictureFromFlash(1, 0, 0));
		assertShownAt(boot, 0, 0);
		assertEquals(0, lcd.displayUserPictureFromFlash(1, 0, 0));
		assertShownAt(user, 0, 0);
		assertEquals(0, lcd.displayBootPictureFromFlash(2, 30, 0));
		assertShownAt(user, 30, 0);
		assertEquals(0, lcd.displayUserPictureFromFlash(2, 60, 0));
		assertShownAt(boot, 60, 0);
		assertEquals(0, lcd.displayBootPictureFromFlash(3, 90, 0));
		assertShownAt(resource(), 90, 0);
		assertEquals(0, lcd.displayUserPictureFromFlash(3, 470, 315));
		// At 470,315 only 10 x 5 pixels fit on the screen, and the shadow clips the rest, so only
		// that top-left crop is compared.
		assertShownAt(Bitmap.createBitmap(resource(), 0, 0, 10, 5), 470, 315);

		assertEquals(-3, lcd.downloadBootPicture(boot, 0));
		assertEquals(-3, lcd.downloadBootPicture(boot, 11));
		assertEquals(-3, lcd.downloadUserPicture(boot, 0));
		assertEquals(-3, lcd.downloadUserPicture(boot, 39));
		assertEquals(-3, lcd.downloadBootPictureByAbsolutePath(folder.getRoot() + "/missing.png", 1));
		assertEquals(-3, lcd.displayBootPictureFromFlash(11, 0, 0));
		assertEquals(-3, lcd.displayUserPictureFromFlash(39, 0, 0));
	}

	@Test
	public void erasePictures()
	{
		Bitmap pic = picture(20, 10, 1);
		assertEquals(0, lcd.downloadBootPicture(pic, 10));
		assertEquals(0, lcd.downloadUserPicture(pic, 38));
		assertEquals(0, lcd.eraseBootPicture(10));
		// An erased slot is empty, which the shadow's display reports as -2. Erasing boot 10
		// leaves user 38 in place.
		assertEquals(-2, lcd.displayBootPictureFromFlash(10, 0, 0));
		assertEquals(0, lcd.displayUserPictureFromFlash(38, 0, 0));
		assertEquals(0, lcd.eraseUserPicture(38));
		assertEquals(-2, lcd.displayUserPictureFromFlash(38, 0, 0));
		assertEquals(-3, lcd.eraseBootPicture(11));
		assertEquals(-3, lcd.eraseUserPicture(39));
	}

	@Test
	public void setFontSize()
	{
		assertEquals(0, lcd.setFontSize(1));
		assertEquals(0, lcd.setFontSize(8));
		assertEquals(0, lcd.displayString(0, 0, Color.BLACK, Color.WHITE, "A"));
		assertEquals(-3, lcd.setFontSize(0));
		assertEquals(-3, lcd.setFontSize(9));
		List<String> shown = ShadowCminilcd.shownStrings();
		// The string was shown after setFontSize(8), so 8 is recorded with it.
		assertEquals("\"A\" at 0,0 colour 0x0000 on 0xFFFF, language 13, font size 8", shown.get(0));
	}

	/* A picture whose every pixel differs from its neighbours and from those of another seed. */
	static Bitmap picture(int width, int height, int seed)
	{
		int[] pixels = new int[width * height];
		for (int i = 0; i < pixels.length; i++)
		{
			// For example, i=1 with seed 1 gives rgb(7, 3, 254). The colours vary with both i and
			// seed.
			pixels[i] = Color.rgb(i * 7 * seed % 256, i * 3 % 256, 255 - i * seed % 256);
		}
		return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
	}

	static Bitmap resource()
	{
		return BitmapFactory.decodeStream(MiniLcd.class.getResourceAsStream("picture.png"));
	}

	String save(Bitmap pic) throws Exception
	{
		File file = folder.newFile();
		try (FileOutputStream out = new FileOutputStream(file))
		{
			// PNG is lossless, so the saved file decodes to the same pixels.
			pic.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file.getPath();
	}

	/* Checks that the screen shows pic with its top left at x, y, as RGB565. */
	static void assertShownAt(Bitmap pic, int x, int y)
	{
		for (int i = 0; i < pic.getHeight(); i++)
		{
			for (int j = 0; j < pic.getWidth(); j++)
			{
				int argb = pic.getPixel(j, i);
				// This keeps the top 5, 6 and 5 bits, so white (255,255,255) becomes 31, 63 and
				// 31, which is 0xFFFF.
				int expected = ((Color.red(argb) >> 3) << 11) | ((Color.green(argb) >> 2) << 5) | (Color.blue(argb) >> 3);
				assertEquals("pixel " + j + "," + i, expected, ShadowCminilcd.pixel(x + j, y + i));
			}
		}
	}
}
