/*
 * Stand-in for the native library minilcd7003 and the LCD module behind it, neither of which exists
 * here. It shadows android.pt.Cminilcd under Robolectric and models one module per process: a
 * 480 x 320 RGB565 screen, a flash of 48 picture slots (1-10 boot, 11-48 user) that keeps its
 * pictures across close and open, and the strings shown on it.
 */
package minilcd7003;

import android.pt.Cminilcd;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

@Implements(Cminilcd.class)
public class ShadowCminilcd
{
	static final int WIDTH = 480;
	static final int HEIGHT = 320;
	static final int SLOTS = 48;
	static final int PACKET = 256;

	/* RGB565 of fullScreen's colour codes, indexed by code; -1 marks a code the module lacks. */
	static final int[] CODE_COLOURS = {-1, 0xF800, 0x07E0, 0x001F, 0xFFFF, 0x0000, 0x4228, -1, 0x8C51, 0xCE79, 0xFFE0};

	static boolean open;
	static char[] screen = new char[WIDTH * HEIGHT];
	static Picture[] flash = new Picture[SLOTS + 1];
	static Picture download;
	static ByteArrayOutputStream downloadData;
	static int nextPacket;
	static int language;
	static int fontSize;
	static List<String> shown = new ArrayList<String>();

	static class Picture
	{
		int index, packets, width, height, length;
		byte[] data;
	}

	@Resetter
	public static void reset()
	{
		open = false;
		screen = new char[WIDTH * HEIGHT];
		flash = new Picture[SLOTS + 1];
		download = null;
		language = 0;
		fontSize = 0;
		shown = new ArrayList<String>();
	}

	/** The RGB565 value of the screen pixel at x, y. */
	public static int pixel(int x, int y)
	{
		return screen[y * WIDTH + x];
	}

	/** Each string shown so far, with its place, colours, language and font size. */
	public static List<String> shownStrings()
	{
		return shown;
	}

	@Implementation
	protected int open()
	{
		if (open) return -1;
		open = true;
		return 0;
	}

	@Implementation
	protected int close()
	{
		open = false;
		return 0;
	}

	@Implementation
	protected int downloadPictureHeader(int pic_index, int pack_cnt, int pic_len, int w, int h)
	{
		if (!open) return -1;
		if (pic_index < 1 || pic_index > SLOTS || pic_len != w * h * 2) return -2;
		if (pack_cnt != (pic_len + PACKET - 1) / PACKET) return -2;
		download = new Picture();
		download.index = pic_index;
		download.packets = pack_cnt;
		download.width = w;
		download.height = h;
		download.length = pic_len;
		downloadData = new ByteArrayOutputStream();
		nextPacket = 1;
		return 0;
	}

	@Implementation
	protected int downloadPictureBody(int pack_no, byte[] data, int len)
	{
		if (!open) return -1;
		if (download == null || pack_no != nextPacket || len < 1 || len > PACKET)
		{
			download = null;
			return -2;
		}
		downloadData.write(data, 0, len);
		nextPacket++;
		return 0;
	}

	@Implementation
	protected int downloadPictureTail(int chksum)
	{
		if (!open) return -1;
		Picture picture = download;
		download = null;
		if (picture == null || nextPacket - 1 != picture.packets || downloadData.size() != picture.length) return -2;
		picture.data = downloadData.toByteArray();
		byte sum = 0;
		for (byte b : picture.data) sum += b;
		if (sum != (byte) chksum) return -2;
		flash[picture.index] = picture;
		return 0;
	}

	@Implementation
	protected int displayPictureFromFlash(int pic_index, int x, int y)
	{
		if (!open) return -1;
		if (pic_index < 1 || pic_index > SLOTS || flash[pic_index] == null) return -2;
		Picture picture = flash[pic_index];
		draw(x, y, picture.width, picture.height, picture.data);
		return 0;
	}

	@Implementation
	protected int wipePictureFromFlash(int pic_index)
	{
		if (!open) return -1;
		if (pic_index < 1 || pic_index > SLOTS) return -2;
		flash[pic_index] = null;
		return 0;
	}

	@Implementation
	protected int fullScreen(int clr)
	{
		if (!open) return -1;
		if (clr < 0 || clr >= CODE_COLOURS.length || CODE_COLOURS[clr] < 0) return -2;
		Arrays.fill(screen, (char) CODE_COLOURS[clr]);
		return 0;
	}

	@Implementation
	protected int fullScreenByRGB(int clr)
	{
		if (!open) return -1;
		Arrays.fill(screen, (char) clr);
		return 0;
	}

	@Implementation
	protected int displayString(int x, int y, int fontclr, int bkclr, byte[] word, int len)
	{
		if (!open) return -1;
		String charset = language == 48 ? "EUC-KR" : (language >= 49 && language <= 51) ? "GBK" : "UTF-16BE";
		String text = new String(word, 0, len, Charset.forName(charset));
		shown.add(String.format("\"%s\" at %d,%d colour 0x%04X on 0x%04X, language %d, font size %d",
				text, x, y, fontclr, bkclr, language, fontSize));
		return 0;
	}

	@Implementation
	protected int displayPicture(int x, int y, int width, int height, byte[] pic_dat, int len)
	{
		if (!open) return -1;
		if (len != width * height * 2) return -2;
		draw(x, y, width, height, pic_dat);
		return 0;
	}

	@Implementation
	protected int setLangage(int language)
	{
		if (!open) return -1;
		if (language < 1 || language > 52) return -2;
		ShadowCminilcd.language = language;
		return 0;
	}

	@Implementation
	protected int setFontSize(int fontSize)
	{
		if (!open) return -1;
		ShadowCminilcd.fontSize = fontSize;
		return 0;
	}

	/* Draws big-endian RGB565 pixels with their top left at x, y, clipped to the screen. */
	static void draw(int x, int y, int width, int height, byte[] data)
	{
		for (int i = 0; i < height; i++)
		{
			for (int j = 0; j < width; j++)
			{
				int sx = x + j;
				int sy = y + i;
				if (sx < 0 || sy < 0 || sx >= WIDTH || sy >= HEIGHT) continue;
				int k = 2 * (i * width + j);
				screen[sy * WIDTH + sx] = (char) (((data[k] & 0xFF) << 8) | (data[k + 1] & 0xFF));
			}
		}
	}
}
