package dravitia.client.util;

import java.awt.Component;
import java.awt.Container;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.ResourceBundle;

import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JTabbedPane;
import javax.swing.border.TitledBorder;
import javax.swing.text.JTextComponent;

/**
 * <p>Title: MenuSprache</p>
 * <p>Description: Klasse, welche die Umschaltung der Sprache von Buttons und Menüs
 * ermöglicht.</p>
 *
 *
 */
public class MenuSprache {

    /**
     * Durchläuft rekursiv die komplette Componentenhierarchie, um die Menütexte
     * auszutauschen. Die exakten Texte sind in rb_neu bzw. rb_alt gespeichert.
     *
     * @param toplevel Container, das aktuell abzuarbeitende Layoutelement.
     * @param rb_neu ResourceBundle, welches die zuübersetzenden Texte enthält.
     * @param rb_alt ResourceBundle, das die aktuellen Menütexte enthält.
     */
    public static void traverse(final Container toplevel,
        final ResourceBundle rb_neu, final ResourceBundle rb_alt) {
        Component[] childs =null;
        // A JMenu keeps its items in its popup, so getComponents would miss them;
        // getMenuComponents returns them.
        if (new JMenu().getClass().isInstance(toplevel)) {
            childs = ((JMenu) toplevel).getMenuComponents();
        } else {
            childs = toplevel.getComponents();
        }
        Container cont;
        for (int i = 0; i < childs.length; ++i) {
            //rekursiver Abstieg falls es sich um ein Containerobjekt handelt.
            try {
                // Any child that is a Container is descended into. Any other child only prints a
                // stack trace, and the loop goes on.
                cont = (Container) childs[i];
                traverse(cont, rb_neu, rb_alt);
            } catch (ClassCastException ex) {
              ex.printStackTrace();
            }
            //falls es sich um eine Menükomponente per Reflections einen
            //getter und setter für Texte anwenden
            JTextComponent tc =null;
            // Text components are not passed to setText, so their contents are not translated.
            if(childs[i] instanceof JTextComponent){
                tc = (JTextComponent)childs[i];
              }else{
                Class cl= childs[i].getClass();
                try{
                    Class[] param={new String().getClass()};
                    // Reflection covers any class that has both getText() and setText(String),
                    // such as buttons, labels and menu items. A class lacking either throws here
                    // and is skipped.
                    Method m_get= cl.getMethod("getText", null);
                    Method m_set= cl.getMethod("setText", param);
                    // Text with no match in rb_alt comes back unchanged and is set again as is.
                    String altText=(String)m_get.invoke(childs[i], null);
                    String neuText=MenuSprache.translate(altText, rb_alt, rb_neu );
                    Object[] param_v={neuText};
                    m_set.invoke(childs[i],param_v);
                }catch(Exception x){
                    //keine flächendekende Fehlerbehandlung nötig, da Elemente ohne
                    //setText und getText Methoden keine Texte besitzen
                }
            }
            // falls es sich um ein Titletab handelt müssen Tabs einzeln
            // übersetzt werden
            if(new JTabbedPane().getClass().isInstance(childs[i])){
                // Tab titles are not reached through getText, so each one is translated
                // separately.
                JTabbedPane tmp =(JTabbedPane) childs[i];
                for(int j=0; j< tmp.getTabCount();j++){
                    tmp.setTitleAt(j,
                    MenuSprache.translate(tmp.getTitleAt(j), rb_alt, rb_neu));
                }
            }

            //falls es sich um ein Element mit einem gesetzten Border handelt,
            //muss überprüft werden, ob es sich dabei um einen TitledBorder
            //handelt. Dessen Überschrift ist ebenfalls zu übersetzen.
            TitledBorder title=null;
            if(childs[i] instanceof JComponent){
              JComponent jc=(JComponent)childs[i];
              // A border title is not component text, so it must be translated on its own.
              if(jc.getBorder() instanceof TitledBorder){
                title= (TitledBorder)jc.getBorder();
              }
            }
              if (title !=null) {
                title.setTitle(MenuSprache.translate(title.getTitle(), rb_alt,
                    rb_neu));
              }

        }
    }

    /**
     * Reverse lookup: finds the first key in rb_alt whose value equals altText, then returns
     * rb_neu's value for that key. If two keys share a text, enumeration order decides which one
     * is used. The cost is linear in the bundle size per call, and rb_neu must contain the key.
     */
    public static String translate(String altText, ResourceBundle rb_alt,
        ResourceBundle rb_neu) {
        Enumeration keys = rb_alt.getKeys();
        String key = null;
        boolean found = false;
        while (keys.hasMoreElements() && !found) {
            key = (String) keys.nextElement();
            String txt = rb_alt.getString(key);
            if (txt.compareTo(altText) == 0) {
                found = true;
            }
        }
        if (!found) {
            return (altText);
        } else if (key ==null){
          return "FEHLER";

        }else{
            return (rb_neu.getString(key));
        }

    }

}
