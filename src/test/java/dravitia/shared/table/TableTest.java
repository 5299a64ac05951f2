/*
 * Builds a Table from rows of answer 15 and checks the JTable it wraps. Rows that share a row name
 * become one table row, and each distinct sub-column becomes a column grouped under its column
 * name. A comma list in a cell becomes a multi-line cell that makes its row taller. The JTable is
 * reached through the scroll pane that is the first component of the table's GUI. The header test
 * swaps in a recording renderer to see where the group and column titles are painted.
 */
package dravitia.shared.table;

import static org.junit.Assert.*;

import dravitia.shared.communication.content.SpecAidView;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.util.Arrays;
import java.util.HashMap;
import java.util.ListResourceBundle;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;

import org.junit.Test;

public class TableTest {

	private static final ResourceBundle RB = new ListResourceBundle() {
		protected Object[][] getContents() {
			return new Object[][] {{"OUTPUT_TO_SMALL", "zu klein"}};
		}
	};

	// a row of answer 15: [row name, sub-column, abbreviation, value, column]
	private static Vector row(String... cells) {
		return new Vector(Arrays.asList(cells));
	}

	/** the JTable as AnalysisGUI digs it out of the TableGUI */
	private static JTable jTable(Vector rows) {
		// Only the description is checked from this view, and it comes back unchanged, * included.
		SpecAidView view = new SpecAidView(1, "Marktentwicklung", 0, "T", "", "",
				"Der Markt *", "", "", "", "", 2);
		Table table = new Table(RB, rows, view);
		assertEquals("Der Markt *", table.getDescription());
		// This relies on the GUI's first component being a JScrollPane whose viewport view is the
		// JTable.
		return (JTable) ((JScrollPane) table.getGui().getComponent(0)).getViewport().getView();
	}

	/**
	 * Returns the header text of the group that holds column col, or null when the column has no
	 * group, as with the leading row-name column.
	 */
	private static String group(JTable t, int col) {
		ColumnGroup g = ((GroupableTableColumnModel) t.getColumnModel())
				.getColumnGroup(t.getColumnModel().getColumn(col));
		return g == null ? null : g.getHeaderValue();
	}

	@Test
	public void rowsBecomeGroupedColumnsAndMultiLineCells() {
		JTable t = jTable(new Vector(Arrays.asList(
				row("2004", "Anteil", "Jahr", "12.5", "Markt"),
				row("2004", "Umsatz", "Jahr", "A, B, C", "Markt"),
				row("2004", "", "Jahr", "3", "Kosten"),
				row("2005", "Anteil", "Jahr", "13", "Markt"),
				row("2005", "Umsatz", "Jahr", "D", "Markt"),
				row("2005", "", "Jahr", "4", "Kosten"))));

		// Two years give two rows. The four columns are the row-name column titled by the
		// abbreviation Jahr, then the sub-columns Anteil and Umsatz under Markt and the empty one
		// under Kosten.
		assertEquals(4, t.getColumnCount());
		String[] names = {"Jahr", "Anteil", "Umsatz", ""};
		String[] groups = {null, "Markt", "Markt", "Kosten"};
		for (int c = 0; c < 4; c++) {
			assertEquals(names[c], t.getColumnName(c));
			assertEquals(groups[c], group(t, c));
		}
		// The value A, B, C is split at its commas into three lines.
		assertEquals(Arrays.asList("2004", "12.5", "A\nB\nC", "3"), rowOf(t, 0));
		assertEquals(Arrays.asList("2005", "13", "D", "4"), rowOf(t, 1));

		Component cell = t.prepareRenderer(t.getCellRenderer(0, 2), 0, 2);
		assertTrue(cell instanceof MultiLineCellRenderer);
		assertEquals(3, ((MultiLineCellRenderer) cell).getLineCount());
		// Preparing the renderer for the three-line cell sets row 0 to the renderer's preferred
		// height.
		assertEquals(cell.getPreferredSize().height, t.getRowHeight(0));	// the row grew
		t.prepareRenderer(t.getCellRenderer(1, 2), 1, 2);
		// Row 0 holds three lines and row 1 holds one, so row 0 must be at least three times as
		// tall, less a margin of 6 pixels.
		assertTrue(t.getRowHeight(0) >= 3 * t.getRowHeight(1) - 6);
	}

	@Test
	public void headerDrawsEachGroupOverItsColumns() {
		JTable t = jTable(new Vector(Arrays.asList(
				row("2004", "Anteil", "Jahr", "1", "Markt"),
				row("2004", "Umsatz", "Jahr", "2", "Markt"),
				row("2005", "Anteil", "Jahr", "3", "Markt"))));
		JTableHeader header = t.getTableHeader();
		// The replacement renderer records the bounds of each header text at paint time instead of
		// drawing it.
		final Map painted = new HashMap();	// header text -> where it was drawn
		header.setDefaultRenderer(new DefaultTableCellRenderer() {
			public Component getTableCellRendererComponent(JTable table, Object value,
					boolean sel, boolean focus, int row, int col) {
				final String text = String.valueOf(value);
				return new JLabel(text) {
					public void paint(java.awt.Graphics g) {
						painted.put(text, getBounds());
					}
				};
			}
		});
		// Width and layout are fixed before painting so that the column widths and the header
		// height are settled.
		t.setSize(300, 100);
		t.doLayout();
		header.setSize(header.getPreferredSize().width, header.getPreferredSize().height);
		BufferedImage img = new BufferedImage(300, 100, BufferedImage.TYPE_INT_RGB);
		header.paint(img.getGraphics());

		int h = header.getHeight();
		Rectangle jahr = (Rectangle) painted.get("Jahr");
		Rectangle markt = (Rectangle) painted.get("Markt");
		Rectangle anteil = (Rectangle) painted.get("Anteil");
		Rectangle umsatz = (Rectangle) painted.get("Umsatz");
		// Jahr has no group and spans both header rows. Markt spans Anteil plus Umsatz in the top
		// row, and those two titles sit side by side below it, starting where Jahr ends.
		assertEquals(new Rectangle(0, 0, jahr.width, h), jahr);	// no group: both rows
		assertEquals(h, markt.height + anteil.height);
		assertEquals(new Rectangle(anteil.x, 0, anteil.width + umsatz.width, markt.height), markt);
		assertEquals(jahr.width, anteil.x);
		assertEquals(markt.height, anteil.y);
		assertEquals(anteil.x + anteil.width, umsatz.x);
	}

	@Test
	public void singleRowHasNoRowNameColumn() {
		JTable t = jTable(new Vector(Arrays.asList(
				row("2004", "Anteil", "Jahr", "1", "Markt"),
				row("2004", "Umsatz", "Jahr", "2", "Markt"))));
		// With only one distinct row name, the row-name column is dropped, leaving the two
		// sub-columns in a single table row.
		assertEquals(2, t.getColumnCount());
		assertEquals("Markt", group(t, 0));
		assertEquals("Anteil", t.getColumnName(0));
		assertEquals(Arrays.asList("1", "2"), rowOf(t, 0));
	}

	private static Vector rowOf(JTable t, int r) {
		Vector v = new Vector();
		for (int c = 0; c < t.getColumnCount(); c++) {
			v.add(t.getValueAt(r, c));
		}
		return v;
	}
}
