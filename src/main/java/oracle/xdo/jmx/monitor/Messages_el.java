/*
 * Supplies Greek descriptions for JMX monitoring beans. Most keys are the fully qualified bean
 * interface name, then a dot, then an attribute or operation name such as Description or Reset. A
 * few keys are shared, such as the event type label. As a ListResourceBundle, its only job is to
 * hand back a table of key/value pairs from getContents. The base class turns that table into a
 * map the first time any key is looked up and answers later lookups from that map.
 */
package oracle.xdo.jmx.monitor;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle picks this class when asked for the base name
 * oracle.xdo.jmx.monitor.Messages with a locale whose language is Greek, because of the _el
 * suffix. A key that is missing here is looked up next in whatever parent bundle getBundle linked
 * in. If no bundle in the chain has the key, getString throws MissingResourceException. getBundle
 * creates the instance through a public no-argument constructor, which the implicit default
 * constructor provides.
 */
public class Messages_el extends ListResourceBundle {

    /**
     * Returns the same static array on every call, not a copy. ListResourceBundle calls this when
     * it first needs its lookup table and puts every pair into a map. From then on it answers
     * getObject and getKeys from that map, so each bundle instance reads the array only once. In
     * each pair the key is read from index 0 and cast to String, and the value is read from index
     * 1. A null in either place makes that first lookup throw NullPointerException. A repeated key
     * would let the later pair replace the earlier one in the map.
     */
    protected Object[][] getContents () {
        return m_messages;
    }

