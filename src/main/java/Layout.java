/**
 * Holds fixed screen placement values as compile-time constants, which Java copies into every
 * class that reads them, so changing one means recompiling those classes. SCREEN_WIDTH and
 * SCREEN_HEIGHT are 128, the same value GameWorld writes directly into its bounds checks without
 * reading these fields. Several values repeat, for example ROW_A and ROW_C, LOGO_Y and TEXT_Y, or
 * PANEL_W, PANEL_X and BORDER; NEG_OFFSET is the only negative one.
 */
public class Layout
{
	public static final int SCREEN_WIDTH = 128;
	public static final int SCREEN_HEIGHT = 128;

	public static final int HUD_X = 0x0;
	public static final int HUD_Y = 0x0;

	public static final int MENU_X = 0x0;
	public static final int TITLE_Y = 0x28;
	public static final int BUTTON_H = 0x12;
	public static final int BUTTON_W = 0x10;
	public static final int ICON_SIZE = 0x10;
	public static final int TEXT_H = 0x10;
	public static final int FOOTER_Y = 0x5F;
	public static final int LINE_H = 0xB;
	public static final int PANEL_W = 0x11;
	public static final int PANEL_H = 0x5C;
	public static final int PANEL_X = 0x11;
	public static final int BAR_Y = 0x68;
	public static final int BAR_W = 0x31;
	public static final int LOGO_Y = 0x4B;
	public static final int LOGO_H = 0x1E;
	public static final int GAP_S = 0x9;
	public static final int ROW_A = 0x1A;
	public static final int ROW_B = 0x1B;
	public static final int LOGO_W = 0x4B;
	public static final int BAR_H = 0x2D;
	public static final int CURSOR_Y = 0x24;
	public static final int ROW_C = 0x1A;
	public static final int ROW_D = 0x1B;
	public static final int TEXT_Y = 0x4B;
	public static final int SCORE_Y = 0x34;
	public static final int DIGIT_W = 0x10;
	public static final int DIGIT_H = 0x1F;
	public static final int ICON_X = 0x40;
	public static final int ICON_Y = 0x10;
	public static final int TOP_Y = 0x46;
	public static final int BORDER = 0x11;
	public static final int MARGIN = 0x14;
	public static final int NEG_OFFSET = -3;
	public static final int SHADOW_Y = 0x26;
	public static final int STRIP_H = 0x10;
}
