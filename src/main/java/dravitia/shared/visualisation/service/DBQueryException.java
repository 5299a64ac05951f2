/*
 * Database access layer exception carrying only a message.
 */
package dravitia.shared.visualisation.service;

import dravitia.exception.DBAccessLayerException;

public class DBQueryException extends DBAccessLayerException {

  public DBQueryException(String str) {
    super(str);
  }

}
