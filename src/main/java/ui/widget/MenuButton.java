/*
 * Holds a label, its font, an optional tap action and a touch rectangle, and draws the label
 * vertically centred in that rectangle. Screens hit-test the public rectangle themselves and run
 * the action if one is set.
 */
package ui.widget;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;

import ui.TapListener;

/**
 * A text button: its label is drawn centred on the height of its rectangle, from the left edge.
 */
public final class MenuButton {
   /** the touch area, x and y being the bottom-left corner **/
   public final Rectangle button;
   /** run when the button is tapped; null for a button whose screen handles it itself **/
   public final TapListener action;
   private final BitmapFont font;
   private String text;

   public MenuButton(String text, BitmapFont font, float width, float height, float x, float y) {
      this(text, font, width, height, x, y, null);
   }

   public MenuButton(String text, BitmapFont font, float width, float height, float x, float y, TapListener action) {
      this.text = text;
      this.font = font;
      this.button = new Rectangle(x, y, width, height);
      this.action = action;
   }

   public void setText(String text) {
      this.text = text;
   }

   public void draw(SpriteBatch batch) {
      // BitmapFont takes y as the top of the capitals, so adding half of (height + capHeight)
      // centres the caps. For example, height 2 and capHeight 1 give y = button.y + 1.5, and the
      // caps fill button.y + 0.5 to button.y + 1.5.
      font.draw(batch, text, button.x, button.y + (button.height + font.getCapHeight()) / 2.0F);
   }
}
