/*
 * Lists the type codes for MessageObject's type field as distinct ints from 1 to 10. They must
 * stay unique because MessageObject.toString switches on them.
 */
package dravitia.shared.communication;

/**
 * Sammlung aller Konstanten für das Attribut type
 * vom MessageObject
 */
public class MessageObjectConstants
{
  
   public static final int DBRESULT_OBJECT = 1;
   public static final int REQUESTMANAGER_OBJECT = 2;
   public static final int RESULT_OBJECT = 3;
   public static final int DB_OBJECT = 4;
   public static final int POLLING_OBJECT = 5;
   public static final int ERROR_OBJECT = 6;
   public static final int SYSTEM_OBJECT = 7;
   public static final int SYSTEMRESULT_OBJECT = 8;
   public static final int GINA_OBJECT = 9;
   /**
    * No case in MessageObject.toString matches this code, so such a message prints as "something
    * undefined".
    */
   public static final int BATCH_OBJECT = 10;
}
