package dravitia.client.components;

import dravitia.client.partialspiel.Command;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * Renderer der Kommandoliste der SimulationGUIPlus mit Tooltips: fuer Kommandos des
 * Dictionaries aus dem Parser, fuer Teilspiel-Kommandos aus deren Beschreibung.
 */
public class SimulationGUIPlusMyListCellRenderer extends DefaultListCellRenderer {
	private SimulationGUIPlus gui_ = null;

	public SimulationGUIPlusMyListCellRenderer(SimulationGUIPlus gui) {
		gui_ = gui;
	}

	public Component getListCellRendererComponent(JList list, Object value, int index,
			boolean isSelected, boolean cellHasFocus) {
		super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
		if (value instanceof Command) {
			setToolTipText(((Command) value).description.tooltip);
		} else if (value != null && gui_.parser != null) {
			setToolTipText(gui_.parser.getToolTipText(value.toString()));
		}
		return this;
	}
}
