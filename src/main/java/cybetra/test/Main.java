/*
 * Demo that builds a JCybeTra wall driven by a CybeTraAnimator, fills a Model with eight sample
 * wall objects spread over a year and shows the result. It runs either as an applet or from main
 * inside a JFrame. setup configures the wall, attaches a popup, adds the objects and time range,
 * registers a MemoryDecayFilter and then hands the model to the wall. parserTest separately
 * constructs a CybeTraXMLParser from a fixed path.
 */
package cybetra.test;

import cybetra.lib.CybeTraPopup;
import cybetra.lib.MemoryDecayFilter;
import cybetra.lib.Model;
import cybetra.parser.CybeTraXMLParser;
import cybetra.wall.CybeTraAnimator;
import cybetra.wall.JCybeTra;
import cybetra.wall.TimePoint;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Font;
import java.text.SimpleDateFormat;

import javax.swing.JApplet;
import javax.swing.JFrame;
import javax.swing.JToolTip;

public class Main extends JApplet {   
    
    /**
     * The wall is configured by setup before it is added to the content pane under the
     * BorderLayout.
     */
    public void init(){
        Container cp = getContentPane();
        cp.setLayout( new BorderLayout() );
        JCybeTra wall = new JCybeTra( new CybeTraAnimator() );       
       
        setup(wall);
        
        cp.add( wall );
        
    }
    
    /**
     * Outside a browser no applet container calls init and start, so main calls them itself after
     * placing the applet in a 650 by 450 frame.
     */
    public static void main( String [] args ) {
        
        JApplet applet = new Main();
        JFrame frame = new JFrame("CybeTra Test");
        Console.setupClosing(frame);
        frame.getContentPane().add( applet );
        frame.setBounds( 0, 0, 650, 450 );
        applet.init();
        applet.start();
        applet.setSize( 300, 300 );
        frame.setVisible( true ); 
        
    }
    
    /**
     * Constructs a parser from a fixed Windows path only to see whether it throws. Any exception
     * is swallowed, so both messages print in either case.
     */
    public static void parserTest() {
        
        System.out.println("Starting Parser Test");
        try {
        
            new CybeTraXMLParser("C:\\test\\zip\\WallParser.xml");
            
        } catch (Exception e) {
            
        }
        
        
        System.out.println("Finishing Parser Test");        
    }
    
