/*
 * Hosts a JCybeTra timeline wall and fills it on first use. initWall sets a 30-day axis step, the
 * date format and the font, builds a Model bounded by the game's start and end dates, and replays
 * each recorded turn from the game tree through the owning CybeTra. setDictionaryAndParameters
 * should come first, because it supplies the resource zip that initWallParser reads WallParser.xml
 * from and that getResourceFile takes the help icons from. The constructor registers this panel
 * with the CybeTra and adds the still-unconfigured wall.
 */
package dravitia.client.components;

import dravitia.client.util.GameTree;
import dravitia.shared.communication.content.TurnData;

import prirarel.DravitiaParser;

import cybetra.lib.CybeTraPopup;
import cybetra.lib.MemoryDecayFilter;
import cybetra.lib.Model;
import cybetra.parser.CybeTraXMLParser;
import cybetra.parser.ParserCommand;
import cybetra.wall.CybeTraAnimator;
import cybetra.wall.CybeTraModel;
import cybetra.wall.JCybeTra;
import cybetra.wall.TimePoint;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.Image;
import java.awt.Toolkit;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.swing.JPanel;

public class CybeTraGUI extends JPanel {

	private CybeTraXMLParser wallParser; 
	private CybeTra cybeTra = null;
	/**
	 * Set after the first setup, so later initWall calls do nothing.
	 */
	boolean inited = false;
	public ResourceBundle resourceBundle = null;
	
	protected InputStream         dictionaryInputStream = null;
	
	/**
	 * A byte-array stream, so reset() rewinds to the start and every zip scan can read the archive
	 * again from the beginning.
	 */
	protected InputStream         resourcesInputStream = null;

	public DravitiaParser parser = null;
	private JCybeTra wall;
	private CybeTraModel model;

	public cybetra.wall.CybeTraModel getModel() {
		return model;
	}
	
	public void initWall() {
		if(!inited) {
			setup(wall);
			inited = true;
		}
	}
	
	public CybeTraGUI(CybeTra aw, ResourceBundle rs) {
		super();
		
		resourceBundle = rs;
		
		cybeTra = aw;
		if(cybeTra != null)
			cybeTra.setCybeTraGUI(this);
		
		this.setLayout(new BorderLayout());
		// The wall is only created and added here; its configuration waits until initWall, which
		// needs a non-null CybeTra.
		wall       = new JCybeTra(new CybeTraAnimator());
		this.add(wall);
		this.validate();

		this.setEnabled(false);
	}
	
	private void setup(JCybeTra wall) {
		// set time interval length
		long oneDay = 24L * 60L * 60L * 1000L;
		// 86,400,000 ms per day times 30 gives an axis step of 2,592,000,000 ms.
		long oneMonth = oneDay * 30L;
		
		wall.setAxisStep(oneMonth);
		wall.setDateFormatter(new SimpleDateFormat("dd.MM.yyyy"));
		wall.setFont(new Font("arial", Font.BOLD, 12));
		 
		wall.start();
		wall.setBounds(0,0,600,400);

		model = new Model();
		// create the start and end points
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		try {
			// Both dates must match yyyy-MM-dd. A parse failure skips the filter, the model and
			// the replay, but the popup below is still set up.
			long start = sdf.parse(cybeTra.getCentralUnit().getLogicalUnit().getStartOfGame()).getTime();
			long end   = sdf.parse(cybeTra.getCentralUnit().getLogicalUnit().getEndOfGame()).getTime();
			model.setStartPoint(new TimePoint(start));
			model.setEndPoint(new TimePoint(end));
			
			MemoryDecayFilter mdf= new MemoryDecayFilter();
			wall.registerFilter(mdf);
					
			wall.setModel(model);
			
			//更新, 重放游戏
			GameTree gt = cybeTra.getCentralUnit().getLogicalUnit().getGameTree();
			if(gt != null) {
				// Every node must be a TurnData, and turns replay in enumeration order with their
				// dates parsed the same way.
				for(Enumeration en = gt.getAllNodes(); en.hasMoreElements(); ) {
					TurnData td = (TurnData)en.nextElement();
					cybeTra.parseTurn(td.getCommand(), td.getFeedback(), sdf.parse(td.getDate()));
				}
			}
		}
		catch(ParseException e) {
			e.printStackTrace();
		}
		
		CybeTraPopup wp = new CybeTraPopup(wall);
		wp.enableNowCommand(true);
		wall.addMouseListener(wp);
		
		if(wallParser != null) {
			for(Iterator it = wallParser.getPatterns().iterator(); it.hasNext(); ) {
				ParserCommand pc = (ParserCommand)it.next();
				wp.addEntryToHelpWindow(this.getResourceFile( pc.getIcon() ), 
						pc.getDescription());
			}
		}
	}

