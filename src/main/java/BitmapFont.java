/*
 * Renders text from one 5-pixel-high glyph strip that is loaded once into 16-bit ARGB pixel
 * arrays. The static initializer reads the strip, makes its white pixels transparent and builds
 * two tinted copies. drawText maps each character to a 5-pixel column of the strip and copies it
 * from the array that matches the requested style.
 */
import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

class BitmapFont {
	public final static int STYLE_PLAIN = 0;
	public final static int STYLE_SHADE = 1;
	public final static int STYLE_GLOW = 2;
	static short plain_image[];
	static short glow_image[];
	static short shade_image[];	
	static int char_width;
	final static int char_height = 5;
	final static int line_height= 5;
	public static int lineHeight(){ return line_height; }
	/**
	 * Each character advances 5 pixels and the trailing gap is dropped, so "ABC" gives 14 and an
	 * empty string gives -1.
	 */
	public static int textWidth( String text ){
		return text.length()*5 - 1;
	}
	
	static {

		try {
			Image fontImage = Image.createImage("/font.png");
			char_width = fontImage.getWidth();
			Image buffer = Image.createImage(char_width, 5);
			Graphics g = buffer.getGraphics();
			DirectGraphics dg = DirectUtils.getDirectGraphics(g);
			// Anchor 20 is TOP|LEFT. Drawing into an offscreen buffer lets getPixels read the
			// strip back as packed 4444 ARGB.
			g.drawImage(fontImage, 0, 0, 20);

			plain_image = new short[char_width*5];
			// After this read, pixels whose three RGB nibbles are all set have their alpha nibble
			// cleared, so they draw as transparent.
			dg.getPixels(plain_image, 0, char_width, 0, 0, char_width, 5, DirectGraphics.TYPE_USHORT_4444_ARGB);

			//colorkey pixels
			for(int i = 0; i < plain_image.length; i++)
			if((plain_image[i] & 0xfff) == 0xfff)
			plain_image[i] &= 0xfff;
			
			shade_image = new short[char_width*5];
			System.arraycopy(plain_image, 0, shade_image, 0, plain_image.length);
			// ORing a fixed RGB mask leaves the alpha nibble alone. Transparent pixels therefore
			// stay transparent while opaque glyph pixels are tinted, and the glow copy below works
			// the same way with another mask.
			for(int i = 0; i < shade_image.length; i++)
				shade_image[i] |= 0x7b;
			
			glow_image = new short[char_width*5];
			System.arraycopy(plain_image, 0, glow_image, 0, plain_image.length);
			for(int i = 0; i < glow_image.length; i++)
				glow_image[i] |= 0xcc9;
		} catch(IOException ioexception) {
			ioexception.printStackTrace();
		}
	}    
	public static void drawText( Graphics g, String text, int x, int y, int style ){
		DirectGraphics dg = DirectUtils.getDirectGraphics(g);
		int posx = x;
		for (int i = 0; i < text.length(); i++){
			int ox=0;
			char c = text.charAt(i);
			
			// In the strip, letters A–Z take columns 0–25 and digits take 26–35, each column 5
			// pixels wide. For example, '3' starts at (3+26)*5 = 145.
			if ( ( c >= '0') && (c<= '9') ){
				// numbers
				ox = c - '0' + 26;
				ox = ox*5;					
			} 		
			else if ( (c >= 'A') && (c <= 'Z') ){
				// uppercase letters
				ox = c - 'A';
				ox = ox*5;
			} 		
			else if ( (c >= 'a') && (c <= 'z') ){
				// Lowercase letters reuse the uppercase glyphs.
				ox = c - 'a';
				ox = ox*5;
			}
			else {
				// Any other character, space included, leaves a 5-pixel gap and draws nothing.
				posx += 5;
				continue;
			}
			
			short source[];
			switch(style){
			case STYLE_GLOW:
				source = glow_image;
			break;
			case STYLE_SHADE:
				source = shade_image;
			break;	
			case STYLE_PLAIN:
			default:
				source = plain_image;
			break;
			}
			// The offset picks the glyph's column and the scan length is the strip width, so a 5×5
			// block is copied with transparency honoured.
			dg.drawPixels( source, true, ox, char_width, posx, y, 5, char_height, 0, DirectGraphics.TYPE_USHORT_4444_ARGB);
			posx += 5;
		}
	}
}