    public static void setup( JCybeTra wall ) {
        
        // The long literal matters: 30 days is 2,592,000,000 ms, which is more than the int
        // maximum of 2,147,483,647 and would overflow in int arithmetic.
        final long month = 1000L * 60 * 60 * 24 * 30;
        final long day = 1000L * 60 * 60 * 24;
        
        ShowInformationAboutDeveloperTObject obj1 = new ShowInformationAboutDeveloperTObject( 48, 48 );
        obj1.setProp( "person", "Susi" );
        obj1.setCategory( "person" );
        // Converting through Double yields the same value as 3 * month, 7,776,000,000 ms.
        obj1.setTime( new TimePoint( new Double( 3 * month ).longValue() ) );
        JToolTip tip1 = new JToolTip();
        tip1.setTipText( "obj1" );
        obj1.setToolTip( tip1 );
        
        DoModuleTestTObject obj2 = new DoModuleTestTObject( 48, 48 );
        obj2.setProp( "person", "Bernd" );
        obj2.setCategory( "person" );
        // Unlike the other objects, obj2 gets two time points, at 2 and 6 months.
        obj2.setTime( new TimePoint( 2 * month ), new TimePoint( 6 * month ) );
        JToolTip tip2 = new JToolTip();
        tip2.setTipText( "obj2" );
        obj2.setToolTip( tip2 );       
        
        ShowInformationAboutDeveloperTObject obj3 = new ShowInformationAboutDeveloperTObject( 48, 48 );
        obj3.setProp( "person", "Axel" );
        obj3.setCategory( "person" );
        obj3.setTime( new TimePoint( 4 * month  ) );
        JToolTip tip3 = new JToolTip();
        // Swing renders tooltip text that starts with <html> as HTML, so the bold text and gray
        // font apply.
        tip3.setTipText( "<html><b>someone is correcting code</b><br><br><font color = \"gray\">01/07/2006</font></html>" );
        obj3.setToolTip( tip3 );              
        
        DeliverSystemTObject obj4 = new DeliverSystemTObject( 48, 48 );
        obj4.setProp( "person", "Bernd" );
        obj4.setCategory( "person" );
        obj4.setTime( new TimePoint( 2 * month  ) );
        JToolTip tip4 = new JToolTip();
        tip4.setTipText( "<html><b><font color=\"red\">Bernd reviews code.</font></b></html>" );
        obj4.setToolTip( tip4 );              
        
        ShowInformationAboutDeveloperTObject obj5 = new ShowInformationAboutDeveloperTObject( 48, 48 );
        obj5.setProp( "person", "Axel" );
        obj5.setCategory( "person" );
        obj5.setTime( new TimePoint( 4 * month  ) );
        JToolTip tip5 = new JToolTip();
        tip5.setTipText( "obj5" );
        obj5.setToolTip( tip5 );              
        
        HireDeveloperTObject obj6 = new HireDeveloperTObject( 48, 48 );
        obj6.setProp( "person", "Axel" );
        obj6.setCategory( "person" );
        obj6.setTime( new TimePoint( 4 * month  ) );
        JToolTip tip6 = new JToolTip();
        tip6.setTipText( "obj6" );
        obj6.setToolTip( tip6 );   
        
        HireDeveloperTObject obj7 = new HireDeveloperTObject( 48, 48 );
        obj7.setProp( "person", "Doris" );
        obj7.setCategory( "person" );
        obj7.setTime( new TimePoint( 0 * month  ) );
        JToolTip tip7 = new JToolTip();
        tip7.setTipText( "obj7" );
        obj7.setToolTip( tip7 );               
        
        ShowInformationAboutDeveloperTObject obj8 = new ShowInformationAboutDeveloperTObject( 48, 48 );
        obj8.setProp( "person", "Doris" );
        obj8.setCategory( "person" );
        obj8.setTime( new TimePoint( 11 * month  ) );
        JToolTip tip8 = new JToolTip();
        tip8.setTipText( "right wall object" );
        obj8.setToolTip( tip8 );          
        
        Model model = new Model();
        
        // Axis steps are 30 days, which is the same length as month, so the ticks line up with the
        // object times.
        wall.setAxisStep( 30 * day );
        wall.setDateFormatter( new SimpleDateFormat("dd.MM.yyyy") );
        wall.setFont( new Font( "arial", Font.BOLD, 12 ) );
        wall.start();
        wall.setBounds( 0, 0, 600, 400 );
        
        CybeTraPopup popup = new CybeTraPopup( wall );
        // The popup is created with the now command turned off and receives the wall's mouse
        // events.
        popup.enableNowCommand( false );
        wall.addMouseListener( popup );
        
        model.add( obj1 );
        model.add( obj2 );
        model.add( obj3 );
        model.add( obj4 );
        model.add( obj5 );
        model.add( obj6 );
        model.add( obj7 );
        model.add( obj8 );
        
        // The model spans 0 to 365 days with now at 4 months (120 days), so obj3, obj5 and obj6
        // sit exactly at now and obj8 at 11 months lies near the right end.
        model.setStartPoint( new TimePoint( 0 * month ) );
        model.setEndPoint( new TimePoint( 365L * day ) );
        model.setNow( 4 * month );
        
        MemoryDecayFilter filter = new MemoryDecayFilter();
        wall.registerFilter( filter );
        
        // The model is handed over only after all eight objects, the time range and the filter are
        // in place.
        wall.setModel( model );
        
    }    
    
}
