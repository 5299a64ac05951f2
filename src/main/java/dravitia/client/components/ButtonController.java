package dravitia.client.components;

import java.util.Vector;

import javax.swing.JButton;

/**
 * Helper class to controll the enabled/disabled state of button's.
 * <p/>
 * Register all button's using <code>{@link #registerButton registerButton(JButton)}</code>
 * or <code>{@link #registerButtons registerButtons(Vector)}</code>
 * and enable/disable them at once using
 * <code>{@link #enableButtons enableButtons()}</code>
 * and <code>{@link #disableButtons disableButtons()}</code>.
 *
 */
public class ButtonController {

    /** Vector containing the button's to controll. */
    private static Vector<JButton> vButtons_ = new Vector<JButton>();
    /** Vector holding the state's. */
    private static Vector<Boolean> stati = new Vector<Boolean>();

    /**
     * Makes a button to a controlled button.
     *
     * @param button the button to add
     */
    public static void registerButton(JButton button) {
        // Buttons are kept in registration order; that order is also the index into the saved
        // states.
        vButtons_.add(button);
    }

    /**
     * Makes a set of button's a controlled button's.
     *
     * @param buttons the button's to add
     */
    public static void registerButtons(Vector<JButton> buttons) {
        for (int i = 0; i < buttons.size(); i++) {
            vButtons_.add(buttons.get(i));
        }
    }

    /**
     * Reset's the button's controller.
     */
    public static void reset() {
        // Drops both the buttons and any saved states, so buttons must be registered again before
        // enable or disable has any effect.
        vButtons_ = new Vector<JButton>();
        stati = new Vector<Boolean>();
    }

    /**
     * Enables all group-registered button's.
     */
    public static void enableButtons() {
        int i;
        JButton button;
        for (i = 0; i < vButtons_.size(); i++) {
            button = vButtons_.get(i);
            // A button with no saved state is always enabled; the others get back the state
            // recorded by the last disableButtons.
            if (i >= stati.size() || stati.get(i)) {
                button.setEnabled(true);
            } else {
                button.setEnabled(false);
            }
        }
    }

    /**
     * Disables all group-registered button's. Save the enabled state.
     */
    public static void disableButtons() {
        int i;
        JButton button;
        // Only the latest snapshot is kept, so a second disable without an enable in between
        // records every button as disabled, and the next enable leaves them all disabled.
        stati.clear();
        for (i = 0; i < vButtons_.size(); i++) {
            button = vButtons_.get(i);
            stati.add(button.isEnabled());
            button.setEnabled(false);
        }
    }
}
