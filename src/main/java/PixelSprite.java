/*
 * Holds an image as a 16-bit ARGB4444 pixel array read through the Nokia DirectGraphics extension,
 * laid out as a horizontal strip of equal-width frames. loadFrame, or the path constructor, fills
 * the array and sets loaded; until then every draw returns at once. draw paints the current frame
 * whole at position, while drawClipped trims it to a rectangle or, when transformMode has a tile
 * bit, repeats it across that rectangle through drawTiled.
 */
import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class PixelSprite
{
  public static int TRANS_NONE = 0;
  public static int TILE_HORIZONTAL = 1;
  public static int TILE_VERTICAL = 2;
  public static int TRANS_ROT0 = 0;
  public static int TRANS_ROT90 = 90;
  public static int TRANS_ROT180 = 180;
  public static int TRANS_ROT270 = 270;
  /**
   * width is the row stride of the whole strip and size is one frame; frame selects the column
   * block starting at frame * size.x.
   */
  public int width = 0;
  public short[] pixels = null;
  public int rotation = TRANS_ROT0;
  public boolean loaded = false;
  public Point position = new Point(0, 0);
  public Point size = new Point(1, 1);
  public int transformMode = 0;
  public int frameCount = 1;
  public int frame = 0;
  public Bounds bounds = new Bounds(0, 0, 0, 0);

  private void drawTiled(Graphics graphics, Bounds clip)
  {
    int startX = this.position.x;
    int endX = this.position.x;
    int startY = this.position.y;
    int endY = this.position.y;
    // align the tile grid to the clip rectangle on each repeated axis
    if ((this.transformMode & TILE_HORIZONTAL) == TILE_HORIZONTAL)
    {
      int offset = clip.left - this.position.x;
      // Gives the distance back to the grid line at or before the clip edge, even when the edge
      // lies left of position: with size 16, position.x 5 and clip.left 0, offset is 16 - 5 = 11
      // and startX is -11. An exact negative multiple yields a full 16, which adds one tile that
      // is then clipped away.
      offset = offset >= 0 ? offset % this.size.x : this.size.x - -offset % this.size.x;
      startX = clip.left - offset;
      offset = clip.right - this.position.x;
      offset = offset >= 0 ? offset % this.size.x : this.size.x - -offset % this.size.x;
      endX = clip.right - offset;
    }
    if ((this.transformMode & TILE_VERTICAL) == TILE_VERTICAL)
    {
      int offset = clip.top - this.position.y;
      offset = offset >= 0 ? offset % this.size.y : this.size.y - -offset % this.size.y;
      startY = clip.top - offset;
      offset = clip.bottom - this.position.y;
      offset = offset >= 0 ? offset % this.size.y : this.size.y - -offset % this.size.y;
      endY = clip.bottom - offset;
    }
    DirectGraphics directGraphics = DirectUtils.getDirectGraphics(graphics);
    int tileX = startX;
    while (tileX <= endX)
    {
      int tileY = startY;
      while (tileY <= endY)
      {
        // Each tile is trimmed as in drawClipped, and a tile left with no visible width or height
        // is skipped.
        int skipX = tileX < clip.left ? clip.left - tileX : 0;
        int drawWidth = this.size.x - skipX;
        if (clip.right < tileX + this.size.x)
          drawWidth -= tileX + this.size.x - clip.right;
        int skipY = tileY < clip.top ? clip.top - tileY : 0;
        int drawHeight = this.size.y - skipY;
        if (clip.bottom < tileY + this.size.y)
          drawHeight -= tileY + this.size.y - clip.bottom;
        if ((drawWidth > 0) && (drawHeight > 0))
        {
          // Skips the hidden rows and columns inside the strip: with width 64, frame 1 of size 16,
          // skipY 2 and skipX 3, the first drawn pixel is 64 * 2 + 16 + 3 = 147.
          int pixelOffset = this.width * skipY + this.frame * this.size.x + skipX;
          int drawX = tileX + skipX;
          directGraphics.drawPixels(this.pixels, true, pixelOffset, this.width, drawX, tileY + skipY, drawWidth, drawHeight, this.rotation, DirectGraphics.TYPE_USHORT_4444_ARGB);
        }
        tileY += this.size.y;
      }
      tileX += this.size.x;
    }
  }

  public void draw(Graphics graphics)
  {
    if (!this.loaded)
      return;
    DirectGraphics directGraphics = DirectUtils.getDirectGraphics(graphics);
    directGraphics.drawPixels(this.pixels, true, this.frame * this.size.x, this.width, this.position.x, this.position.y, this.size.x, this.size.y, this.rotation, DirectGraphics.TYPE_USHORT_4444_ARGB);
  }

  public PixelSprite()
  {
    // A one-pixel placeholder; loaded stays false, so every draw call does nothing.
    this.pixels = new short[1];
    this.pixels[0] = 30583;
  }

  public PixelSprite(String path, int frames, int mode)
    throws Exception
  {
    Image image = Image.createImage(path);
    loadFrame(image, 0, 0, image.getWidth(), image.getHeight(), frames, mode);
  }

  public void drawClipped(Graphics graphics, Bounds clip)
  {
    if (!this.loaded)
      return;
    if (this.transformMode != TRANS_NONE)
    {
      drawTiled(graphics, clip);
      return;
    }
    // A sprite that only touches the clip edge passes this test, but the size check below then
    // rejects it with a zero width or height.
    if ((this.position.x + this.size.x < clip.left) || (this.position.x > clip.right) || (this.position.y + this.size.y < clip.top) || (this.position.y > clip.bottom))
      return;
    // For example, position.x -4 with width 16 and a clip from 0 to 128 gives skipX 4, drawWidth
    // 12 and drawX 0.
    int skipX = this.position.x < clip.left ? clip.left - this.position.x : 0;
    int drawWidth = this.size.x - skipX;
    if (clip.right < this.position.x + this.size.x)
      drawWidth -= this.position.x + this.size.x - clip.right;
    int skipY = this.position.y < clip.top ? clip.top - this.position.y : 0;
    int drawHeight = this.size.y - skipY;
    if (clip.bottom < this.position.y + this.size.y)
      drawHeight -= this.position.y + this.size.y - clip.bottom;
    if ((drawWidth <= 0) || (drawHeight <= 0))
      return;
    int pixelOffset = this.width * skipY + this.frame * this.size.x + skipX;
    int drawX = this.position.x + skipX;
    int drawY = this.position.y + skipY;
    DirectGraphics directGraphics = DirectUtils.getDirectGraphics(graphics);
    directGraphics.drawPixels(this.pixels, true, pixelOffset, this.width, drawX, drawY, drawWidth, drawHeight, this.rotation, DirectGraphics.TYPE_USHORT_4444_ARGB);
  }

  // pixels with the key colour 0x00F lose their alpha and become transparent
  private void applyColorKey()
  {
    // Only the low 12 colour bits are compared, so a key pixel matches whatever its alpha is.
    for (int i = 0; i < this.pixels.length; i++)
    {
      int color = this.pixels[i] & 0xFFF;
      if (color != 15)
        continue;
      this.pixels[i] &= 0xFFF;
    }
  }

  public void loadFrame(Image image, int srcX, int srcY, int imageWidth, int imageHeight, int frames, int mode)
  {
    this.transformMode = mode;
    this.frameCount = frames;
    this.frame = 0;
    this.width = imageWidth;
    // Integer division: a 100-pixel strip of 3 frames gives 33-pixel frames, and its 100th column
    // is never drawn; frames must not be 0.
    this.size.x = (imageWidth / frames);
    this.size.y = imageHeight;
    // A new mutable MIDP image starts filled with white, so the copy loses the source's own
    // transparency, and applyColorKey then restores it from the key colour.
    Graphics bufferGraphics = Image.createImage(this.width, imageHeight).getGraphics();
    DirectGraphics directGraphics = DirectUtils.getDirectGraphics(bufferGraphics);
    this.pixels = new short[this.size.y * this.width];
    // Drawing at (-srcX, -srcY) with anchor 20, which is TOP | LEFT, puts the requested source
    // corner at the buffer origin.
    directGraphics.drawImage(image, -srcX, -srcY, 20, 0);
    directGraphics.getPixels(this.pixels, 0, this.width, 0, 0, this.width, imageHeight, DirectGraphics.TYPE_USHORT_4444_ARGB);
    applyColorKey();
    this.loaded = true;
    this.bounds.right = this.size.x;
    this.bounds.bottom = this.size.y;
  }
}
