/*
 * Finds the pod through the service LCM API and looks up a fast temporary directory in it. The
 * constructor takes the Oracle home as the parent of the BI home, reads the domain home from a
 * system property, and then loads the pod. getFastTmpDir queries the pod's references by attribute
 * and keeps the first absolute path it finds.
 */
package oracle.xdo.servlet.resources.lcmConfigService.impl;

import java.io.File;
import java.util.Iterator;
import java.util.List;

import oracle.bi.servicelcm_v2.DefaultServiceLcmApi;
import oracle.bi.servicelcm_v2.ServiceLcmApi;
import oracle.bi.servicelcm_v2.domain.pod.Pod;
import oracle.bi.servicelcm_v2.domain.properties.Properties;
import oracle.bi.servicelcm_v2.domain.reference.Reference;
import oracle.bi.servicelcm_v2.persistence.PodPersistenceManager;
import oracle.bi.servicelcm_v2.persistence.ReferenceQuery;
import oracle.bi.servicelcm_v2.persistence.reference.ReferenceAttributeQuery;
import oracle.xdo.servlet.resources.lcmConfigService.LCMAccessUtil;

public class LCMAccessUtilImp implements LCMAccessUtil
{

  /**
   * Both fields are static, so all instances share them. A later constructor call replaces the
   * pod, but a directory that was already found stays cached.
   */
  private static Pod m_pod = null;
  private static String m_fastTmpDir = null;
  
  public LCMAccessUtilImp()
  {
    // new File throws NullPointerException if oracle.bi.home.dir is unset.
    File biHomeDir = new File(System.getProperty("oracle.bi.home.dir"));

    File m_OracleHomeDir = biHomeDir.getParentFile();
    File m_DomainHome = new File(System.getProperty("domain.home"));

    DefaultServiceLcmApi.Builder builder = new DefaultServiceLcmApi.Builder();
    builder.setOracleHome(m_OracleHomeDir);
    builder.setDomainHome(m_DomainHome);
    ServiceLcmApi serviceLcmApi = builder.build();
    PodPersistenceManager podPersistenceManager =
      serviceLcmApi.getPodPersistenceManager();
    m_pod = podPersistenceManager.getPod();
  }
  
  @Override
  public String getFastTmpDir()
  {
    // A null result is not cached, so the query runs again on the next call.
    if(m_fastTmpDir == null && m_pod != null) {
      String [] attributes = {"LOWLATENCY","STORAGE","TEMP"};
      ReferenceQuery rQry = m_pod.getReferenceQuery().addClause(
        ReferenceAttributeQuery.attributeQuery(true, attributes));
      List<Reference> references = rQry.query();
      for (Iterator iterator = references.iterator(); iterator.hasNext(); )
      {
        Reference reference = (Reference) iterator.next();
        Properties props = reference.getProperties();
        m_fastTmpDir = props.getProperty("absolutePath");
        if(m_fastTmpDir != null)
          break;
      }
    }
    return m_fastTmpDir;
  }
}
