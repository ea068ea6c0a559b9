/*
 * Records one notification subscription for a scheduled job: who subscribed, the notification type
 * and destination, and the creation and update times. The job itself sits behind an EclipseLink
 * ValueHolderInterface, so it is reached through the holder rather than stored directly.
 */
package oracle.xdo.servlet.scheduler.toplink;

import java.sql.Timestamp;

import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

public class XmlpSchedSubscription {
  /**
   * The holder is created along with the object, so getXmlpSchedJob and setXmlpSchedJob never meet
   * a null holder; the setter puts the job into this same holder instead of replacing it.
   */
  private ValueHolderInterface xmlpSchedJob =   new ValueHolder();
  private Long subscriptionId;
  private String subscriber;
  private Character notificationType;
  private String notificationDestination;
  private Timestamp created;
  private Timestamp lastUpdated;

  public XmlpSchedSubscription() {
      super();
  }


  public Timestamp getCreated() {
    return created;
  }

  public Timestamp getLastUpdated() {
    return lastUpdated;
  }

  public String getNotificationDestination() {
    return notificationDestination;
  }

  public Character getNotificationType() {
    return notificationType;
  }

  public String getSubscriber() {
    return subscriber;
  }

  public Long getSubscriptionId() {
    return subscriptionId;
  }


  /**
   * Unwraps the holder and casts its content, so a value of any other type in the holder fails
   * with ClassCastException.
   */
  public XmlpSchedJob getXmlpSchedJob() {
    return (XmlpSchedJob) xmlpSchedJob.getValue();
  }

  public void setCreated(Timestamp created) {
    this.created = created;
  }

  public void setLastUpdated(Timestamp lastUpdated) {
    this.lastUpdated = lastUpdated;
  }

  public void setNotificationDestination(String notificationDestination) {
    this.notificationDestination = notificationDestination;
  }

  public void setNotificationType(Character notificationType) {
    this.notificationType = notificationType;
  }

  public void setSubscriber(String subscriber) {
    this.subscriber = subscriber;
  }

  public void setSubscriptionId(Long subscriptionId) {
    this.subscriptionId = subscriptionId;
  }

  public void setXmlpSchedJob(XmlpSchedJob xmlpSchedJob) {
    this.xmlpSchedJob.setValue(xmlpSchedJob);
  }

}
