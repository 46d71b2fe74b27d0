/*
 * Draws a vertical list of text options inside a LabelButton frame, with a movable cursor on the
 * selected row. Rows sit 9 pixels apart, selectNext and selectPrevious skip disabled rows, and an
 * option with an alternate label can be toggled to show that label instead. draw has a fixed
 * order: it captures the background at the cursor's edges, lets the frame paint, then puts those
 * edge pixels back as part of the cursor.
 */
import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;

import javax.microedition.lcdui.Graphics;

/*
		Button class for use within a list menu I.e. it's not on its own it needs
		something to handle updates and creation!
*/

public class CheckListMenu extends LabelButton {
	String labels[];
	String altLabels[];
	/**
	 * enabled is indexed like labels. checked exists only when altLabels is given, and it has
	 * altLabels' length.
	 */
	boolean enabled[];
	boolean checked[];
	int selected = 0;

	/**
	 * These hold the 2×8 pixel blocks that saveCursorPixels captures and drawCursor pastes back.
	 */
	short leftEdgePixels[] = new short[16];
	short rightEdgePixels[] = new short[16];

	public void setChecked( int optionNum, boolean b){
		// Options without an alternate label ignore this call, so their checked flag stays false.
		if (altLabels != null && altLabels[optionNum]!=null)
			checked[optionNum] = b;
	}
	public void draw (Graphics g){

		// This should be a part of LabelButton maybe??
		saveCursorPixels(g);
		// The edge pixels were captured before the frame paints, so the cursor edges show what lay
		// under the button rather than its border.
		super.draw(g);

		int ty = originY+5;
		int tx = originX+7;

		// The loop runs one pass past the last label so that border ticks are also drawn below the
		// final row.
		for (int i = 0; i <= labels.length; i++) {

			if (i < labels.length){
				// Disabled options glow, enabled ones are shaded, and only the selected enabled
				// option is plain.
				int style = BitmapFont.STYLE_GLOW;
				if (enabled[i]){
					style = BitmapFont.STYLE_SHADE;
					if (i==selected) style = BitmapFont.STYLE_PLAIN;
				} else style = BitmapFont.STYLE_GLOW;

				String label = labels[i];
				if (altLabels != null && altLabels[i]!=null && checked[i])
					label = altLabels[i];
				BitmapFont.drawText( g, label, tx, ty ,style);
			}
			g.setColor( BORDER_COLOR );
			// Short border ticks at both edges, 2 pixels above each row's text, mark off the rows.
			g.drawLine( originX, ty - 2, originX+2, ty - 2);
			g.drawLine( originX+tileWidth-3, ty-2, originX+tileWidth-1, ty-2);
			ty+=9;
		}
		drawCursor(g);
	}

	public CheckListMenu( int yy, String labels[], boolean enabled[], String altLabels[]){
		super("",-1,26,27,75,yy,5,0);
		this.labels = labels;
		this.enabled = enabled;
		this.altLabels = altLabels;
		if (this.altLabels != null){
			checked = new boolean[this.altLabels.length];
			for (int i = 0; i < checked.length; i++){
				checked[i] = false;
			}
		}
	}
	/**
	 * Walks forward past disabled options and keeps the old index if none is left. With enabled
	 * {true,false,true}, it goes from 0 to 2, and from 2 it stays at 2.
	 */
	public void selectNext(){
		int previous = selected;
		do {
			selected++;
		} while (selected < labels.length && !enabled[selected]);
		if( selected >= labels.length) selected = previous;
	}
	void drawCursor( Graphics g ){
		// The cursor top is one pixel above the selected row's text, which starts at
		// originY+5+9*selected.
		int ty = originY+4+9*selected;

		DirectGraphics dg = DirectUtils.getDirectGraphics(g);
		dg.drawPixels( leftEdgePixels, false, 0, 2, originX, ty, 2, 8, 0, DirectGraphics.TYPE_USHORT_4444_ARGB );
		dg.drawPixels( rightEdgePixels, false, 0, 2, originX+tileWidth-2, ty, 2, 8, 0, DirectGraphics.TYPE_USHORT_4444_ARGB );
		g.setColor( BORDER_COLOR );
		g.drawLine( originX+2, ty, originX+2, ty+7);
		// setColor ignores the high byte, so this draws in black.
		g.setColor(0xff000000);
		g.drawLine( originX+1, ty-1, originX+1, ty-1);
		g.drawLine( originX+tileWidth-3, ty, originX+tileWidth-3, ty+7);
		g.drawLine( originX+tileWidth-3, ty-1, originX+tileWidth-1, ty-1);
	}

	public int getSelected() {
		return selected;
	}
	/**
	 * Works like selectNext but walks backwards, and stays put if no enabled option comes before
	 * the current one.
	 */
	public void selectPrevious() {
		int previous = selected;
		do {
			selected--;
		} while (selected >= 0 && !enabled[selected]);
		if( selected < 0) selected = previous;
	}

	void saveCursorPixels (Graphics g){
		// Uses the same row formula as drawCursor, so the saved block matches the place where it
		// is restored.
		int ty = originY+4+9*selected;
		DirectGraphics dg = DirectUtils.getDirectGraphics(g);
		dg.getPixels( leftEdgePixels, 0, 2, originX, ty, 2, 8, DirectGraphics.TYPE_USHORT_4444_ARGB );
		dg.getPixels( rightEdgePixels, 0, 2, originX+tileWidth-2, ty, 2, 8, DirectGraphics.TYPE_USHORT_4444_ARGB );
	}
	public void reset() {
		selected = 0;
	}
	public void setEnabled( int optionNum, boolean b) {
		// Indexes outside the array are ignored.
		if (optionNum < 0 || optionNum >= enabled.length) return;
		enabled[optionNum]=b;
	}
	/**
	 * Flips the checked state and returns the new value. For an option without an alternate label
	 * it changes nothing and returns false.
	 */
	public boolean toggleChecked(int optionIndex) {
		if (altLabels != null && altLabels[optionIndex]!=null){
			checked[optionIndex] = !checked[optionIndex];
			return checked[optionIndex];
		}
		return false;	// button hasn't got an alt. state
	}
}
