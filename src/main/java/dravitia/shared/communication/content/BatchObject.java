package dravitia.shared.communication.content;

import java.io.Serializable;

/**
 * Inhalt einer Nachricht vom Typ BATCH_OBJECT (MessageObjectConstants.BATCH_OBJECT = 10)
 * fuer Teilspiele.
 */
public class BatchObject implements Serializable {
}
