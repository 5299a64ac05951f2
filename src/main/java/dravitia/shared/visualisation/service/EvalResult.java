package dravitia.shared.visualisation.service;

import java.util.Vector;

/**
 * Result of the evaluation of one aid instance: whether it holds (assessment)
 * and the values its query returned.
 */
public class EvalResult
{
  private boolean assessment_ = false;

  private Vector result_;

  public EvalResult()
  {}

  public void setAssessment(boolean assessment)
  {
    this.assessment_ = assessment;
  }

  public boolean getAssessment()
  {
    return assessment_;
  }

  public void setResult(Vector result)
  {
    this.result_ = result;
  }

  public Vector getResult()
  {
    return result_;
  }
}
