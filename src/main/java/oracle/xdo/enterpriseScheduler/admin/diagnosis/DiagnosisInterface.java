/*
 * Declares a single check that runs and returns its DiagnosisItem result.
 */
package oracle.xdo.enterpriseScheduler.admin.diagnosis;

public interface DiagnosisInterface
{
  public DiagnosisItem diagnose();
}
