/*
 * Wall object that loads a PNG from the classpath once, when it is built, and paints it on a white
 * square with a one-pixel black border. The painting uses the inherited transparency value as
 * alpha and leaves the previous composite in place afterwards.
 */
package cybetra.test;

import cybetra.lib.TransparentTObject;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Image;
import java.awt.Toolkit;
import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;

public class DeliverSystemTObject extends TransparentTObject {
    
    private Image image;
    private String resource = "cybetra/test/resources/deliver_system.png";
    
    public DeliverSystemTObject(int width, int height) {
        super(width, height);
        
        try {
            
            ClassLoader cl = this.getClass().getClassLoader();
            // The path has no leading slash because ClassLoader resolves it from the classpath
            // root. A missing resource leads to the catch below, and image stays null.
            BufferedInputStream bis = new BufferedInputStream( cl.getResourceAsStream( resource ) );
            // 14096 is only the starting capacity, and the buffer grows for larger files.
            ByteArrayOutputStream buffer = new ByteArrayOutputStream(14096);
            int b;
            while ((b = bis.read()) != -1 )
            {
              buffer.write(b);
            }
            byte[] imageBuffer = buffer.toByteArray();    
            
            image = Toolkit.getDefaultToolkit().createImage(imageBuffer);
            
            bis.close();
            buffer.close();
            
        } catch( Exception e ) {
            e.printStackTrace();
        }    
        
    }
    
    
    public void draw() {
        Composite oldComposite = graphics.getComposite();
        
        // At full opacity the existing composite is kept. Below 1.0, SRC with that alpha replaces
        // the destination pixels with partly transparent ones.
        if (transparency < 1.0) {
            AlphaComposite ac = AlphaComposite.getInstance(AlphaComposite.SRC, transparency);
            graphics.setComposite(ac);
        }
        
        graphics.setColor(Color.WHITE);
        graphics.fillRect(0, 0, width, height);
        graphics.setColor(Color.BLACK);
        graphics.drawImage(image, 0, 0, null);
        // width-1 and height-1 keep the outline inside the object, since drawRect covers one pixel
        // more than its size.
        graphics.drawRect(0, 0, width-1, height-1);
        
        // Restoring the saved composite stops the alpha from spreading to whatever is drawn next.
        graphics.setComposite(oldComposite);
    }
    
}
