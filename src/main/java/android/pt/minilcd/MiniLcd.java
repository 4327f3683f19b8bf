package android.pt.minilcd;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.pt.Cminilcd;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.Locale;

public class MiniLcd
{
	
	/**
	 * Created in open() and cleared in close(). Every device call goes through it while use is
	 * true.
	 */
	Cminilcd cminilcd = null;
	/**
	 * Set only after a successful native open. Methods that reach the device return -1 while it is
	 * false.
	 */
	boolean use = false;
	
	public static String getVersion()
	{
		return "V1.2";
	}
	
	/**
	 * Returns -1 for any negative native result. On success it returns the native value unchanged.
	 */
	public int open()
	{
		cminilcd = new Cminilcd();
		int ret = cminilcd.open();
		// A failed open leaves use false, so later calls return -1 instead of touching the device.
		if (ret<0) return -1;
		use = true;
		return ret;
	}
	
	public int close()
	{
		// Closing twice, or closing without opening, is a no-op that returns 0.
		if (false == use) return 0;
		// The native close result is ignored. The wrapper always ends in the closed state.
		cminilcd.close();
		use = false;
		cminilcd = null;
		return 0;
	}

	/*多个地方需要传输图片数据，抽象成函数接口*/
	private int downloadPicture(Bitmap pic, int index)
	{
		// Stores a bitmap in one of the 48 flash slots on the module. Slots 1 to 10 are boot
		// pictures and 11 to 48 are user pictures, since the public callers add 10 to user
		// indexes. Returns -1 if not open, -3 for a null bitmap, a bad slot or an oversized image,
		// and otherwise the first negative native result or the tail result.
		int ret = 0;// 错误返回值
		// A byte, so the sum wraps modulo 256. When passed to the tail call it is widened to int
		// with sign extension.
		byte chksum = 0;// 校验和
		
		if (false == use) return -1;
		if (pic == null) return -3;
		
		// Accepts the full combined slot range. The narrower boot and user limits are enforced by
		// the callers.
		if (index > 48 || index < 1) return -3;
		
		int width = pic.getWidth();
		int height = pic.getHeight();
		int picPixel = width * height;   // 图片的像素点数
		
        // The image may be at most 480 x 320, matching the coordinate limits used throughout this
        // class.
        if (width > 480 || height > 320) return -3;
		int[] pixels = new int[picPixel];
		// RGB565 uses two bytes per pixel. A 480 x 320 image needs 307200 bytes, held in memory
		// all at once.
		byte[] pic_dat = new byte[2 * picPixel]; // 每个像素占两个字节
		int pic_len = 0;
		
		// 1：自动将RGB888数据转换成RGB565数据
		// 2：添加校验和
		pic.getPixels(pixels, 0, width, 0, 0, width, height);
		/*  图片数据按先行后列的顺序排列 */
		for (int i = 0; i < height; ++i)
		{
			for (int j = 0; j < width; ++j)
			{
				// Pixels come row by row. The alpha byte is dropped by the masks below.
				int clr = pixels[i * width + j];
				int red = (clr & 0xFF0000) >> 16;
				int green = (clr & 0x00FF00) >> 8;
				int blue = (clr & 0x0000FF);
				// Channels are reduced from 8 bits to 5/6/5 bits. For example, 0xFF8040 gives red
				// 31, green 32, blue 8, so the packed value is 0xFC08.
				red /= 8;
				green /= 4;
				blue /= 8;
				int sent_clr = (red << 11) | (green << 5) | (blue << 0);
				// The high byte is sent first, so 0xFC08 goes out as 0xFC then 0x08. The checksum
				// covers both bytes.
				byte tmp1 = (byte) ((sent_clr >> 8) & 0xFF);// 高位在先
				chksum += tmp1;
				byte tmp2 = (byte) ((sent_clr >> 0) & 0xFF);// 低位在后
				chksum += tmp2;
				pic_dat[pic_len++] = tmp1;
				pic_dat[pic_len++] = tmp2;
			}
		}

		//分包发送图片数据
		int pack_cnt = (pic_len + 255) / 256;// 256字节一包
		// The packet count is rounded up. For example, 307200 bytes make 1200 packets, and 200
		// bytes make 1 packet.
		ret = cminilcd.downloadPictureHeader(index, pack_cnt, pic_len, width, height);
		if (ret < 0) return ret;
		int left_len = pic_len;
		int readlen = 0;
		int offset = 0;// 偏移量
		// Packet numbers start at 1 and rise by one for each body call.
		int pack_no = 1;// 包编号
		// The scratch buffer is reused. The last packet may be shorter, and only readlen bytes of
		// it count.
		byte[] tmp = new byte[256];// 中间数据缓存
		while (left_len > 0)
		{
			readlen = (left_len > 256) ? 256 : left_len;
			System.arraycopy(pic_dat, offset, tmp, 0, readlen);
			ret = cminilcd.downloadPictureBody(pack_no, tmp, readlen);
			// Stops at the first failing packet without sending the tail.
			if (ret < 0) return ret;
			offset += readlen;
			left_len -= readlen;
			pack_no += 1;
		}
		ret = cminilcd.downloadPictureTail(chksum);
		return ret; 
	}
	