	/**
	 * Scans the zip from the start for an entry whose name equals filename and copies its bytes
	 * one at a time into an Image. It returns null when there are no resources, the entry is
	 * missing, or reading fails.
	 */
	public Image getResourceFile(String filename) {
		ZipEntry   zipEntry = null;
		ZipInputStream zipIn = null;
		boolean found = false;
		Image result = null;
	
		// 首先 解压数据
		if(resourcesInputStream != null) {
			try {
				resourcesInputStream.reset();

				zipIn = new ZipInputStream(resourcesInputStream);
				if(zipIn != null) {
					zipEntry = zipIn.getNextEntry();
				
					// found ends the loop, but only after the next getNextEntry has already run.
					while(zipEntry != null && !found) {
						if(zipEntry.getName().equals(filename)) {
							ByteArrayOutputStream byOut = new ByteArrayOutputStream(14096);
						
							int c;
							while((c = zipIn.read()) != -1) {
								byOut.write(c);
							}
							
							byte [] img = byOut.toByteArray();
							result = Toolkit.getDefaultToolkit().createImage(img);
							found = true;
						}
						zipEntry = zipIn.getNextEntry();
					}
				}
			}
			catch(Exception ex) {
				ex.printStackTrace();
			}
		}
		else
		{
			System.err.println("walluser: Exception during dictionary analysis");
		}	
		
		return result;
	}
	
	public void initWallParser() {
		boolean found = false;
		ZipEntry zipEntry = null;
		ZipInputStream zipIn = null;
		
		if(resourcesInputStream != null) {
			try {
				resourcesInputStream.reset();

				zipIn = new ZipInputStream(resourcesInputStream);
				if(zipIn != null) {
					zipEntry = zipIn.getNextEntry();
				
					while(zipEntry != null && !found) {
						// The parser reads directly from zipIn, positioned at this entry; found
						// then ends the loop.
						if(zipEntry.getName().equals("WallParser.xml")) {
							wallParser = new CybeTraXMLParser(zipIn);
							found = true;
							// the parser has consumed the entry; leave without advancing the stream
							continue;
						}
							
						zipEntry = zipIn.getNextEntry();
					}
				}
			}
			catch(Exception ex) {
				ex.printStackTrace();
			}
		}
		else
		{
			System.err.println("walluser: Exception during dictionary analysis");
		}	

	}
	
	public ArrayList getDevelopersList() {
		ArrayList result = null;
		
		// Null until initWallParser has found WallParser.xml.
		if(wallParser != null)
			result = wallParser.getStaff();

		return result;
	}
	
	public void setDictionaryAndParameters(Vector vec) {
		byte[] filler;
		
		// Index 0 becomes the dictionary and index 4 the resource zip; the first allocation is
		// replaced at once, so each stream wraps the caller's own array.
		filler = new byte[((byte[]) vec.elementAt(0)).length];
		filler = (byte[]) vec.elementAt(0);
		dictionaryInputStream = new ByteArrayInputStream(filler);
		
		 filler = new byte[((byte[]) vec.elementAt(4)).length];
		 filler = (byte[]) vec.elementAt(4);
		 resourcesInputStream = new ByteArrayInputStream(filler);

		 // Loaded immediately, so the help entries in setup and getDevelopersList see the parser
		 // if this runs before initWall.
		 this.initWallParser();
	}
	

	public prirarel.DravitiaParser getDravitiaParser(){
		return this.parser;
	}
	
	public CybeTraXMLParser getWallParser() {
		return wallParser;
	}
}
