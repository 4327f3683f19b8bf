/*
 * Declares native methods from the library loaded below, covering opening and closing a display
 * module, storing, showing and wiping pictures in its flash, and drawing fills, text, rectangles,
 * lines and raw picture data.
 */
package android.pt;

public class Cminilcd
{
	//加载本地库
	static
	{
		// A failed load is only printed, so the class still loads, but any later native call then
		// throws UnsatisfiedLinkError.
		try
		{
			System.loadLibrary("minilcd7003");
		}
		catch (Throwable e)
		{
			e.printStackTrace();
		}
	}
	
	public native int open();
	public native int close();

	/**
	 * Picture download takes three calls: this header, then numbered body packets, then the tail
	 * with a checksum.
	 */
	public native int downloadPictureHeader(int pic_index, int pack_cnt, int pic_len, int w, int h);
	public native int downloadPictureBody(int pack_no, byte[] data, int len);
	public native int downloadPictureTail(int chksum);
	public native int displayPictureFromFlash(int pic_index, int x, int y);
	public native int wipePictureFromFlash(int pic_index);
	public native int wipeAllPictureFromFlash();
	public native int fullScreen(int clr);
	public native int fullScreenByRGB(int clr);
	public native int displayString(int x, int y, int fontclr, int bkclr, byte[] word, int len);
	public native int fillRectangle(int left_x, int left_y, int right_x, int right_y, int fillClr);
	public native int displayPicture(int x, int y, int width, int height, byte[] pic_dat, int len);
    public native int drawLine(int left_x, int left_y, int right_x, int right_y, int lineClr);
    public native int setLangage(int language);
	public native int setTime(int time);
	public native int setFontSize(int fontSize);
}