	/*
	 *<br>函数功能：下载开机动画图片
	 *<br>函数参数：
	 *<br>        //pic，图片的数据，不能为null, 最优尺寸等于屏幕大小
	 *<br>        //pic, the picture instance, it must not be null, the optimum size is the LCD screen size
	 *<br>        //index, 图片的索引, 取值范围【1，10】
	 *<br>        //index, point the picture location in the flash, range from 1 to 10
     *<br>返回值：整数
     *<br>return : 0 success, other error
	 */
    public int downloadBootPicture(Bitmap pic, int index)
    {
    	// Boot slots map directly to flash slots 1 to 10.
    	if (index>10 || index<1) return -3; 
    	int ret = downloadPicture(pic, index);
    	return ret;
    }
    
    /*
	 *<br>函数功能：下载自定义图片
	 *<br>函数参数：
	 *<br>	//pic，图片的数据，不能为null, 最优尺寸等于屏幕大小
	 *<br>	//pic, the picture instance, it must not be null, the optimum size is the LCD screen size
	 *<br>	//index, 图片的索引, 取值范围【1，38】
	 *<br>	//index, point the picture location in the flash, range from 1 to 38
     *<br>返回值：整数
     *<br>return : 0 success, other error
	 */
    public int downloadUserPicture(Bitmap pic, int index)
    {
    	// User index 1 to 38 is stored in flash slot index+10, which is 11 to 48.
    	if (index<1 || index>38) return -3;
    	int ret = downloadPicture(pic, index+10);
    	return ret;
    }
    
    /**
     * Decodes a picture resource found relative to this class and closes its stream. A missing
     * resource or a failed decode gives null.
     */
    private Bitmap decodeResource(String relativePath)
    {
    	Bitmap photo = null;
    	try (InputStream is = getClass().getResourceAsStream(relativePath))
    	{
    		photo = BitmapFactory.decodeStream(is);
    	}
    	catch (IOException e)
    	{
    		e.printStackTrace();
    	}
    	return photo;
    }
    
    /*
     *<br>函数功能：从相对路径加载图片，并下载到液晶模组的开机动画区域
     *<br>函数参数：
     *<br>	//relativePath，图片在apk中保存的相对路径，不能为空(null)
     *<br>	//relativePath, the relative path in the APK, must not be null
     *<br>	//index, 图片的索引, 取值范围【1，10】
     *<br>	//index, point the picture location in the flash, range from 1 to 10
     *<br>返回值：整数
     *<br>return : 0 success, other error
     */
    public int downloadBootPictureByRelativePath(String relativePath, int index)
    {
    	// The resource is looked up relative to this class. The image is decoded before the index
    	// is checked.
    	Bitmap photo = decodeResource(relativePath);
    	
    	// A failed decode gives a null bitmap, which downloadPicture reports as -3.
    	if (index<1 || index>10) return -3; 
    	int ret = downloadPicture(photo, index);
    	return ret;
    }
    
    /*
     *<br>函数功能：从绝对路径加载图片，并下载到液晶模组的开机动画区域
     *<br>函数参数：
     *<br>	//absolutePath，图片文件的绝对路径，不能为空(null)
     *<br>	//absolutePath, the absolute path of the picture file, must not be null
     *<br>	//index, 图片的索引, 取值范围【1，10】
     *<br>	//index, point the picture location in the flash, range from 1 to 10
     *<br>返回值：整数
     *<br>return : 0 success, other error
     */
    public int downloadBootPictureByAbsolutePath(String absolutePath, int index)
    {
    	// The file is decoded before the index is checked. A null result becomes -3 in
    	// downloadPicture.
    	Bitmap photo = BitmapFactory.decodeFile(absolutePath);
    	
    	if (index<1 || index>10) return -3; 
    	int ret = downloadPicture(photo, index);
    	return ret;
    }