      /**
       * Pairs are grouped by bean: first server-wide counters and memory figures, then per-report
       * statistics, then per-user statistics, then the report access description and the shared
       * event type label. Some descriptions spell out the numeric codes their operation takes. For
       * example, the report Reset text lists 0 for everything, 10 for all access events, 20 for
       * all execution events, 11 to 15 for single access kinds and 21 to 23 for single execution
       * stages. Changing those codes therefore means editing these strings as well. The comma
       * after the last pair is legal Java and adds no element.
       */
      private static final Object[][] m_messages = {
          {
              "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.Description",
              "Εποπτεία συμβάντων BI Publisher server"
          },
        {
            "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.CurrentFreeMemory",
            "Το μέγεθος ελεύθερης μνήμης σε εικονικό μηχάνημα Java"          },
          {
              "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.CurrentMaxMemory",
              "Το μέγιστο μέγεθος μνήμης που μπορεί να προσπαθήσει να χρησιμοποιήσει το εικονικό μηχάνημα Java"          },
          {
              "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.CurrentReportExecutions",
              "Επιστρέφει τη λίστα των αναφορών που βρίσκονται σε εξέλιξη στον server (παράμετρος: 0 - όλα, 1 - διεργασία δεδομένων, 2 - απόδοση, 3 - παράδοση)"          },
          {
              "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.CurrentTotalMemory",
              "Το συνολικό μέγεθος μνήμης που χρησιμοποιεί το εικονικό μηχάνημα Java"          },
          {
              "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ReportDataDownloadCount",
              "Ο αριθμός των προσπαθειών λήψης δεδομένων αναφοράς από τη στιγμή εκκίνησης του server"          },
          {
              "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ReportDownloadCount",
              "Ο αριθμός των προσπαθειών λήψης αναφοράς από τη στιγμή εκκίνησης του server"          },
          {
              "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ReportRepublishCount",
              "Ο αριθμός των προσπαθειών αναδημοσίευσης αναφοράς από τη στιγμή εκκίνησης του server"          },
          {
              "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ReportRequestSuccessCount",
              "Ο αριθμός των αιτημάτων αναφοράς online που ολοκληρώθηκαν επιτυχώς από τη στιγμή εκκίνησης του server"          },
          {
              "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ReportRequestErrorCount",
              "Ο αριθμός των αιτημάτων αναφοράς online που κατέληξαν σε σφάλμα από τη στιγμή εκκίνησης του server"          },
          {
              "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ReportRequestCanceledCount",
              "Ο αριθμός των αιτημάτων αναφοράς online που ακυρώθηκαν από τη στιγμή εκκίνησης του server"          },
          {
              "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ScheduledReportRequestSuccessCount",
              "Ο αριθμός των προγραμματισμένων αιτημάτων αναφοράς που ολοκληρώθηκαν επιτυχώς από τη στιγμή εκκίνησης του server"          },
          {
              "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ScheduledReportRequestErrorCount",
              "Ο αριθμός των προγραμματισμένων αιτημάτων αναφοράς που κατέληξαν σε σφάλμα από τη στιγμή εκκίνησης του server"          },
          {
              "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ScheduledReportRequestCanceledCount",
              "Ο αριθμός των προγραμματισμένων αιτημάτων αναφοράς που ακυρώθηκαν από τη στιγμή εκκίνησης του server"          },
          {
              "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.SchedulerConfigured",
              "Υποδεικνύει αν η λειτουργία προγραμματισμού εκτελείται ή όχι στον server"          },
          {
              "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.MonitoringEnabled",
              "Υποδεικνύει αν η εποπτεία είναι ενεργοποιημένη στον server ή όχι"          },
          {
              "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ServerStartDate",
              "Η ημερομηνία και ώρα εκκίνησης του server"          },
          {
              "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ReportExecutionCount",
              "Ο αριθμός των εκτελέσεων αναφοράς"          },
{
          "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.Description",
"Εποπτεία συμβάντων αναφοράς BI Publisher server"
      },
      {
          "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.AccessHistory",
          "Επιστρέφει το πιο πρόσφατο ιστορικό πρόσβασης χρήστη αυτής της αναφοράς (παράμετρος: 0 - όλα, 1 - αναφορά online, 2 - προγραμματισμένη αναφορά, 3 - λήψη δεδομένων, 4 - λήψη, 5 - αναδημοσίευση)"
      },
      {
          "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ReportRequestSuccessCount",
          "Ο αριθμός των φορών που το αίτημα online αυτής της αναφοράς ολοκληρώθηκε επιτυχώς"
      },
      {
          "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ReportRequestErrorCount",
          "Ο αριθμός των φορών που το αίτημα online αυτής της αναφοράς κατέληξε σε σφάλμα"
      },
      {
          "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ReportRequestCanceledCount",
          "Ο αριθμός των φορών που το αίτημα online αυτής της αναφοράς ακυρώθηκε"
      },
      {
          "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ScheduledReportRequestSuccessCount",
          "Ο αριθμός των φορών που το προγραμματισμένο αίτημα αυτής της αναφοράς ολοκληρώθηκε επιτυχώς"
      },
      {
          "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ScheduledReportRequestErrorCount",
          "Ο αριθμός των φορών που το προγραμματισμένο αίτημα αυτής της αναφοράς κατέληξε σε σφάλμα"
      },
      {
          "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ScheduledReportRequestCanceledCount",
          "Ο αριθμός των φορών που το προγραμματισμένο αίτημα αυτής της αναφοράς ακυρώθηκε"
      },
      {
          "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.DataProcessAbortCount",
          "Ο αριθμός των φορών που η επεξεργασία δεδομένων αυτής της αναφοράς ματαιώθηκε με εξαίρεση"
      },
      {
          "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.RenderingAbortCount",
          "Ο αριθμός των φορών που η απόδοση αυτής της αναφοράς ματαιώθηκε με εξαίρεση"
      },
      {
          "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.DataDownloadCount",
          "Ο αριθμός των φορών λήψης αυτής της αναφοράς"
      },
      {
          "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.DataProcessTime",
          "Στατιστικά στοιχεία χρόνου που περιγράφουν την επεξεργασία δεδομένων για αυτήν την αναφορά"
      },
      {
          "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.DeliveryTime",
          "Στατιστικά στοιχεία χρόνου που περιγράφουν την παράδοση αυτής της αναφοράς"
      },
      {
          "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.DownloadCount",
          "Ο αριθμός των φορών λήψης αυτής της αναφοράς"
      },
      {
          "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ExecutionHistory",
          "Επιστρέφει το πιο πρόσφατο ιστορικό εκτέλεσης αυτής της αναφοράς (παράμετρος: 0 - όλα, 1 - διεργασία δεδομένων, 2 - απόδοση, 3 - παράδοση)"
      },
      {
          "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.HistorySize",
          "Καθορίζει τον μέγιστο αριθμό ιστορικού πρόσβασης στην αναφορά και ιστορικού εκτέλεσης της αναφοράς που έχουν αποθηκευτεί για αυτή την αναφορά"
      },
      {
          "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.RenderingTime",
          "Στατιστικά στοιχεία χρόνου που περιγράφουν την απόδοση αυτής της αναφοράς"
      },
      {
          "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ReportName",
          "Το πλήρες όνομα αυτής της αναφοράς (συμπεριλαμβανομένης της διαδρομής φακέλου)"
      },
      {
          "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.RepublishCount",
          "Ο αριθμός των φορών αναδημοσίευσης αυτής της αναφοράς"
      },
      {
          "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.Reset",
          "Επαναφέρει κάποια ή όλα τα στατιστικά στοιχεία για αυτήν την αναφορά (παράμετρος: 0 - όλα, 10 - όλα τα συμβάντα πρόσβασης στην αναφορά, 11 - αίτημα online, 12 - προγραμματισμένο αίτημα, 13 - λήψη δεδομένων, 14 - λήψη, 15 - αναδημοσίευση, 20 - όλα τα συμβάντα εκτέλεσης της αναφοράς, 21 - διεργασία δεδομένων, 22 - απόδοση, 23 - παράδοση)"
      },
      {
          "oracle.xdo.jmx.monitor.UserEventMonitorRuntimeMXBean.Description",
          "Εποπτεία συμβάντων χρήστη BI Publisher server"
      },
      {
          "oracle.xdo.jmx.monitor.UserEventMonitorRuntimeMXBean.HistorySize",
          "Καθορίζει τον μέγιστο αριθμό ιστορικών πρόσβασης στην αναφορά που έχουν αποθηκευτεί για αυτόν τον χρήστη"
      },
      {
          "oracle.xdo.jmx.monitor.UserEventMonitorRuntimeMXBean.ReportAccessCount",
          "Ο αριθμός των φορών πρόσβασης του χρήστη σε αναφορές"
      },
      {
          "oracle.xdo.jmx.monitor.UserEventMonitorRuntimeMXBean.ReportAccessHistory",
          "Επιστρέφει το πιο πρόσφατο ιστορικό πρόσβασης σε αναφορές από αυτόν τον χρήστη (παράμετρος: 0 - όλα, 1 - αναφορά online, 2 - προγραμματισμένη αναφορά, 3 - λήψη δεδομένων, 4 - λήψη, 5 - αναδημοσίευση)"
      },
      {
          "oracle.xdo.jmx.monitor.UserEventMonitorRuntimeMXBean.UserName",
          "Το όνομα χρήστη"
      },
      {
          "oracle.xdo.jmx.monitor.UserEventMonitorRuntimeMXBean.Reset",
          "Επαναφέρει κάποια ή όλα τα στατιστικά στοιχεία για αυτόν τον χρήστη (παράμετρος: 0 - όλα, 1 - σύνδεση, 2 - αποσύνδεση)"
      },
{
          "oracle.xdo.jmx.monitor.ReportAccess.Description",
"Πρόσβαση σε αναφορά"
      },
      {
          "oracle.xdo.jmx.monitor.common.EventType",
          "Ο τύπος του συμβάντος"
      },



      };


}
