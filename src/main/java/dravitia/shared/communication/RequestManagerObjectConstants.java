package dravitia.shared.communication;

/**
 * Klasse um Konstante RequestManagerObjekt zu bestimmen
 *
 */

public class RequestManagerObjectConstants {

    //Konstante zur Bezeichnung von einem CallbackObket
    public static final int CALLBACK_OBJECT = 1;

    //Konstante zur Bezeichnung von einem CommandObket
    public static final int COMMAND_OBJECT = 2;
}