    /*
     *<br>函数功能：从相对路径加载图片，并下载到液晶模组的自定义图片区域
     *<br>函数参数：
     *<br>	//relativePath，图片在apk中保存的相对路径，不能为空(null)
     *<br>	//relativePath, the relative path in the APK, must not be null
     *<br>	//index, 图片的索引, 取值范围【1，38】
     *<br>	//index, point the picture location in the flash, range from 1 to 38
     *<br>返回值：整数
     *<br>return : 0 success, other error
     */
    public int downloadUserPictureByRelativePath(String relativePath, int index)
    {
    	// Same loading as the boot variant. The slot is shifted by 10 into the user area.
    	Bitmap photo = decodeResource(relativePath);
    	
    	if (index<1 || index>38) return -3;
    	int ret = downloadPicture(photo, index+10);
    	return ret;
    }
    
    /*
     *<br>函数功能：从绝对路径加载图片，并下载到液晶模组的自定义图片区域
     *<br>函数参数：
     *<br>	//absolutePath，图片文件的绝对路径，不能为空(null)
     *<br>	//absolutePath, the absolute path of the picture file, must not be null
     *<br>	//index, 图片的索引, 取值范围【1，38】
     *<br>	//index, point the picture location in the flash, range from 1 to 38
     *<br>返回值：整数
     *<br>return : 0 success, other error
     */
    public int downloadUserPictureByAbsolutePath(String absolutePath, int index)
    {
    	// A null decode result is reported as -3 by downloadPicture.
    	Bitmap photo = BitmapFactory.decodeFile(absolutePath);
    	
    	if (index<1 || index>38) return -3;
    	int ret = downloadPicture(photo, index+10);
    	return ret;
    }
    
    /*
     *<br>函数功能：将液晶模组开机动画区域内指定位置的图片显示到液晶模组内部缓存
     *<br>函数参数：
     *<br>	index：索引,取值【1，10】
     *<br>	x：图片的左上角x坐标
     *<br>	y：图片的左上角y坐标
     *<br>返回值：整数
     *<br>return : 0 success, other error
     *<br>	int index, it must be within the range from 1 to 10     
     *<br>	int x, the left-top x position of rectangle
     *<br>	int y, the left-top y position of rectangle
     */
    public int displayBootPictureFromFlash(int index, int x, int y)
    {
    	// Slot numbers match downloadBootPicture, so boot index n reads flash slot n.
    	if (false == use) return -1;
    	if (index<1 || index>10) return -3;
    	int ret = cminilcd.displayPictureFromFlash(index, x, y);   	
    	return ret;
    }
    
    
    /*
     *<br>函数功能：将液晶模组自定义图片区域内指定位置的图片显示到液晶模组内部缓存
     *<br>函数参数：
     *<br>	index：索引,取值【1，38】
     *<br>	x：图片的左上角x坐标
     *<br>	y：图片的左上角y坐标
     *<br>返回值：整数
     *<br>return : 0 success, other error
     *<br>	int index, it must be within the range from 1 to 38      
     *<br>	int x, the left-top x position of rectangle
     *<br>	int y, the left-top y position of rectangle
     */
    public int displayUserPictureFromFlash(int index, int x, int y)
    {
    	if (false == use) return -1;
    	if (index<1 || index>38) return -3;
    	// Uses the same +10 offset as downloadUserPicture, so user index n reads flash slot n+10.
    	int ret = cminilcd.displayPictureFromFlash(index+10, x, y);
    	return ret;   	
    }
 
 	 
    /*
     *<br>函数功能：全屏用指定的预定义颜色进行填充
     *<br>函数参数：
     *<br>	int clr
     *<br>            预定义颜色
     *<br>            Android中的颜色类，已经封装好了一些基本颜色
     *<br>            基于24位的RGB888格式
     *<br>            支持Android中的颜色包括
     *<br>            Color.RED
     *<br>            Color.GREEN
     *<br>            Color.BLUE
     *<br>            Color.BLACK
     *<br>            Color.WHITE
     *<br>            Color.GRAY
     *<br>            Color.LTGRAY
     *<br>            Color.DKGRAY
     *<br>            Color.YELLOW
     *<br>    返回值：整数
     *<br>    return : 0 success, other error
     *<br>	ParamFmt param, the color value
     */
    public int fullScreen(int clr)
    {
    	// Maps the listed Color constants, including the opaque alpha byte, to module color codes.
    	// Any other value, even the same RGB with a different alpha, returns -3.
    	int custom_clr = 0;
    	if (false == use) return -1;
    	if (clr == Color.RED)
            custom_clr = 1;//红色
    	else if (clr == Color.GREEN)
            custom_clr = 2;//绿色
        else if (clr == Color.BLUE)
        	custom_clr = 3;//蓝色
        else if (clr == Color.WHITE)
        	custom_clr = 4;//白色
        else if (clr == Color.BLACK)
        	custom_clr = 5;//黑色
        else if (clr == Color.YELLOW)
        	custom_clr = 10;//黄色
        else if (clr == Color.GRAY)
        	custom_clr = 8;//灰色
        else if (clr == Color.LTGRAY)
        	custom_clr = 9;//亮灰色
        else if (clr == Color.DKGRAY)
        	custom_clr = 6;//深灰色
        else
        	return -3;
    	// custom_clr holds one of the codes chosen above, never 0, because unmatched colors have
    	// already returned.
    	int ret = cminilcd.fullScreen(custom_clr);
    	return ret;
    }
    
