package dravitia.client.components;

import dravitia.client.components.phase.BarMapping;
import dravitia.client.components.phase.JTableModelBarInfo;
import dravitia.client.components.phase.JTableRendererBarInfo;
import dravitia.client.components.phase.OpenMS;
import dravitia.client.components.phase.SectionMapping;
import dravitia.client.components.phase.StampMapping;
import dravitia.client.util.GameTree;
import dravitia.shared.communication.content.TurnData;

import diagram.BarView;
import diagram.DiagramLegend;
import diagram.JHorizontalBarDiagram;
import diagram.StampView;
import diagram.model.Bar;
import diagram.model.BarDiagramModel;
import diagram.model.ComposedBar;
import diagram.model.Section;
import diagram.model.Stamp;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;

/**
 * Ordner/Package: client.components<br>
 *
 * Klasse für das Anfragen des Data-Models<br>
 */
public class DataModelAdapter implements ActionListener {

    private GameTree gameTree_;
    private JHorizontalBarDiagram diagram_;
    private BarDiagramModel model_;


    private static long MILLIS_PER_DAY = 24 * 3600 * 1000;
    private static int barId = 0;
    private static int pathId = 1;
    // Semantik: Section-Name, SectionMappingObjekt
    private Hashtable hSection_;
    // Semantik: Stamp-ID, StampMappingObjekt
    private Hashtable hStamps_;

    private Vector vComposedBar_;
    // DebugModus: true ->Hinzufügen der Ansicht; false ->Entfernen der Ansicht
    private boolean debugFlag = true;
    private PhaseDiagramGUI phaseDiagramGUI_ = null;

    // Variablen zur Sortierung oder zum Aufbau der Phasenansicht benötigt
    private int sectionIndex = 0;
    private int preID_ = 0;
    private int stampId_ = 0;
    // Semantik:  Bar-ID, BarMappingObjekt
    private Hashtable hMappingBarIDtoMS;
    // Variablen  zum Anpassen der Sprachumgebung benötigt
    private ResourceBundle resourceBundle_;
    private String pathDesc_ = "";
    private String pathNameProgress_ = "";
    private String actStampName_ = "";
    private String endMSName_ = "";
    private String startMSName_ = "";
    private String tooltipMsgNotComplet_ = "";
    private String subMenuRollbackName_ = "";
    private String menuItemNameBarInfo_ = "";
    private String menuItemShowLegend_ = "";
    private String tableCellFeedback_ = "";
    private String tableCellDate_ = "";
    private String tableCellCommand_ = "";
    private String menuItemOpenPhase_ = "";
    private String menuItemShowStamps_ = "";
    private boolean stampFalg_ = true;
    private Vector namesForDiagramLegend_ = null;

    /**
     * Konstruktor der Klasse Datamodeladapter.
     * @param gameTree Spielbaum
     * @param phase Phasenansicht
     * @param resB Ressourcen der Sprachumgebung
     */
    public DataModelAdapter(
            GameTree gameTree,
            PhaseDiagramGUI phase,
            ResourceBundle resB) {
        gameTree_ = gameTree;
        model_ = null;
        // initialisieren der Hashtabele mit kleinstmöglicher Größe
        hSection_ = new Hashtable(1);
        hStamps_ = new Hashtable(1);
        vComposedBar_ = new Vector(1);
        hMappingBarIDtoMS = new Hashtable(1);
        sectionIndex = 0;
        stampId_ = 0;
        phaseDiagramGUI_ = phase;
        resourceBundle_ = resB;
        createModel();
    }

    /**
     * Setzt einen neuen Spielbaum.
     * @param tree
     */
    public void setGameTree(GameTree tree) {
        gameTree_ = tree;
    }

    public void createModel() {
        try {
            if ((gameTree_ != null)) {
                if (((TurnData) gameTree_.getRoot()).getTurnId() != -1) {
                    gameTree_ = phaseDiagramGUI_.refreshGameTree();
                    createModelOfGameTree();
                }
            }
        } catch (Exception ex) {
            System.out.println("Exception in createModel");
            ex.printStackTrace();
        }
    }

    /**
     * Diese Methode ersetzt die RessourceBundel durch das nun neu gesetzten
     * und wird durch das einstellen der Sprachumgebung aufgerufen.
     * @param rb neue RessourceBundel
     */
    public void setNewRessourceBundle(ResourceBundle rb) {
        resourceBundle_ = rb;
    }

    /**
     * Diese Methode ersetzt die o.g. Attribute durch den nun neu gesetzten
     * RessourceBundel und wird immer aufgerufen, wenn das Datamodel erzeugt wird.<br>
     *
     */
    public void updateAndSetLanguageFeatures() {
        // schreibe den Inhalt der jeweiligen Ressource in das
        // entsprechende Attribut.
        pathDesc_ = resourceBundle_.getString("JHorizontalBarDiagramPathDesc");
        pathNameProgress_ = resourceBundle_.getString(
                "JHorizontalBarDiagramProgressName");
        actStampName_ =
                resourceBundle_.getString("StampAct");
        endMSName_ =
                resourceBundle_.getString("MSEndName");
        startMSName_ =
                resourceBundle_.getString("MSStartName");
        tooltipMsgNotComplet_ =
                resourceBundle_.getString("MSTooltipNotComplet");
        subMenuRollbackName_ =
                resourceBundle_.getString("JSubMenuRollback");
        menuItemNameBarInfo_ =
                resourceBundle_.getString("JMenuItemBarInfo");
        menuItemShowLegend_ =
                resourceBundle_.getString("JMenuItemShowLegend");
        menuItemOpenPhase_ =
                resourceBundle_.getString("JMenuItemOpenEnd");
        
        if (stampFalg_) {
            menuItemShowStamps_ =
                    resourceBundle_.getString("JMenuItemShowStampsD");
        } else {
            menuItemShowStamps_ =
                    resourceBundle_.getString("JMenuItemShowStampsE");
        }
        
        tableCellFeedback_ =
                resourceBundle_.getString("JTableCellFeedback");
        tableCellDate_ =
                resourceBundle_.getString("JTableCellDate");
        tableCellCommand_ =
                resourceBundle_.getString("JTableCellCommand");
        namesForDiagramLegend_ = new Vector();
        namesForDiagramLegend_.add(
                resourceBundle_.getString("JLegendDefault"));
        namesForDiagramLegend_.add(
                resourceBundle_.getString("JLegendActive"));
        namesForDiagramLegend_.add(
                resourceBundle_.getString("JLegendSelected"));
        namesForDiagramLegend_.add(
                resourceBundle_.getString("JLegendIncompletDefault"));
        namesForDiagramLegend_.add(
                resourceBundle_.getString("JLegendIncomplegSelected"));
    }

