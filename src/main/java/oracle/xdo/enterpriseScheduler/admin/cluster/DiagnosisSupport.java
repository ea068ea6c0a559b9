/*
 * Builds the cluster diagnosis tree: a "Cluster" root whose first child is a fresh diagnosis of
 * this instance, followed by the last received diagnosis of every other known instance. Each
 * remote item is labelled as updated or expired according to its status time, and an expired one
 * is raised to at least a warning. On WebLogic, instances sharing this instance's JNDI URL follow
 * in list order, and the rest are sorted by URL then name; otherwise all remote items are sorted
 * by name. The root result is then rippled up one level.
 */
package oracle.xdo.enterpriseScheduler.admin.cluster;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Vector;

import oracle.xdo.enterpriseScheduler.admin.diagnosis.DiagnosisInterface;
import oracle.xdo.enterpriseScheduler.admin.diagnosis.DiagnosisItem;
import oracle.xdo.enterpriseScheduler.jmswrapper.JMSContext;

/**
 * DiagnosisSupport class for the cluster
 */
class DiagnosisSupport implements DiagnosisInterface
{
    public DiagnosisSupport()
    {
        super();
    }
    
    /**
     * Diagnose
     * @return the diagnosis item tree
     */
    @Override
    public DiagnosisItem diagnose()
    {
        System.out.println("[Scheduler Diagnosis]" + " diagnosing: Cluster");
        DiagnosisItem clusterItem = new DiagnosisItem("Cluster", "Cluster");
        
        // This instance
        DiagnosisItem thisInstanceItem = diagnoseThisInstance(true);
        clusterItem.addChildItem(thisInstanceItem);
        
        // Add other instances
        Vector instances = ClusterAdminWrapper.get().getInstances();
        List<DiagnosisItem> sorts = new ArrayList<DiagnosisItem>();
        JMSContext ctx = JMSContext.get();
        boolean isWLS = ctx.isWebLogic();
        String thisURL = ctx.getJMSWebLogicJNDIURL();
        
        int index;
        
        for (index = 0; index < instances.size(); index++)
        {
            ClusterInstance instance = (ClusterInstance)instances.get(index);
            
            // This instance is skipped because it was diagnosed fresh above, rather than from a
            // received status.
            if (instance.getInstID().equals(ClusterAdminWrapper.get().getThisInstanceID()))
            {
                continue;
            }
            
            // getStatus and getDiagnosis return the stored objects, so the value and result set
            // below change the item held by that ClusterInstance.
            DiagnosisItem instanceItem = instance.getStatus().getDiagnosis();
            if (!instance.isStatusExpired())
            {
                instanceItem.setValue("Status updated (" + instance.getStatusTime().toString() + ")");
            }
            else
            {
                instanceItem.setValue("Status expired (" + instance.getStatusTime().toString() + ")");
                // The result is raised only when it is numerically below RESULT_WARNING, so a
                // higher result already on the item is kept. The detail text is set only in that
                // case.
                if (DiagnosisItem.RESULT_WARNING > instanceItem.getResult())
                {
                    instanceItem.setResult(DiagnosisItem.RESULT_WARNING);
                    instanceItem.setResultDetail(instanceItem.getName() + " 's status has expired. Check the network connection " +
                        "and verify the instance is still running.");
                }
            }
            
            if (isWLS)
            {
                // See if the same JNDI URL
                DiagnosisItem config = instanceItem.findItem("Cluster.Inst.JMSCFG.WLSJNDIURL");
                // A missing URL entry or null value counts as the empty string, so such an
                // instance joins the first group only if this instance's URL is also empty.
                String url = "";
                
                if ((config != null) && (config.getValue() != null))
                {
                    url = config.getValue();
                }
                
                if (thisURL.compareTo(url) == 0)
                {
                    clusterItem.addChildItem(instanceItem);
                }
                else
                {
                    // Save different URL for later
                    sorts.add(instanceItem);
                }
            }
            else
            {
                // Save for later
                sorts.add(instanceItem);
            }
        }
        
        // Sort by URL (WebLogic only) and name
        Collections.sort(sorts, (isWLS ? new InstanceURLComparator() : new InstanceComparator()));
        
        // Add at the end
        for (DiagnosisItem config : sorts)
        {
            clusterItem.addChildItem(config);
        }
        
        // The root result is computed from its direct children after all of them are added, so the
        // expiry warnings set above count.
        clusterItem.rippleResultOneLevel();
        System.out.println("[Scheduler Diagnosis]" + " finished diagnosing: JMS");
        return clusterItem;
    }
    
    /**
     * Orders by the WLSJNDIURL entry, with an absent or null value treated as empty, then by the
     * InstName entry. The name step expects both items to have that entry with a non-null value.
     */
    private class InstanceURLComparator implements Comparator<DiagnosisItem>
    {
        @Override
        public int compare(DiagnosisItem o1, DiagnosisItem o2)
        {
            // Find URL
            DiagnosisItem c1 = o1.findItem("Cluster.Inst.JMSCFG.WLSJNDIURL");
            String url1 = "";
            if ((c1 != null) && (c1.getValue() != null))
            {
                url1 = c1.getValue();
            }

            DiagnosisItem c2 = o2.findItem("Cluster.Inst.JMSCFG.WLSJNDIURL");
            String url2 = "";
            if ((c2 != null) && (c2.getValue() != null))
            {
                url2 = c2.getValue();
            }
            
            int res = url1.compareTo(url2);
            if (res != 0)
            {
                return res;
            }
            
            // Find instance name
            c1 = o1.findItem("Cluster.Inst.JMSCFG.InstName");
            c2 = o2.findItem("Cluster.Inst.JMSCFG.InstName");
            return (c1.getValue()).compareTo(c2.getValue());
        }
    }
    
    /**
     * Orders by the InstName entry value alone, with the same expectation that both items have it.
     */
    private class InstanceComparator implements Comparator<DiagnosisItem>
    {
        @Override
        public int compare(DiagnosisItem o1, DiagnosisItem o2)
        {
            // Find instance name
            DiagnosisItem c1 = o1.findItem("Cluster.Inst.JMSCFG.InstName");
            DiagnosisItem c2 = o2.findItem("Cluster.Inst.JMSCFG.InstName");
            return (c1.getValue()).compareTo(c2.getValue());
        }
    }
    
    /**
     * trace only switches console output. The item ID is "Cluster.Inst." plus this instance's ID,
     * and the JMS client DiagnosisSupport adds its checks before the result is rippled up one
     * level.
     */
    DiagnosisItem diagnoseThisInstance(boolean trace)
    {
        if (trace)
        {
            System.out.println("Cluster.Inst.Instance" + " - ");
        }
        
        DiagnosisItem instanceItem = new DiagnosisItem(
            "Cluster.Inst." + ClusterAdminWrapper.get().getThisInstanceID(),
            "Instance - " + ClusterAdminWrapper.get().getThisInstanceID());
        
        oracle.xdo.enterpriseScheduler.jmswrapper.client.DiagnosisSupport jmsDiagnosisSupport =
            new oracle.xdo.enterpriseScheduler.jmswrapper.client.DiagnosisSupport();
        
        // Add JMS diagnosis
        jmsDiagnosisSupport.diagnoseInstance(instanceItem, trace);
        instanceItem.rippleResultOneLevel();

        // Done with diagnosis
        if (trace)
        {
            System.out.println("[Scheduler Diagnosis]" + " finished diagnosing: Instance" + " - ");
        }
        return instanceItem;
    }
}