    /*
     *<br>函数功能：全屏填充指定的颜色
     *<br>功能描述：
     *<br>	int red 红色分量，取值【0，255】
     *<br>	int green 绿色分量，取值【0，255】
     *<br>	int blue 蓝色分量，取值【0，255】
     *<br>    返回值：整数
     *<br>    return : 0 success, other error
     *<br>	ParamFmt param, the color value
     */
    public int fullScreen(int red, int green, int blue)
    {
    	// Components are packed to RGB565 here rather than passed as Color codes. For example,
    	// (255,255,255) becomes 0xFFFF.
    	if (false == use) return -1;
    	// Only the upper bound of each component is checked.
    	if (red > 255 || green > 255 || blue > 255) return -3;//检测颜色范围
    	
    	red /= 8;
		green /= 4;
		blue /= 8;
    	int sent_clr = (red << 11) | (green << 5) | (blue << 0);
    	int ret = cminilcd.fullScreenByRGB(sent_clr);
    	return ret;
    }
    
  
    /*
     *<br>函数功能:发送字符串到液晶模组对应的点上
     *<br>函数参数
     *<br>	x, 显示的X坐标
     *<br>	y, 显示的Y坐标
     *<br>	fontClr,　字符串的字体颜色
     *<br>	bkClr, 字符串字体背景颜色
     *<br>	content, 待显示的文字内容
     *<br>	执行结果:显示文字到指定的点上
     */
    public int displayString(int x, int y, int fontClr, int bkClr, String content)
    {
    	// Sets the module language from the device locale, encodes the text to match, then sends
    	// it with RGB565 colors.
    	if (false == use) return -1;
    	// The limits 480 and 320 themselves are accepted. Only larger values are rejected.
    	if (x > 480 || y > 320) return -3;//检测输入范围
    	// Codes 1 to 52 come from the exact language and country pairs below. Any other locale
    	// uses 13, the same code as en-US.
    	int lang = 13;//en-US
    	Locale locale = Locale.getDefault();
    	String language = locale.getLanguage();
    	String country = locale.getCountry();
    	
    	if (country.equals("PK") && language.equals("ur")) lang = 1;
    	else if (country.equals("EG") && language.equals("ar")) lang = 2;
    	else if (country.equals("IR") && language.equals("fa")) lang = 3;
    	else if (country.equals("ID") && language.equals("in")) lang = 4;
    	else if (country.equals("MY") && language.equals("ms")) lang = 5;
    	else if (country.equals("ES") && language.equals("ca")) lang = 6;
    	else if (country.equals("CZ") && language.equals("cs")) lang = 7;
    	else if (country.equals("DK") && language.equals("da")) lang = 8;
    	else if (country.equals("DE") && language.equals("de")) lang = 9;
    	else if (country.equals("AT") && language.equals("de")) lang = 10;
    	else if (country.equals("EE") && language.equals("et")) lang = 11;
    	else if (country.equals("GB") && language.equals("en")) lang = 12;
    	else if (country.equals("US") && language.equals("en")) lang = 13;
    	else if (country.equals("ES") && language.equals("es")) lang = 14;
    	else if (country.equals("US") && language.equals("es")) lang = 15;
    	else if (country.equals("PH") && language.equals("fil")) lang = 16;
    	else if (country.equals("FR") && language.equals("fr")) lang = 17;
    	else if (country.equals("HR") && language.equals("hr")) lang = 18;
    	else if (country.equals("IT") && language.equals("it")) lang = 19;
    	else if (country.equals("LV") && language.equals("lv")) lang = 20;
    	else if (country.equals("LT") && language.equals("lt")) lang = 21;
    	else if (country.equals("HU") && language.equals("hu")) lang = 22;
    	else if (country.equals("NL") && language.equals("nl")) lang = 23;
    	else if (country.equals("NO") && language.equals("nb")) lang = 24;
    	else if (country.equals("PL") && language.equals("pl")) lang = 25;
    	else if (country.equals("BR") && language.equals("pt")) lang = 26;
    	else if (country.equals("PT") && language.equals("pt")) lang = 27;
    	else if (country.equals("RO") && language.equals("ro")) lang = 28;
    	else if (country.equals("SK") && language.equals("sk")) lang = 29;
    	else if (country.equals("SI") && language.equals("sl")) lang = 30;
    	else if (country.equals("FI") && language.equals("fi")) lang = 31;
    	else if (country.equals("SE") && language.equals("sv")) lang = 32;
    	else if (country.equals("VN") && language.equals("vi")) lang = 33;
    	else if (country.equals("TR") && language.equals("tr")) lang = 34;
    	else if (country.equals("GR") && language.equals("el")) lang = 35;
    	else if (country.equals("BG") && language.equals("bg")) lang = 36;
    	else if (country.equals("KZ") && language.equals("kk")) lang = 37;
    	else if (country.equals("RU") && language.equals("ru")) lang = 38;
    	else if (country.equals("RS") && language.equals("sr")) lang = 39;
    	else if (country.equals("UA") && language.equals("uk")) lang = 40;
    	else if (country.equals("AM") && language.equals("hy")) lang = 41;
    	else if (country.equals("IL") && language.equals("iw")) lang = 42;
    	else if (country.equals("IN") && language.equals("hi")) lang = 43;
    	else if (country.equals("IN") && language.equals("bn")) lang = 44;
    	else if (country.equals("TH") && language.equals("th")) lang = 45;
    	else if (country.equals("MM") && language.equals("my")) lang = 46;
    	else if (country.equals("KH") && language.equals("km")) lang = 47;
    	else if (country.equals("KR") && language.equals("ko")) lang = 48;
    	else if (country.equals("CN") && language.equals("zh")) lang = 49;
    	else if (country.equals("TW") && language.equals("zh")) lang = 50;
    	else if (country.equals("HK") && language.equals("zh")) lang = 51;
    	else if (country.equals("JP") && language.equals("ja")) lang = 52;
    	else lang = 13;
    	
    	// The language is set on the module before every string. A failure aborts before the text
    	// is sent.
    	int ret = cminilcd.setLangage(lang);
    	if (ret < 0) return ret;
    	// The byte encoding must match the language code just sent: KSC5601 for 48, GBK for 49 to
    	// 51, and UTF-16 big-endian without a BOM for all others.
    	byte[] word = null;
    	try 
    	{
    		if (lang == 48) //韩文
    		{
    			word = content.getBytes("KSC5601");
    		}
    		else if (lang ==49 || lang == 50 || lang == 51) //中文
    		{
    			word = content.getBytes("GBK");
    		}
    		else //其他语言
    		{
    			word = content.getBytes("UnicodeBigUnmarked");
    		}
		} 
    	catch (UnsupportedEncodingException e)
		{
			e.printStackTrace();
			// Returns -1, the same value as "not open", when the charset is unavailable.
			return -1;//编码异常
		}
    	
		// Alpha is dropped and the color is packed to RGB565, the same as in downloadPicture.
		int font_red = (fontClr & 0xFF0000) >> 16;
		int font_green = (fontClr & 0x00FF00) >> 8;
		int font_blue = (fontClr & 0x0000FF);
		font_red /= 8;
		font_green /= 4;
		font_blue /= 8;
		int sent_fontClr = (font_red << 11) | (font_green << 5) | (font_blue << 0);
		
		int bk_red = (bkClr & 0xFF0000) >> 16;
		int bk_green = (bkClr & 0x00FF00) >> 8;
		int bk_blue = (bkClr & 0x0000FF);
		bk_red /= 8;
		bk_green /= 4;
		bk_blue /= 8;
		int sent_bkClr = (bk_red << 11) | (bk_green << 5) | (bk_blue << 0);
		
    	// The length is in bytes, so a UTF-16 string sends two bytes per character.
    	ret = cminilcd.displayString(x, y, sent_fontClr, sent_bkClr, word, word.length);
    	return ret;
    }
  
