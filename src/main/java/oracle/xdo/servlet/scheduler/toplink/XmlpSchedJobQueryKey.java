/*
 * Builds a query key on the descriptor it is given, so that queries can move from an output row to
 * its job instance by the name xmlpSchedJob.
 */
package oracle.xdo.servlet.scheduler.toplink;

import org.eclipse.persistence.descriptors.ClassDescriptor;
import org.eclipse.persistence.expressions.ExpressionBuilder;
import org.eclipse.persistence.mappings.querykeys.OneToOneQueryKey;

/**
 * Descriptor amendment named in META-INF/toplink_mappings.xml for XmlpSchedOutput and
 * XmlpSchedOutputStatus: adds the one-to-one query key "xmlpSchedJob" (the output's job, joined on
 * JOB_ID as the history beans map it) that the output queries navigate and that the mapping XML
 * cannot declare.
 */
public class XmlpSchedJobQueryKey
{
  public static void addTo(ClassDescriptor descriptor)
  {
    OneToOneQueryKey key = new OneToOneQueryKey();
    key.setName("xmlpSchedJob");
    key.setReferenceClass(XmlpSchedJobInstance.class);
    ExpressionBuilder builder = new ExpressionBuilder();
    // The join matches the job table's JOB_ID column against the JOB_ID field of the output row
    // being queried, which is supplied as a parameter.
    key.setJoinCriteria(builder.getField("XMLP_SCHED_JOB.JOB_ID")
                        .equal(builder.getParameter("XMLP_SCHED_OUTPUT.JOB_ID")));
    descriptor.addQueryKey(key);
  }
}
