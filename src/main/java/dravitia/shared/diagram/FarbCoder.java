/*
 * Supplies chart colors from three fixed static palettes filled once in the static initializer.
 * GetColor and GetAlternativeColor return the entry at a position, or black for a negative
 * position. GetgradeColor picks a base shade by the number modulo ten and brightens it once per
 * full ten.
 */
package dravitia.shared.diagram;

import java.awt.Color;
import java.util.Vector;

/**
 * Verantwortlich für das "Deklinieren" der benötigten Farben.
 */


public class FarbCoder
{
  // Liste aller Farben
  private static Vector color = new Vector();
  private static Vector alternative;
  private static Vector nuance;
  /**
   * Numbers above 25 give black in GetgradeColor, so only 0 to 25 are graded.
   */
  private static final int BORDER = 25;
  /**
   * Matches the ten entries in nuance, since GetgradeColor indexes that list by number modulo this
   * value.
   */
  private static final int NUM_NUANCE = 10;
    
  static
  {
    // The color palette gets 36 entries, indices 0 to 35; a larger index makes Vector.get throw
    // ArrayIndexOutOfBoundsException.
    color.add(new Color(230, 230, 250));
    color.add(new Color(102, 153, 255));
    color.add(new Color(102, 51, 255));
    color.add(new Color(75, 0, 130));
    color.add(new Color(153, 51, 102));
    color.add(new Color(64, 64, 64));
    color.add(new Color(128, 0, 0));
    color.add(new Color(128, 128, 192));
    color.add(new Color(0, 128, 128));
    color.add(new Color(152, 251, 152));
    color.add(Color.YELLOW);
    color.add(Color.WHITE);
    color.add(Color.RED);
    color.add(Color.PINK);
    color.add(Color.ORANGE);
    color.add(Color.MAGENTA);
    color.add(Color.LIGHT_GRAY);
    color.add(Color.GREEN);
    color.add(Color.GRAY);
    color.add(Color.CYAN);
    color.add(Color.DARK_GRAY);
    color.add(Color.BLUE);
    color.add(Color.BLACK);
    color.add(Color.YELLOW);
    color.add(Color.WHITE);
    color.add(Color.RED);
    color.add(Color.PINK);
    color.add(Color.ORANGE);
    color.add(Color.MAGENTA);
    color.add(Color.LIGHT_GRAY);
    color.add(Color.GREEN);
    color.add(Color.GRAY);
    color.add(Color.CYAN);
    color.add(Color.DARK_GRAY);
    color.add(Color.BLUE);
    color.add(Color.BLACK);

    // Also 36 entries, so GetAlternativeColor has the same valid index range as GetColor.
    alternative = new Vector();
    alternative.add(Color.RED);
    alternative.add(Color.WHITE);
    alternative.add(new Color(153, 204, 255));
    alternative.add(new Color(0, 0, 255));
    alternative.add(new Color(153, 50, 204));
    alternative.add(new Color(255, 105, 180));
    alternative.add(new Color(160, 82, 45));
    alternative.add(new Color(255, 99, 71));
    alternative.add(new Color(176, 196, 222));
    alternative.add(new Color(32, 178, 170));
    alternative.add(new Color(224, 255, 255));
    alternative.add(Color.YELLOW);
    alternative.add(Color.WHITE);
    alternative.add(Color.PINK);
    alternative.add(Color.ORANGE);
    alternative.add(Color.MAGENTA);
    alternative.add(Color.LIGHT_GRAY);
    alternative.add(Color.GREEN);
    alternative.add(Color.GRAY);
    alternative.add(Color.CYAN);
    alternative.add(Color.DARK_GRAY);
    alternative.add(Color.BLUE);
    alternative.add(Color.BLACK);
    alternative.add(Color.YELLOW);
    alternative.add(Color.WHITE);
    alternative.add(Color.RED);
    alternative.add(Color.PINK);
    alternative.add(Color.ORANGE);
    alternative.add(Color.MAGENTA);
    alternative.add(Color.LIGHT_GRAY);
    alternative.add(Color.GREEN);
    alternative.add(Color.GRAY);
    alternative.add(Color.CYAN);
    alternative.add(Color.DARK_GRAY);
    alternative.add(Color.BLUE);
    alternative.add(Color.BLACK);

    nuance = new Vector();
    nuance.add(new Color(0, 102, 0));
    nuance.add(new Color(0, 0, 51));
    nuance.add(new Color(128, 0, 0));
    nuance.add(new Color(105, 105, 105));
    nuance.add(new Color(75, 0, 130));
    nuance.add(new Color(128, 0, 128));
    nuance.add(new Color(47, 79, 79));
    nuance.add(new Color(255, 255, 0));
    nuance.add(new Color(0, 128, 128));
    nuance.add(new Color(139, 69, 19));
  }
  
  public static Color GetColor (  int i)
  {
    if ( i < 0) return Color.BLACK;
    return ((Color)color.get( i ) );
  }
  
  public static Color GetAlternativeColor( int j)
  {
    if ( j < 0) return Color.BLACK;
    return ((Color)alternative.get( j ) );
  }
  
  /**
   * Number 23 picks nuance 3, the gray (105, 105, 105), and brightens it 23 / 10 = 2 times; 7
   * returns nuance 7 unchanged. A negative number not divisible by ten gives a negative remainder,
   * so nuance.get throws; -10 gives nuance 0 with no brightening.
   */
  public static Color GetgradeColor (int number )
  {
	if (number > BORDER)
		return Color.BLACK;
	int grade = (number % NUM_NUANCE);
    Color color = (Color) nuance.get( grade );
    for (int i = 0; i < number / NUM_NUANCE; i++)
    {
    	color = color.brighter();
    }
    return color;
  }

}