    /**
     * Point convenience overload. It reads point.x and point.y and applies the same checks.
     */
    private int displayString(Point point, int fontClr, int bkClr, String content)
    {
    	int x = point.x;
    	int y = point.y;
    	int ret = displayString(x, y, fontClr, bkClr, content);
    	return ret;
    }
    
	/* 画线函数
	 *<br>函数功能：在指定的两个点之间画线
	 *<br>函数参数：
	 *<br>	param x1,y1 为起点坐标
	 *<br>	param x2,y2 为终点坐标
	 *<br>	        param clr, 线的颜色
	 *<br>	        返回值：整数
	 *<br>	        return : 0 success, other error
	 */
    private int drawLine(int x1, int y1, int x2, int y2, int clr)
    {   	
    	// Both endpoints are checked against the screen bounds. Negative coordinates pass these
    	// checks.
    	if (false == use) return -1;
        if (x1 > 480 || y1 > 320) return -3;//检测输入范围，
        if (x2 > 480 || y2 > 320) return -3;//不能超过屏幕的长和宽
                    
		// The line color is packed to RGB565. For example, 0xFF0000 becomes 0xF800.
		int font_red = (clr & 0xFF0000) >> 16;
		int font_green = (clr & 0x00FF00) >> 8;
		int font_blue = (clr & 0x0000FF);
		font_red /= 8;
		font_green /= 4;
		font_blue /= 8;
		int sent_Clr = (font_red << 11) | (font_green << 5) | (font_blue << 0);
		
    	int ret = cminilcd.drawLine(x1, y1, x2, y2, sent_Clr);
    	return ret;
    	
    }
    