    /**
     * Erzeugt das DataModel (BarDiagramModel) für das Diagramm(JHorizontalBarDiagram).
     */
    private void createModelOfGameTree() {
        // Game-Tree aktualisieren
        gameTree_ = phaseDiagramGUI_.refreshGameTree();
        // aktuell Knoten als Wurzel erhalten
        TurnData act = (TurnData) gameTree_.getRoot();
        Bar pre = null;
        // Staic-Variablen initialisieren
        barId = 0;
        pathId = 1;
        sectionIndex = 0;
        stampId_ = 0;

        // Sprachumgebung aktualisieren
        updateAndSetLanguageFeatures();
        // erzeuge ersten Pfad
        processPath(
                act,
                new Vector(1),
                new ComposedBar(pathDesc_ + " 1", false),
                -1);
        if (((vComposedBar_ != null) && (hSection_ != null)) &&
                (vComposedBar_.size() > 0 && hSection_.size() > 0)) {
            model_ = new BarDiagramModel();
            for (int i = 0; i < vComposedBar_.size(); i++) {
                ComposedBar cb = (ComposedBar) vComposedBar_.get(i);
                model_.addComposedBar(cb);
            }

            Vector sortedSection = new Vector(hSection_.size());
            // Tabelle Sortieren
            sortedSection(sortedSection);

            for (int i = 0; i < sortedSection.size(); i++) {
                Section s = (Section) sortedSection.get(i);
                model_.addSection(s);
            }
        } else {
            model_ = new BarDiagramModel();
        }
        // Den aktuellen Pfad auf "aktiv" schalten
        changeActivePath();

        // Dem DataModel die aktuelle Progress-ComposedBar hinzu
        createProgressBar((TurnData) gameTree_.getRoot(), 0);
        // Alles mit dem Model initialisieren
        // ******************************************************
        // 1. Event-Handling und Popup-Menu für JBarView-Objekte einfügen
        // 2. Alle StampViews mit Popup-Menu belegen
        // 3. Setze Tooltip-Text für BarView-Objekte
        // ******************************************************
        diagram_ = new JHorizontalBarDiagram(model_);

        // Berechnen des maximalen Wertes
        String maxDate = findMaxDateOfModel(model_);
        diagram_ = new JHorizontalBarDiagram(
                model_,
                act.getDate(),
                maxDate);
        diagram_.setPopup(createDiagramPopup());
        // noch ein wenig Feintuning für das Diagram
        diagram_.showStamps(stampFalg_);
        diagram_.setLegendVisible(false);

        try {
            boolean copyStamp = false;
            Vector cBar = model_.getComposedBars();
            for (int i = 0; i < cBar.size(); i++) {
                ComposedBar cb = (ComposedBar) cBar.get(i);
                Vector bar = ((ComposedBar) cBar.get(i)).getBars();
                for (int j = 0; j < bar.size(); j++) {
                    Bar b = (Bar) bar.get(j);
                    BarMapping mObj = (BarMapping) hMappingBarIDtoMS.get(
                            new Integer(b.getId()));
                    // Tooltip hinzufügen
                    String tooltip = createTooltipForBars(mObj);
                    b.setTooltipText(tooltip);

                    // Popup-Menu zum Bar-Objekt hinzufügen
                    if (!cb.getName().equals(pathNameProgress_)) {
                        JPopupMenu pop = createBarPopup(mObj, false);
                        diagram_.addPopupToBar(pop, b.getId());
                    } else {
                        // Popup für Fortschritspfad wurde an das Diagram gehangen
                        JPopupMenu pop = createBarPopup(mObj, true);
                        diagram_.addPopupToBar(pop, b.getId());
                        // kopiere die Stammps
                        copyStampForProgress(cb);
                        // existiert bereits ein Stamp?
                        ComposedBar actHelp =
                                (ComposedBar) model_.getActivComposedBar();
                        if (actHelp != null && actHelp.getStamps().size() > 0) {
                            copyStamp = true;
                        }
                    }
                }
                // den aktuellen Knoten als Stamp hinzufügen!
                if (!copyStamp) {
                    createActNodeAsStamp(gameTree_.getActualNode(), cb);
                }
            }

            cBar = model_.getComposedBars();
            for (int a = 0; a < cBar.size(); a++) {
                ComposedBar cb = (ComposedBar) cBar.get(a);
                Vector stamps = cb.getStamps();
                for (int b = 0; b < stamps.size(); b++) {
                    Stamp s = (Stamp) stamps.get(b);
                    if (!s.getName().equals(actStampName_)) {
                        JPopupMenu pop = createStampPopup(s, false);
                        diagram_.addPopupToStamp(pop, s.getId());
                    } else {
                        JPopupMenu pop = createStampPopup(s, true);
                        diagram_.addPopupToStamp(pop, s.getId());
                    }
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Erzeugt das Popup fuer das Diagramm (JHorizontalBarDiagram).
     * Dieses Popup wird auf das JHorizontalBarDiagram-View gehangen.
     * @return JPopupMenu
     */
    private JPopupMenu createDiagramPopup() {
        JPopupMenu p = new JPopupMenu("Diagram");

        JMenuItem item = new JMenuItem(menuItemShowLegend_);
        item.setName("Legend");
        item.addActionListener(this);
        p.add(item);

        JMenuItem item11 = new JMenuItem(menuItemShowStamps_);
        item11.setName(menuItemShowStamps_);
        item11.addActionListener(this);
        p.add(item11);

        return p;
    }

    /**
     * Ermittelt das Datum (String) mit dem groeßten Wert.
     * Dieser Wird anschließend auf der X-Achse angezeigt.
     * @param m das Model mit den Balken und Stamps
     * @return String
     */
    private String findMaxDateOfModel(BarDiagramModel m) {
        // erzeuge eine Vector mit den entsprechenten Section
        Vector sections = m.getSections();
        String maxDateBar = null;
        int maxPathWidth = 1;
        for (int i = 0; i < sections.size(); i++) {
            // hole alle Bar-Objekte der Section
            Vector bars = ((Section) sections.get(i)).getBars();
            for (int j = 0; j < bars.size(); j++) {
                // erzeuge die Bar und hole sich den Start und End-Wert der Bar
                Bar b = (Bar) bars.get(j);
                int width = b.getStartvalue() + b.getValue();
                if (width > maxPathWidth) {
                    maxPathWidth = width;
                    // hole das MappingObjekt der aktuellen Bar
                    BarMapping obj = (BarMapping) hMappingBarIDtoMS.get(
                            new Integer(b.getId()));
                    // extraiere den Milestone
                    TurnData turn = obj.getMsEnd();
                    // das ermittelte Datum zurückgeben
                    maxDateBar = turn.getDate();
                }
            }
        }

        int max = 0;
        int val = 0;
        String maxDateStamp = null;
        Vector cb = (Vector) m.getComposedBars();
        Vector vStamps = null;
        // gehe alle ComposedBar durch
        for (int i = 0; i < cb.size(); i++) {
            ComposedBar b = (ComposedBar) cb.get(i);
            // hole alle Stamps dieser ComposedBar
            vStamps = (Vector) b.getStamps();
            // gehe alle Stamps durch
            for (int j = 0; j < vStamps.size(); j++) {
                Stamp s = (Stamp) vStamps.get(j);
                // extrahiere den Wert für die X-Achse bzw. für die View
                val = s.getValue();
                // hole das Maximum an Position
                if (max < val) {
                    max = val;
                    // hole das Stamp Objekt dessen Position auf der X-Achse
                    // genau auf den groeßten Datum-Wert gleich groß ist
                    StampMapping sm = (StampMapping) hStamps_.get(new Integer(
                            s.getId()));
                    // hole den Knoten des Stamps
                    TurnData node = sm.getNode();
                    // bestimme das Date
                    maxDateStamp = node.getDate();
                }
                // der erste Stamp setzt den Startwert
                if (i == 0 && j == 0) {
                    StampMapping sm = (StampMapping) hStamps_.get(
                            new Integer(s.getId()));
                    TurnData node = sm.getNode();
                    maxDateStamp = node.getDate();
                    max = val;
                }
            }
        }
        // ist der höchste Wert der Stamp größer als der einer Bar ?
        if (max > maxPathWidth) {
            return maxDateStamp;
        }
        return maxDateBar;
    }

    /**
     * Kopiert die Stamps des aktiven Pfades in den Fortschrittspfad.
     * @param progress Fortschrittspfad
     */
    private void copyStampForProgress(ComposedBar progress) {
        ComposedBar act = model_.getActivComposedBar();
        Vector actStamp = act.getStamps();
        for (int i = 0; i < actStamp.size(); i++) {
            Stamp s = (Stamp) actStamp.get(i);
            Stamp newS = new Stamp(s.getValue(), s.getName(), stampId_);
            newS.setColor(s.getColor());
            StampMapping sm = (StampMapping) hStamps_.get(new Integer(s.getId()));
            StampMapping newSM = new StampMapping(sm.getNode(), newS);
            hStamps_.put(new Integer(stampId_), newSM);
            stampId_++;
            progress.addStamp(newS);
        }
    }

    /**
     * Erzeugt einen Stamp für den aktuellen Knoten.
     * @param act Knoten für den ein Stamp gesetzt werden soll
     * @param cb Pfad, dem der Stamp hinzugefügt wird
     */
    private void createActNodeAsStamp(TurnData act, ComposedBar cb) {
        // Startzeitpunkt erhalten
        TurnData startGame = (TurnData) gameTree_.getRoot();
        // errechne die Differenz zum aktuellen Wert
        int pos = helpCalcDateDiffAllDiffDate(
                startGame.getDate().replace('-', '/'),
                act.getDate().replace('-', '/'));
        //  erzeuge Stamp für dieses Knoten
        Stamp s = new Stamp(pos, actStampName_, stampId_);
        // speichere den Turndata-Knoten 
        StampMapping sm = new StampMapping(act, s);
        hStamps_.put(new Integer(stampId_), sm);
        stampId_++;
        // setze die Farbe des Stamps
        s.setColor(diagram_.getActiveColor());
        cb.addStamp(s);
    }

    /**
     * Diese Methode sortiert die Hashtabelle nach den Indizies
     * und schreibt selbige in einen Vector.
     * @param sortedSec
     */
    private void sortedSection(Vector sortedSec) {
        Enumeration e = hSection_.elements();
        Section[] s = new Section[hSection_.size()];
        while (e.hasMoreElements()) {
            // extrahiere SectionMapping Objekt
            SectionMapping sm = (SectionMapping) e.nextElement();
            // extrahiere Index und speichere die Section an seinem
            // Index im Array ab
            s[sm.getIndex()] = sm.getSection();
        }
        // schreibe jede Section aus dem SectionMapping in
        // den Vektor sortedSec ab
        for (int i = 0; i < s.length; i++) {
            sortedSec.add(s[i]);
        }
    }

    /**
     * Setzt einen Pfad auf aktiv.
     */
    private void changeActivePath() {
        // erhalte das Model
        BarDiagramModel m = model_;
        // finde den aktuellen Pfad
        ComposedBar act = m.getActivComposedBar();
        // wenn ein aktiver Pfad existiert, werden seine Vorgänger-Balken ihm zugeordnet
        if (act != null) {
            Bar b = null;
            Vector actBar = (Vector) act.getBars();
            int bId = 0;
            // wenn der aktuelle Pfad bereits Bars enthält, dann setze auf
            // das letzte BarObjekt auf
            if (actBar.size() > 0) {
                Bar lastBar = (Bar) actBar.get(actBar.size() - 1);
                bId = lastBar.getId();
            } else {
                // ohne eigene Bars wird die gemerkte Vorgänger-ID verwendet
                bId = preID_;
            }
            b = (Bar) m.getBar(bId);
            while (b != null) {
                m.removeBarFromComposedBars(
                        b,
                        m.getComposedBar(b.getId()).getName());
                // füge diesen Bar zum aktuellen Pfad hinzu
                m.addBarToComposedBars(
                        act.getName(),
                        b);
                b = m.getBar(b.getPredecessor());
            }
        }
    }

    /**
     * Diese Methode generiert einen Tooltiptext für die Balken.
     * @param mobj MappingObjekt des Balkens
     * @return Tooltiptext im HTML-Format
     */
    private String createTooltipForBars(BarMapping mobj) {
        String tooltip = new String();
        tooltip = "<html> <font color=\"black\"> <b>";
        TurnData start = (TurnData) mobj.getMsStart();
        tooltip = tooltip + startMSName_ + ": " + start.getName();
        tooltip = tooltip + " " + start.getDate();
        tooltip = tooltip + " " + start.getCommand();

        TurnData end = (TurnData) mobj.getMsEnd();
        tooltip = tooltip + "<p>";
        if (mobj.getComplet()) {
            tooltip = tooltip + endMSName_ + ": " + end.getName();
            tooltip = tooltip + " " + end.getDate();
            tooltip = tooltip + " " + end.getCommand();
        } else {
            tooltip = tooltip + endMSName_ + ": " + tooltipMsgNotComplet_;
        }
        tooltip = tooltip + "</b></font></html>";
        return tooltip;
    }

    /**
     * Diese Methode erzeugt das Popup Menu für die StampViews.
     * Für den aktiven Stamp entfällt der Rollback-Eintrag.
     * @param Mapping der Stamp, für den das Popup erzeugt werden soll
     * @param forActiveStamp ob es sich um den Stamp des aktuellen Knotens handelt
     * @return Popup-Menu für den Stamp
     */
    private JPopupMenu createStampPopup(Stamp Mapping, boolean forActiveStamp) {
        JPopupMenu pop = new JPopupMenu("popup");
        if (!forActiveStamp) {
            JMenuItem mItem = new JMenuItem("Rollback");
            mItem.setName("RollbackStamp");
            if (!phaseDiagramGUI_.getRollbackAllowed()) {
                mItem.setEnabled(false);
            }
            mItem.addActionListener(this);
            pop.add(mItem);
        }

        JMenuItem mItem = new JMenuItem("Stamp Info");
        mItem.addActionListener(this);
        mItem.setName("InfoStamp");
        pop.add(mItem);

        return pop;
    }

    /**
     * Generiert das Popup Menu für die BarViews und hängt an jede BarView ein
     * entsprechendes Popmenu. 
     * @param obj MappingObjekt für den Bar
     * @param forProgress Soll der Fortschritt-Pfad der entsprechende Bar sein
     * @return Popup-Menu für den entsprechenden Bar
     */
    private JPopupMenu createBarPopup(BarMapping obj, boolean forProgress) {
        JPopupMenu pop = new JPopupMenu("popup");
        try {
            if (!forProgress) {
                JMenu subMen1 = new JMenu(subMenuRollbackName_);
                // start Item
                JMenuItem subItem1 = new JMenuItem(
                        startMSName_ + " " +
                                obj.getName());

                subItem1.setName("Start");
                JMenuItem subItem2 = null;
                if (!obj.getComplet()) {
                    subItem2 = new JMenuItem(menuItemOpenPhase_);
                    subItem2.setEnabled(false);
                } else {
                    subItem2 = new JMenuItem(endMSName_ + " " + obj.getName());
                }
                subItem2.setName("End");
                subItem1.addActionListener(this);
                subItem2.addActionListener(this);

                if (!phaseDiagramGUI_.getRollbackAllowed()) {
                    subMen1.setEnabled(false);
                }

                subMen1.add(subItem1);
                subMen1.add(subItem2);
                pop.add(subMen1);
            }

            JMenuItem item2 = new JMenuItem(
                    menuItemNameBarInfo_);
            item2.setName("Bar Info");
            item2.addActionListener(this);
            JMenuItem item3 = new JMenuItem(
                    menuItemShowLegend_);
            item3.setName("Legend");
            item3.addActionListener(this);
            pop.add(item2);
            pop.addSeparator();
            pop.add(item3);
        } catch (Exception e) {
        }
        return pop;
    }

    /**
     * Wird benötigt, um spezifische Operationen durchzuführen:
     * 1. Rollback der Phasenansicht
     * 2. Zeige Legende
     * 3. Zeige Bar-Info
     * 4. Rollback der Stamp-Ansicht
     * 5. Zeige Stamp-Info
     * 6. (De-) aktiviere die Anzeige der Stamps
     * 
     */
    public void actionPerformed(ActionEvent e) {
        // Menüeintrag erhalten, auf den geklickt wurde
        JMenuItem item = (JMenuItem) e.getSource();
        BarMapping obj = null;
        // Rollback-Punkt im Spielbaum setzen
        if (item.getName().equals("End") || (item.getName().equals("Start"))) {
            setRollbackInGameTree();
            JPopupMenu pop1 = (JPopupMenu) item.getParent();
            JMenu men = (JMenu) pop1.getInvoker();
            JPopupMenu pop2 = (JPopupMenu) men.getParent();
            BarView b = (BarView) pop2.getInvoker();
            // rollback zum letzten Milestone einer Phase
            if (item.getName().equals("End")) {
                // Bar ID erhalten
                int barID = b.getBarId();
                // hole das MappingObject des aktuellen Bars
                obj = (BarMapping) hMappingBarIDtoMS.get(new Integer(barID));
                // fuehre Rollback durch
                phaseDiagramGUI_.rollbackOnNode(obj.getMsEnd());
                // Baum neu aktualisieren
                gameTree_ = phaseDiagramGUI_.refreshGameTree();
            } else // rollback zum ersten Milestone einer Phase
            if (item.getName().equals("Start")) {
                // Bar ID erhalten
                int barID = b.getBarId();
                // hole das MappingObject des aktuellen Bars
                obj = (BarMapping) hMappingBarIDtoMS.get(new Integer(barID));
                // Game-Tree aktualsieren
                gameTree_ = phaseDiagramGUI_.refreshGameTree();
                // suche den Rollback-Knoten zum Beginn der Phase
                TurnData rollbackNode = searchRollbackBeginnMS(
                        (TurnData) obj.getMsStart(), (TurnData) obj.getMsStart(), obj.getName());
                // fuehre Rollback aus
                phaseDiagramGUI_.rollbackOnNode(rollbackNode);
                // Game-Tree aktualisieren
                gameTree_ = phaseDiagramGUI_.refreshGameTree();
            }
        }
        else // zeige die Darstellung als Legende an
        if (item.getName().equals("Legend")) {
            showLegendDialog();
        } else // zeige die Phase als Tabelle an
        if (item.getName().equals("Bar Info")) {
            // Bar ID erhalten
            BarView b = (BarView) ((JPopupMenu) item.getParent()).getInvoker();
            int barID = b.getBarId();
            // showBarInfoPopup
            showBarInfoPopup(barID);
        } else // rollback zur Stampansicht
        if (item.getName().equals("RollbackStamp")) {
            // hole das StampView-Objekt, auf dem das Popup liegt
            StampView s =
                    (StampView) ((JPopupMenu) item.getParent()).getInvoker();
            // hole das MappingObject des Stamps
            StampMapping sm = (StampMapping) hStamps_.get(new Integer(s.getId()));
            // rollback
            phaseDiagramGUI_.rollbackOnNode(sm.getNode());
        } else // zeige Stamp-Info an
        if (item.getName().equals("InfoStamp")) {
            // hole das StampView-Objekt, auf dem das Popup liegt
            StampView s =
                    (StampView) ((JPopupMenu) item.getParent()).getInvoker();
            // hole das MappingObject des Stamps
            StampMapping sm = (StampMapping) hStamps_.get(new Integer(s.getId()));
            // zeige Stamp-Info an
            showStampInfoDialog(sm);
        } // (De-) Aktiviere Anzeige der Stamps
        else if (item.getName().equals(menuItemShowStamps_)) {
            if (stampFalg_) {
                stampFalg_ = false;
            } else {
                stampFalg_ = true;
            }
            diagram_.showStamps(stampFalg_);
            phaseDiagramGUI_.updatePhaseView();
        }
    }

    /**
     * Generiert einen Rollback-Punkt im Spielbaum.
     */
    public void setRollbackInGameTree() {

        // erhalte den aktuellen Knoten
        TurnData act = (TurnData) gameTree_.getActualNode();
        // den Zustand des Knotens auf Milestone setzen
        act.setMilestone(true);
        // und den Rollback setzen
        Hashtable names = (Hashtable) act.getName();
        if (names == null) {
            names = new Hashtable();
            act.setName(names);
        }
        names.put("ROLLBACK", new Hashtable());
    }

    /**
     * Diese Methode sucht ausgehend von start rückwärts nach dem ersten
     * Vorgängerknoten, dessen Namen einen ROLLBACK-Eintrag der Phase enthalten.
     * @param start startknoten ab dem gesucht werden soll.
     * @param begin startknoten ab dem gesucht werden soll.
     * @param phaseName Name der Phase, nach der gesucht wird
     * @return gefundener Knoten oder null, wenn die Wurzel erreicht wurde
     */
    private TurnData searchRollbackBeginnMS(TurnData start, TurnData begin, String phaseName) {
        if (start != null) {
            // abbruch rekursion wenn an der Wurzel des Spielbaums angekommen ist
            if (start.getTurnId() == ((TurnData) gameTree_.getRoot()).getTurnId()) {
                return null;
            }
            // ID des Vorgängers
            int pre = start.getPredecessor();
            // finde Vorgänger
            TurnData act = ((TurnData) gameTree_.getRoot()).find_Node(pre);
            // pruefe ob der Vorgänger Namen besitzt
            if (act.getName() != null) {
                boolean found = false;
                Hashtable v = (Hashtable) act.getName();
                // suche nach ROLLBACK Eintrag mit passender Phase
                Enumeration keys = v.keys();
                while (keys.hasMoreElements()) {
                    String name = (String) keys.nextElement();
                    if (name.startsWith("ROLLBACK") && name.contains(phaseName)) {
                        found = true;
                    }
                }

                if (found) {
                    return act;
                } else {
                    return searchRollbackBeginnMS(act, begin, phaseName);
                }
            } else // keine Namen vorhanden, also suche weiter
            {
                return searchRollbackBeginnMS(act, begin, phaseName);
            }
        }
        return null;
    }

    /**
     * Methode ist für Anzeigen der Stampinfo (GUI) zum Data-Model veranwortlich.
     * @param sm StampMapping (Mappingobjekt) des angeklickten Stamps
     */
    private void showStampInfoDialog(StampMapping sm) {
        // erzeuge Dialogfenster zur Anzeige von Stamp-Informationen
        JDialog dialog = new JDialog();
        // dieses Obekt enthält den Knoten für welchen der Stapm eratellt wurde.
        TurnData node = (TurnData) sm.getNode();
        String text = "";

        // hole alle Daten des Knotens und speichere dieses in dem String
        text = text + tableCellDate_ + ": " + node.getDate() + "\n";
        text = text + tableCellCommand_ + ": " + node.getCommand() + "\n";
        text = text + tableCellFeedback_ + ": " + node.getFeedback() + "\n";
        // erzeuge Gui-Objekt mit dem text
        JTextArea textarea = new JTextArea(text);
        textarea.setEditable(false);
        // speichere textarea in das ScrollPane
        dialog.getContentPane().add(new JScrollPane(textarea));
        // stelle diese Window in den Vordergrund
        dialog.setModal(true);
        dialog.pack();
        // zeige dieses Window an
        dialog.setVisible(true);
    }

    /**
     * Methode ist für Anzeigen der Legende (GUI) zum Data-Model veranwortlich.
     */
    private void showLegendDialog() {
        diagram_.setLegendNameVector(namesForDiagramLegend_);
        JDialog dialog = new JDialog();
        dialog.setTitle(menuItemShowLegend_);
        dialog.setSize(240, 230);
        DiagramLegend dl = diagram_.getLegend();
        dl.setMinRecHeight(17);
        dl.setMinRecWidth(17);
        dl.calcBounds();
        dialog.getContentPane().add(new JScrollPane(dl));
        dialog.setModal(true);
        dialog.setVisible(true);
    }

    /**
     * Diese Methode bestimmt aus dem MappingObjekt
     * sowie aus der über den barID belegten Spielbaum
     * die per Mausklick über den entsprechenden Balken
     * durchlaufenen Pfad. Dieser Pfad wird in einen
     * Vector abgespeichert und im nächsten Schritt zur
     * Darstellung benötigt. <br>
     * Anmerkung: Die Darstellung geschieht anschleißend über
     * die Klasse JTableModelBarInfo.
     * 
     * @param barID stellt eine Zahl dar, die angibt auf welchen
     * Balkenpfad der Benutzer geklickt hat.
     */
    private void showBarInfoPopup(int barID) {
        BarMapping o = (BarMapping) hMappingBarIDtoMS.get(new Integer(barID));
        Vector v = new Vector();
        // Spaltennumer fr renderer festlegen
        int col_rend = 0;
        // Spielbaum aktualisieren
        gameTree_ = phaseDiagramGUI_.refreshGameTree();
        // Bestimmt anhand ads Bars den richtigen zeitabschnitt
        findPathForBar((TurnData) o.getMsEnd(), (TurnData) o.getMsStart(), v);
        // fügt dem Vector das Ende hinzu
        v.add(o.getMsEnd());
        // Dimension der Tablle bestimmen
        int dim = v.size();
        // Tabellenkoollektion anlegen
        String[][] rowData = null;
        // Kopfzeile anlegen
        String[] headerData = null;
        if (debugFlag == true) {
            rowData = new String[dim][4];
            headerData = new String[4];
            headerData[0] = "ID";
            headerData[1] = tableCellDate_;
            headerData[2] = tableCellCommand_;
            headerData[3] = tableCellFeedback_;
            col_rend = 3;
        } else {
            rowData = new String[dim][3];
            headerData = new String[3];
            headerData[0] = tableCellDate_;
            headerData[1] = tableCellCommand_;
            headerData[2] = tableCellFeedback_;
            col_rend = 2;
        }
        for (int i = 0; i < v.size(); i++) {
            TurnData turn = (TurnData) v.get(i);
            if (debugFlag == true) {
                rowData[i][0] = "" + turn.getTurnId();
                rowData[i][1] = turn.getDate();
                rowData[i][2] = turn.getCommand();
                String feedback = turn.getFeedback();
                rowData[i][3] = feedback;
            } else {
                rowData[i][0] = turn.getDate();
                rowData[i][1] = turn.getCommand();
                rowData[i][2] = turn.getFeedback();
            }
        }

        JDialog d = new JDialog();
        JTable tab = new JTable(
                new JTableModelBarInfo(headerData, rowData, tableCellFeedback_));
        tab.getColumnModel().getColumn(col_rend).setCellRenderer(
                new JTableRendererBarInfo());
        tab.setEnabled(false);
        tab.setFocusable(false);
        d.getContentPane().add(new JScrollPane(tab));
        d.setTitle(menuItemNameBarInfo_);
        d.pack();
        // stelle diese Window in den Vordergrund
        d.setModal(true);
        // zeige dieses Window an
        d.setVisible(true);
    }

    /**
     * Bestimmt den Weg den man durchlaufen hat bis hin zu end, ausgehend von start
     * start ist hierbei der Knoten, der nicht mit in die Liste
     * nodes aufgenommen wird.
     * @param start
     * @param end
     * @param nodes 
     */
    public void findPathForBar(TurnData start, TurnData end, Vector nodes) {
        if (start != null) {
            // abbruch rekursion wenn der Endknoten erreicht ist
            if (start.getTurnId() == end.getTurnId()) {
                return;
            }
            // ID des Vorgängers
            int pre = start.getPredecessor();
            // finde Vorgänger
            TurnData act = ((TurnData) gameTree_.getRoot()).find_Node(pre);
            findPathForBar(act, end, nodes);
            nodes.add(act);
        }
    }

    /**
     * Sucht im Spielbaum den aktuellen Knoten und legt für ihn den
     * sog. Fortschrittspfad als ComposedBar mit einem Balken an.
     * @param root stellt den aktuellen Knoten dar
     * @param startVal Abstand in Tagen vom Spielbeginn bis root
     */
    private void createProgressBar(TurnData root, int startVal) {
        if (root != null) {
            TurnData act = gameTree_.getActualNode();
            if (root.getTurnId() == act.getTurnId()) {
                ComposedBar cb = new ComposedBar(pathNameProgress_, false);
                Bar b = new Bar(barId, startVal, false);
                cb.addBar(b);
                cb.setActive(true);
                Section s = new Section(pathNameProgress_);
                s.addBar(b);
                model_.addSection(s);
                model_.addComposedBar(cb);
                TurnData gameStart = (TurnData) gameTree_.getRoot();
                BarMapping mObj = new BarMapping(gameStart, act, barId);
                hMappingBarIDtoMS.put(new Integer(barId), mObj);
            } else {
                Vector vSucc = gameTree_.getChildren(root);
                for (int i = 0; i < vSucc.size(); i++) {
                    TurnData suc = (TurnData) vSucc.get(i);
                    int help = helpCalcDiffDateFormats(root.getDate(),
                            suc.getDate());
                    createProgressBar(suc, startVal+help);
                }
            }
        }
    }

    /**
     * Verzweigt den Pfad an einem Knoten mit mehreren Nachfolgern. Der erste
     * Nachfolger setzt den bisherigen Pfad fort, jeder weitere erhält einen
     * neuen Pfad mit kopierten offenen Phasen und Stamps.
     * @param root
     * @param actEnd
     * @param vOpenMSData
     * @param cb
     * @param preID
     */
    private void generateNewPaths(
            TurnData root, 
            TurnData actEnd, 
            Vector vOpenMSData, 
            ComposedBar cb,
            int preID) {
        Vector suc = gameTree_.getChildren(actEnd);
        int size = gameTree_.getChildren(actEnd).size();
        int j = 0;
        ComposedBar cbHelp = null;
        for (j = 0; j < size; j++) {
            String pname = cb.getName() + "." + pathId;
            pathId++;
            if (j == 0) {
                cbHelp = cb.myClone();
                processPath(
                        (TurnData) suc.get(j),
                        (Vector) vOpenMSData.clone(),
                        cb,
                        preID);
            } else {
                for (int x = 0; x < vOpenMSData.size(); x++) {
                    OpenMS ms1 = (OpenMS) vOpenMSData.get(x);
                    BarMapping mapObj1 = (BarMapping) hMappingBarIDtoMS.get(
                            new Integer(ms1.getBarID()));

                    BarMapping newMapObj =
                            new BarMapping(
                            (TurnData) mapObj1.getMsStart(),
                            (TurnData) mapObj1.getMsEnd(),
                            barId);
                    newMapObj.setComplet(false);
                    newMapObj.setName(mapObj1.getName());
                    // entferne alte eintragung des Bar-Objektes
                    hMappingBarIDtoMS.remove(mapObj1);
                    // belege mit neuem Bar-Objekt
                    hMappingBarIDtoMS.put(
                            new Integer(barId),
                            newMapObj);
                    // speichere jeden vorkommen der alten Bar-ID
                    int oldBarID = ms1.getBarID();
                    // Erzeuge neues Milestone
                    ms1.setBarID(barId);
                    // Vorgänger-IDs, die auf die alte Bar-ID verweisen,
                    // auf die neue umstellen
                    if ((x + 1) < vOpenMSData.size()) {
                        for (int y = 0; y < vOpenMSData.size(); y++) {
                            OpenMS msHelp = (OpenMS) vOpenMSData.get(y);
                            if (msHelp.getPreID() == oldBarID) {
                                msHelp.setPreID(ms1.getBarID());
                            }
                        }
                    }
                    preID = barId;
                    barId++;
                }
                ComposedBar copyCB = new ComposedBar(pname, false);
                Vector vStamps = cbHelp.getStamps();
                for (int a = 0; a < vStamps.size(); a++) {
                    Stamp s = (Stamp) vStamps.get(a);
                    Stamp newS = new Stamp(s.getValue(), s.getName(), stampId_);
                    newS.setColor(s.getColor());
                    StampMapping sm=(StampMapping)hStamps_.get(new Integer(s.getId()));
                    StampMapping newSM=new StampMapping(sm.getNode(),newS);
                    hStamps_.put(new Integer(stampId_), newSM);
                    stampId_++;
                    copyCB.addStamp(newS);
                }
                processPath(
                        (TurnData) suc.get(j),
                        (Vector) vOpenMSData.clone(),
                        copyCB,
                        preID);

            }
        }
    }

    /**
     * Liefert den Knotennamen ohne das erste Wort; die übrigen Wörter
     * werden aneinandergehängt.
     * @param TurnDataName Name des Knotens
     * @return Section-Name
     */
    private String getSectionNameFromTrunData(String TurnDataName) {
        String name = "";
        if (TurnDataName != null) {
            String[] stra = TurnDataName.split("\\s");
            for (int i = 1; i < stra.length; i++) {
                if (i == stra.length) {
                    name = name + stra[i] + " ";
                } else {
                    name = name + stra[i];
                }
            }
        }
        return name;
    }

    /**
     * Diese Methode durchläuft den Spielbaum und sucht dabei nach Milestones.
     * Ein Milestone mit "Begin" öffnet eine Phase, die in vOpenMSData abgelegt
     * wird; ein Milestone mit "End" schließt die passende offene Phase und
     * speichert sie als Bar-Objekt. Die Phase wird als Section-Objekt
     * hinzugefügt. Prozent-, Kosten- und Rollback-Knoten werden als
     * Stamp gespeichert. <br>
     * @param root Knoten in Form der aktuellen TurnData
     * @param vOpenMSData ist ein Vector in welchem die Knoten in Form von 'OpenMS'-Objekten
     * abgelegt wurden.
     * @param cb der aktuelle Pfad in Form einer ComposedBar
     * @param preID ID des vorherigen Balkens
     */
    private void processPath(
            TurnData root,
            Vector vOpenMSData,
            ComposedBar cb,
            int preID) {
        int days = 1;
        String name;
        boolean foundPath = false;
        String rootName = null;
        if ((root != null) && (root.getName() != null)) {
            Hashtable names = (Hashtable) root.getName();
            Enumeration keys = names.keys();
            while (keys.hasMoreElements()) {
                rootName = (String) keys.nextElement();
                if (rootName != null) {
                    // speichert den Startknoten
                    // durch den Milestone <BEGIN> wird die Phase definiert.
                    // die jedoch NICHT den Rollback-Begin enthält.
                    if ((root.isMilestone()) && (rootName.indexOf("Begin") != -1)
                            && (rootName.indexOf("ROLLBACK") == -1)) {
                        name = getSectionNameFromTrunData(rootName);
                        OpenMS ms = new OpenMS(barId, preID);
                        BarMapping obj = new BarMapping(root, null, barId);
                        obj.setName(name);
                        obj.setComplet(false);
                        hMappingBarIDtoMS.put(new Integer(barId), obj);
                        ms.setNode(root);
                        vOpenMSData.add(ms);
                        preID = barId;
                        barId++;
                        // Section wird nur Aktualisiert, sofern diese noch nicht
                        // vorhanden ist
                        if (!hSection_.containsKey(name)) {
                            Section s = new Section(name);
                            SectionMapping sm = new SectionMapping(s, sectionIndex);
                            hSection_.put(name, sm);
                            sectionIndex++;
                        }
                    }
                    // Der Milestone enthält</END> Zustand der Phase
                    if ((root.isMilestone()) && (rootName.indexOf("End") != -1)) {
                        // Diese Schleife bestimmt das Start-Objekt des Vectors.
                        for (int j = 0; j < vOpenMSData.size(); j++) {
                            // extrahiere Milestone1 aus der Liste
                            OpenMS ms = (OpenMS) vOpenMSData.get(j);
                            int barID = ms.getBarID();
                            // hole das entsprechende Barobjekt der Phase u.
                            // ermittle dessen Namne
                            BarMapping barObj = (BarMapping) hMappingBarIDtoMS.get(
                                    new Integer(barID));
                            TurnData n = (TurnData) ms.getNode();
                            String nameOfOpenMS = barObj.getName();
                            // Das entsprechende OpenMS wird wieder gelöscht,
                            // sofern der Phasenname übereinstimmt
                            name = getSectionNameFromTrunData(rootName);
                            if (nameOfOpenMS.indexOf(name) != -1) {
                                // setze das Ende auf 'root' und markiere die Phase als vollständig
                                BarMapping mapOld = (BarMapping) hMappingBarIDtoMS.get(
                                        new Integer(ms.getBarID()));
                                mapOld.setMsEnd(root);
                                mapOld.setComplet(true);
                                vOpenMSData.remove(j);
                                storeBar(
                                        (TurnData) n,
                                        (TurnData) root,
                                        name,
                                        cb,
                                        true,
                                        ms.getBarID(),
                                        ms.getPreID());
                            }
                        }
                    }
                    // Stamp für Prozent-, Kosten- und Rollback-Knoten erzeugen
                    if ((rootName.indexOf("%") != -1) ||
                            ((rootName.indexOf("Prozent") != -1) && (rootName.indexOf("Kosten") != -1)) ||
                            (rootName.indexOf("percent") != -1) ||
                            ((rootName.indexOf("ROLLBACK") != -1) &&
                            (rootName.toUpperCase().indexOf("BEGIN") == -1)))

                    {
                        TurnData startGame = (TurnData) gameTree_.getRoot();
                        int startVal = helpCalcDateDiffAllDiffDate(
                                startGame.getDate().replaceAll("-", "/"),
                                root.getDate().replaceAll("-", "/"));
                        Stamp s = new Stamp(startVal, rootName, stampId_);
                        // speichere den Knoten zum Stamp
                        StampMapping sm = new StampMapping(root, s);
                        hStamps_.put(new Integer(stampId_), sm);
                        stampId_++;
                        // füge Stamp zum entsprechenden Pfad hinzu
                        cb.addStamp(s);
                    }
                }
            }

            if (gameTree_.getChildren(root) != null) {
                if (gameTree_.getChildren(root).size() >= 2) {
                    generateNewPaths(root, root, vOpenMSData, cb, preID);
                } else {
                    // lies die Kinder vom aktuellen Knoten (root) aus
                    Vector vChildren = gameTree_.getChildren(root);
                    if (vChildren != null) {
                        if (vChildren.size() > 0) {
                            TurnData nextRoot = (TurnData) vChildren.get(0);
                            processPath(nextRoot, vOpenMSData, cb, preID);
                        } else {
                            storeData(root, vOpenMSData, cb, preID);
                        }
                    }
                }
            }
        }
    }

    /**
     * Speichert die Endbalken der übergebenen composedBar  und speichert den Balken im Model.
     * @param root endknoten
     * @param vOpenMSData Liste gespeicherter Open milestones
     * @param cb aktuelle Composed
     * @param preID ID des vorherigen Balkens
     */
    private void storeData(
            TurnData root,
            Vector vOpenMSData,
            ComposedBar cb,
            int preID) {
        // fuege die composedBar der lsite der composedBars hinzu
        if (!vComposedBar_.contains(cb) && root != null) {
            TurnData help = gameTree_.getActualNode();
            // der Endknoten ist der aktuelle Knoten
            if (help.getTurnId() == root.getTurnId()) {
                // ohne eigene Balken wird die Vorgänger-ID für das
                // Aktivschalten des Pfades gemerkt
                if (cb.getBars().size() == 0) {
                    preID_ = preID;
                }

                // setze den Pfad auf aktiv
                cb.setActive(true);
            }
            // konstruiere die Bar-Objekte
            for (int i = 0; i < vOpenMSData.size(); i++) {
                OpenMS ms = (OpenMS) vOpenMSData.get(i);
                BarMapping obj = (BarMapping) hMappingBarIDtoMS.get(
                        new Integer(ms.getBarID()));
                // unscharfes Enddatum
                obj.setMsEnd(root);
                storeBar(
                        ms.getNode(),
                        root,
                        obj.getName(),
                        cb,
                        false,
                        ms.getBarID(),
                        ms.getPreID());
            }
            vOpenMSData.clear();
            vOpenMSData.removeAllElements();

            vComposedBar_.add(cb);
        }
    }

    /**
     * Erzeugt einen Balken für eine Phase und fügt ihn Section und Pfad hinzu.
     * @param msStart Startmilestone
     * @param msEnde Endmilestone
     * @param secname Sectionname
     * @param cb aktuelle composed
     * @param comp ob die Phase abgeschlossen ist
     * @param barId ID des Balkens
     * @param preID ID des vorherigen Balkens
     */
    private void storeBar(
            TurnData msStart,
            TurnData msEnde,
            String secname,
            ComposedBar cb,
            boolean comp,
            int barId,
            int preID) {
        int days = 0;
        // bestimme Zeit
        days += helpCalcDateDiff(
                msStart.getDate(),
                msEnde.getDate());
        if (days == 0) {
            days += helpCalcDateDiffOneDiffDate(
                    msStart.getDate(),
                    msEnde.getDate());
        }

        if (days == 0) {
            days += helpCalcDateDiffAllDiffDate(
                    msStart.getDate(),
                    msEnde.getDate());
        }

        Section s = new Section(secname);
        if (!hSection_.containsKey(secname)) {
            SectionMapping sm = new SectionMapping(s, sectionIndex);
            hSection_.put(secname, sm);
            sectionIndex++;
        } else {
            SectionMapping sm = (SectionMapping) hSection_.get(secname);
            s = sm.getSection();
        }
        // das starDatum muss vom Start bis hin zum aktuellen Knoten ermittelt werden
        // Startzeitpunkt erhalten
        TurnData startGame = (TurnData) gameTree_.getRoot();
        // errechne die Differenz zum aktuellen Wert
        int startVal = helpCalcDateDiffAllDiffDate(
                startGame.getDate().replaceAll("-", "/"),
                msStart.getDate().replaceAll("-", "/"));
        Bar b = new Bar(barId, days, startVal, preID, comp);
        s.addBar(b);
        cb.addBar(b);

    }

    /**
     * Diese Methode errechnet die Anzahl der Tage zwischen 2 beliebigen Datum
     * @param g1 Start des Intervalls
     * @param g2 Ende des Intervalls
     * @return int Anzahl der Tage d >= 0
     */
    public int getDays(GregorianCalendar g1, GregorianCalendar g2) {
        int elapsed = 0;
        GregorianCalendar gc2, gc1;
        if (g2.after(g1)) {
            gc2 = (GregorianCalendar) g2.clone();
            gc1 = (GregorianCalendar) g1.clone();
        } else {
            gc2 = (GregorianCalendar) g1.clone();
            gc1 = (GregorianCalendar) g2.clone();
        }

        gc1.clear(Calendar.MILLISECOND);
        gc1.clear(Calendar.SECOND);
        gc1.clear(Calendar.MINUTE);
        gc1.clear(Calendar.HOUR_OF_DAY);
        gc2.clear(Calendar.MILLISECOND);
        gc2.clear(Calendar.SECOND);
        gc2.clear(Calendar.MINUTE);
        gc2.clear(Calendar.HOUR_OF_DAY);
        while (gc1.before(gc2)) {
            gc1.add(Calendar.DATE, 1);
            elapsed++;
        }
        return elapsed;
    }

    /**
     * Diese Methode bestimmt die Differenz und gibt diesen als int
     * zurück. Die Berechnung selber erfolgt mtit der Methode
     * getDays
     * @param s1  String startdatum
     * @param s2 String enddatum 
     * @return int anzahl
     */
    private int helpCalcDiffDateFormats(String s1, String s2) {
        int days = 0;
        // intern wird das Format analysiert. Falls das
        // Datum im 1. String <yyyy-mm-dd> das uebergebene Datum anschleißend
        // berechnet, ansonsten kommt man mit Hilfe der Funktion:
        // helpCalcDateDiffAllDiffDate zum Ergebnis.
        days += helpCalcDateDiff(
                s1,
                s2);

        if (days == 0) {
            days += helpCalcDateDiffOneDiffDate(
                    s1,
                    s2);
        }
        if (days == 0) {
            days += helpCalcDateDiffAllDiffDate(
                    s1,
                    s2);
        }
        return days;
    }

    /**
     * Diese Methode errechnet die Anzahl der Tage, wenn das erste Datum
     * im Format yyyy-MM-dd und das zweite im Format yyyy/MM/dd vorliegt.
     * @param s1 Startdatum
     * @param s2 Enddatum
     * @return int Anzahl der Tage
     */
    private int helpCalcDateDiffOneDiffDate(String s1, String s2) {
        int days = 0;
        DateFormat myDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        DateFormat myDateFormat1 = new SimpleDateFormat("yyyy/MM/dd");
        GregorianCalendar start = new GregorianCalendar();
        GregorianCalendar end = new GregorianCalendar();
        try {
            Date d1 = myDateFormat.parse(s1);
            start.setTime(d1);

            Date d2 = myDateFormat1.parse(s2);
            end.setTime(d2);

            days = getDays(start, end);
            return (getDays(start, end));
        } catch (Exception ex) {
            return days;
        }
    }

    /**
     * Diese Methode errechnet die Anzahl der Tage, wenn beide Datumsstrings
     * im Format yyyy/MM/dd vorliegen.
     * @param s1 startdatum.
     * @param s2 Enddatum
     * @return int Anzahl der Tage
     */
    private int helpCalcDateDiffAllDiffDate(String s1, String s2) {
        int days = 0;
        DateFormat myDateFormat = new SimpleDateFormat("yyyy/MM/dd");
        DateFormat myDateFormat1 = new SimpleDateFormat("yyyy/MM/dd");
        GregorianCalendar start = new GregorianCalendar();
        GregorianCalendar end = new GregorianCalendar();
        try {
            Date d1 = myDateFormat.parse(s1);
            start.setTime(d1);

            Date d2 = myDateFormat1.parse(s2);
            end.setTime(d2);

            days = getDays(start, end);
            return (getDays(start, end));
        } catch (Exception ex) {
            return days;
        }
    }

    /**
     * Diese Methode errechnet die Anzahl der Tage, wenn beide Datumsstrings
     * im Format yyyy-MM-dd vorliegen.
     * @param s1 Startdatum
     * @param s2 Enddatum
     * @return int Anzahl der Tage
     */
    private int helpCalcDateDiff(String s1, String s2) {
        int days = 0;
        DateFormat myDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        GregorianCalendar start = new GregorianCalendar();
        GregorianCalendar end = new GregorianCalendar();
        try {
            Date d1 = myDateFormat.parse(s1);
            start.setTime(d1);

            Date d2 = myDateFormat.parse(s2);
            end.setTime(d2);

            days = getDays(start, end);
            return (getDays(start, end));
        } catch (Exception ex) {
            return days;
        }
    }

    /**
     * Erhält das Diagramm der Phasenanischt 
     * @return Instanz des Diagramms
     */
    public JHorizontalBarDiagram getDiagram() {
        return diagram_;
    }

    /**
     * Erhält das Model für das Diagramm
     * @return Instanz des Models
     */
    public BarDiagramModel getModel() {
        return model_;
    }

    public void remakeModel() {
    }

    /**
     * Aktualisiert das Model je nach Game-Tree-Veränderung.
     * Falls bisher kein Model angelegt ist, wird diese im ersten
     * Schritt angelegt.
     * @param gameTree Spielbaum
     */
    public void updateModel(GameTree gameTree) {
        try {
            gameTree_ = gameTree;
            if (model_ == null) {
                createModel();
            } else {
                model_ = null;

                barId = 0;
                pathId = 1;

                vComposedBar_ = new Vector(1);
                hSection_ = new Hashtable(1);
                hStamps_ = new Hashtable(1);
                sectionIndex = 0;
                stampId_ = 0;
                preID_ = 0;
                diagram_ = null;
                hMappingBarIDtoMS = new Hashtable(1);
                createModel();
            }
        } catch (Exception ex) {
            System.out.println("Exception update Model");
        }
    }
}
