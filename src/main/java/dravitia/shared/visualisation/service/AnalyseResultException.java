package dravitia.shared.visualisation.service;

import dravitia.exception.DBAccessLayerException;

/**
 * Exception class for the DBAccessLayer. It will be thrown if an error(s) occurs
 * while result of executed statements is analysed.
 */
public class AnalyseResultException extends DBAccessLayerException {

  /**
   * Computation catches this from analyseResult and returns an empty result vector.
   */
  public AnalyseResultException(String msg) {
    super(msg);
  }
}