    /**
     * Same as the int overload. The use check comes first, so a closed device returns -1 before
     * the points are read.
     */
    private int drawLine(Point p1, Point p2, int clr)
    {
    	if (false == use) return -1;
    	int x1 = p1.x;
    	int y1 = p1.y;
    	int x2 = p2.x;
    	int y2 = p2.y;
    	
        if (x1 > 480 || y1 > 320) return -3;//检测输入范围，
        if (x2 > 480 || y2 > 320) return -3;//不能超过屏幕的长和宽
                    
		int font_red = (clr & 0xFF0000) >> 16;
		int font_green = (clr & 0x00FF00) >> 8;
		int font_blue = (clr & 0x0000FF);
		font_red /= 8;
		font_green /= 4;
		font_blue /= 8;
		int sent_Clr = (font_red << 11) | (font_green << 5) | (font_blue << 0);
		
    	int ret = cminilcd.drawLine(x1, y1, x2, y2, sent_Clr);
    	return ret;
    	
    }
    /*
     *<br>函数功能：在相应的矩形区域填充指定颜色
     *<br>函数参数：
     *<br>	param leftX, leftY 为左上角坐标
     *<br>	param rightX, rightY 为右下角坐标
     *<br>	        param fillClr, 填充的颜色
     *<br>	        返回值：整数
     *<br>	        return : 0 success, other error
     */
    private int drawRectangle(int leftX, int leftY, int rightX, int rightY, int fillClr)
    {
    	// The corner order is not checked or swapped here. The values go to fillRectangle
    	// unchanged.
    	if (false == use) return -1;
        if (leftX > 480 || leftY > 320) return -3;//检测输入范围，
        if (rightX > 480 || rightY > 320) return -3;//不能超过屏幕的长和宽
                    
		// The fill color is packed to RGB565, the same as for lines and text.
		int font_red = (fillClr & 0xFF0000) >> 16;
		int font_green = (fillClr & 0x00FF00) >> 8;
		int font_blue = (fillClr & 0x0000FF);
		font_red /= 8;
		font_green /= 4;
		font_blue /= 8;
		int sent_Clr = (font_red << 11) | (font_green << 5) | (font_blue << 0);
		
    	int ret = cminilcd.fillRectangle(leftX, leftY, rightX, rightY, sent_Clr);
    	return ret;
    }
    
    /**
     * Same as the int overload, taking corners from two Points.
     */
    private int drawRectangle(Point leftPoint, Point rightPoint, int fillClr)
    {
    	if (false == use) return -1;
    	int leftX = leftPoint.x;
    	int leftY = leftPoint.y;
    	int rightX = rightPoint.x;
    	int rightY = rightPoint.y;
        if (leftX > 480 || leftY > 320) return -3;//检测输入范围，
        if (rightX > 480 || rightY > 320) return -3;//不能超过屏幕的长和宽
                    
		int font_red = (fillClr & 0xFF0000) >> 16;
		int font_green = (fillClr & 0x00FF00) >> 8;
		int font_blue = (fillClr & 0x0000FF);
		font_red /= 8;
		font_green /= 4;
		font_blue /= 8;
		int sent_Clr = (font_red << 11) | (font_green << 5) | (font_blue << 0);
		
    	int ret = cminilcd.fillRectangle(leftX, leftY, rightX, rightY, sent_Clr);
    	return ret;
    }

    /*
     *<br>函数功能：将指定的单张图片显示到液晶模组的特定位置上
     *<br>函数参数：
     *<br>	x：图片的左上角x坐标
     *<br>	y：图片的左上角y坐标
     *<br>	pic：图片的数据，不能为null
     *<br>	pic, the picture instance, it must not be null
     *<br>返回值：整数
     *<br>return : 0 success, other error
     *<br>	int x, the left-top x position of rectangle
     *<br>	int y, the left-top y position of rectangle
     */
    public int displayPicture(int x, int y, Bitmap pic)
    {
    	// Sends the bitmap one row at a time instead of storing it in flash. Each call draws a
    	// 1-pixel-high strip at y+i. Returns 0 only if every row succeeds.
    	if (false == use) return -1;
    	if (pic == null) return -3;
    	int width = pic.getWidth();
	    int height = pic.getHeight();
        // The size is checked against 480 x 320, but x+width and y+height are not.
        if (width > 480 || height > 320) return -3;//检测输入范围，
        if (x > 480 || y > 320) return -3;//不能超过屏幕的长和宽
	
        int[] pixels = new int[width * height];
        // One row buffer of width*2 bytes is refilled for each row, so peak buffer use is a single
        // row.
        byte[] pic_dat = new byte[width * 2];
        int pic_len = 0;
        pic.getPixels(pixels, 0, width, 0, 0, width, height);

        // 逐行转换并发送图片数据
        for (int i = 0; i < height; i++)
        {
            pic_len = 0;
            for (int j = 0; j < width; j++)
            {
                int clr = pixels[i * width + j];
				int red = (clr & 0xFF0000) >> 16;
				int green = (clr & 0x00FF00) >> 8;
				int blue = (clr & 0x0000FF);
				red /= 8;
				green /= 4;
				blue /= 8;
				int sent_clr = (red << 11) | (green << 5) | (blue << 0);
                // The high byte comes first, the same byte order as in downloadPicture.
                pic_dat[pic_len++] = (byte) ((sent_clr >> 8 ) & 0xFF);
                pic_dat[pic_len++] = (byte) ((sent_clr >> 0 ) & 0xFF);
            }
            int ret = cminilcd.displayPicture(x, y + i, width, 1, pic_dat, pic_len);
            // Rows already drawn stay on screen if a later row fails.
            if (ret < 0) return ret;
        }
        return 0;
    }
   
    /*
     *<br>函数功能：从相对路径加载图片，并显示在液晶模组的特定位置上
     *<br>函数参数：
     *<br>	x：图片的左上角x坐标
     *<br>	y：图片的左上角y坐标
     *<br>	relativePath：图片在apk中保存的相对路径，不能为null
     *<br>	relativePath, the relative path in the APK, must not be null
     *<br>返回值：整数
     *<br>return : 0 success, other error
     *<br>	int x, the left-top x position of rectangle
     *<br>	int y, the left-top y position of rectangle
     */
    public int displayPictureByRelativePath(int x, int y, String relativePath)
    {
    	// A missing resource or failed decode yields a null bitmap, which displayPicture reports
    	// as -3.
    	Bitmap photo = decodeResource(relativePath);
    	
    	int ret = displayPicture(x, y, photo);
    	return ret;
    }
    
    /*
     *<br>函数功能：从绝对路径加载图片，并显示在液晶模组的特定位置上
     *<br>函数参数：
     *<br>	x：图片的左上角x坐标
     *<br>	y：图片的左上角y坐标
     *<br>	absolutePath：图片文件的绝对路径，不能为null
     *<br>	absolutePath, the absolute path of the picture file, must not be null
     *<br>返回值：整数
     *<br>return : 0 success, other error
     *<br>	int x, the left-top x position of rectangle
     *<br>	int y, the left-top y position of rectangle
     */
    public int displayPictureByAbsolutePath(int x, int y, String absolutePath)
    {
    	// A null decode result becomes -3 inside displayPicture.
    	Bitmap photo = BitmapFactory.decodeFile(absolutePath);
    	
    	int ret = displayPicture(x, y, photo);
    	return ret;
    }

    private int displayPictureByRelativePath(Point point, String relativePath)
    {
    	int x = point.x;
    	int y = point.y;
    	
    	Bitmap photo = decodeResource(relativePath);
    	
    	int ret = displayPicture(x, y, photo);
    	return ret;
    }
    
    private int displayPictureByAbsolutePath(Point point, String absolutePath)
    {
    	int x = point.x;
    	int y = point.y;
    	
    	Bitmap photo = BitmapFactory.decodeFile(absolutePath);
    	
    	int ret = displayPicture(x, y, photo);
    	return ret;
    }
    
    private int displayPicture(Point point, Bitmap pic)
    {
    	int x = point.x;
    	int y = point.y;
    	int ret = displayPicture(x, y, pic);
    	return ret;
    }
    
    /*
     *<br>函数功能：删除液晶模组开机动画区域内指定位置的图片
     *<br>函数参数：
     *<br>	index：索引,取值【1，10】
     *<br>返回值：整数
     *<br>return : 0 success, other error
     *<br>	int index, it must be within the range from 1 to 10     
     */
    public int eraseBootPicture(int index)
    {
    	if (false == use) return -1;
    	if (index<1 || index>10) return -3;
    	// Boot index n erases flash slot n, matching downloadBootPicture.
    	int ret = cminilcd.wipePictureFromFlash(index);
    	return ret;    	
    }
    
    /*
     *<br>函数功能：删除液晶模组自定义图片区域内指定位置的图片
     *<br>函数参数：
     *<br>	index：索引,取值【1，38】
     *<br>返回值：整数
     *<br>return : 0 success, other error
     *<br>	int index, it must be within the range from 1 to 38     
     */
    public int eraseUserPicture(int index)
    {
    	if (false == use) return -1;
    	if (index<1 || index>38) return -3; 
    	// User index n erases flash slot n+10, matching downloadUserPicture.
    	int ret = cminilcd.wipePictureFromFlash(index+10);
    	return ret;    	
    }
 
    /*
     *<br>函数功能：删除所有图片
     *<br>函数参数：
     *<br>无
     *<br>返回值：整数
     *<br>return : 0 success, other error
     */
    private int wipeAllPicture()
    {
    	if (false == use) return -1;
    	// Clears both the boot and user areas in a single native call.
    	int ret = cminilcd.wipeAllPictureFromFlash();
    	return ret;    	
    }
 
    /*
     *<br>函数功能：设置液晶模组进入睡眠的时间
     *<br>函数参数：
     *<br>	time：进入睡眠的时间,取值【4，254】
     *<br>返回值：整数
     *<br>return : 0 success, other error
     *<br>    int time, the value of sleep time     
     */
    private int setTime(int time)
    {
    	if (false == use) return -1;
    	// Accepted range is 4 to 254, inclusive.
    	if (time<4 || time>254) return -3;
    	int ret = cminilcd.setTime(time);
    	return ret;    	 	
    }
    
    /*
     *<br>函数功能：设置液晶模组的字体显示大小
     *<br>函数参数：
     *<br>	fontSize：字体大小,取值【1，8】
     *<br>返回值：整数
     *<br>return : 0 success, other error
     *<br>    int fontSize, the size of linker font size
     */
    public int setFontSize(int fontSize)
    {
    	if (false == use) return -1;
    	// Accepted range is 1 to 8, inclusive. The size setting is sent independently of
    	// displayString.
    	if (fontSize<1 || fontSize>8) return -3;
    	int ret = cminilcd.setFontSize(fontSize);
    	return ret;    	  	
	}
}
