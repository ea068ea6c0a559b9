/*
 * Supplies localized description texts for JMX monitoring beans as a Java resource bundle, and the
 * "_vi" suffix ties it to the Vietnamese locale under ResourceBundle naming rules. When
 * ResourceBundle.getBundle is asked for the base name with a vi locale, it loads this class.
 * ListResourceBundle then turns the key/value pairs returned by getContents into its lookup table.
 * Any key this bundle lacks is looked up in its parent bundle in the locale chain, if there is
 * one. The class computes nothing and holds only the static table.
 */
package oracle.xdo.jmx.monitor;

import java.util.ListResourceBundle;

/**
 * Because this class extends ListResourceBundle, it only has to supply getContents, and the base
 * class builds handleGetObject and getKeys from the returned pairs. ResourceBundle creates bundle
 * classes by reflection from their name. The class must therefore stay public, keep this package
 * and name, and keep a public no-argument constructor (here the implicit one), or getBundle cannot
 * use it.
 */
public class Messages_vi extends ListResourceBundle
{
  /**
   * ListResourceBundle calls this when it first needs its lookup table, not on every getString
   * call. At that point it copies each pair into a map. Each key must be a String and neither
   * element may be null, otherwise loading fails with a ClassCastException or
   * NullPointerException. If two pairs share a key, the later pair replaces the earlier one in
   * that map. The method is protected because it overrides the abstract method of the same access
   * in ListResourceBundle.
   */
  protected Object[][] getContents()
  {
    // Returns the same static array on each call, not a copy. Later lookups go through the map
    // that the base class built from this array, so changing array elements after the first lookup
    // would not change the strings that getString returns.
    return m_messages;
  }
  
  /**
   * Each inner array is one {key, value} pair. Each key is the package name, then a type name such
   * as ServerEventMonitorRuntimeMXBean, ReportEventMonitorRuntimeMXBean,
   * UserEventMonitorRuntimeMXBean or ReportAccess, then a member name; the one shared key uses
   * "common" as its type part. Callers must build keys exactly, since lookup is case-sensitive and
   * a miss ends in MissingResourceException when no parent bundle has the key. Some values, such
   * as ReportEventMonitorRuntimeMXBean.Reset, contain numbered parameter options in parentheses
   * (0, 10 to 15, 20 to 23). These digits are plain display text, and nothing here checks them.
   */
  private static final Object[][] m_messages = {
    { "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.Description",
      "Gia\u0301m sa\u0301t s\u01b0\u0323 ki\u00ea\u0323n ma\u0301y chu\u0309 BI Publisher" },
    { "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.CurrentFreeMemory",
      "Dung l\u01b0\u01a1\u0323ng b\u00f4\u0323 nh\u01a1\u0301 tr\u00f4\u0301ng trong ma\u0301y a\u0309o Java" },
    { "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.CurrentMaxMemory",
      "Dung l\u01b0\u01a1\u0323ng b\u00f4\u0323 nh\u01a1\u0301 t\u00f4\u0301i \u0111a ma\u0300 ma\u0301y a\u0309o Java co\u0301 th\u00ea\u0309 c\u00f4\u0301 s\u01b0\u0309 du\u0323ng" },
    { "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.CurrentReportExecutions",
      "Tr\u1ea3 v\u1ec1 danh s\u00e1ch c\u00e1c b\u00e1o c\u00e1o hi\u1ec7n \u0111ang ch\u1ea1y tr\u00ean m\u00e1y ch\u1ee7 (tham s\u1ed1: 0 - t\u1ea5t c\u1ea3, 1 - x\u01b0\u0309 ly\u0301 d\u1eef li\u1ec7u, 2 - k\u1ebft xu\u1ea5t, 3 - g\u01b0\u0309i)" },
    { "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.CurrentTotalMemory",
      "T\u00f4\u0309ng dung l\u01b0\u01a1\u0323ng b\u00f4\u0323 nh\u01a1\u0301 ma\u0300 ma\u0301y a\u0309o Java \u0111ang s\u01b0\u0309 du\u0323ng" },
    { "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ReportDataDownloadCount",
      "S\u1ed1 l\u1ea7n th\u1eed t\u1ea3i xu\u1ed1ng d\u1eef li\u1ec7u b\u00e1o c\u00e1o k\u1ec3 t\u1eeb khi m\u00e1y ch\u1ee7 kh\u1edfi \u0111\u1ed9ng" },
    { "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ReportDownloadCount",
      "S\u1ed1 l\u1ea7n th\u1eed t\u1ea3i xu\u1ed1ng b\u00e1o c\u00e1o k\u1ec3 t\u1eeb khi m\u00e1y ch\u1ee7 kh\u1edfi \u0111\u1ed9ng" },
    { "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ReportRepublishCount",
      "S\u1ed1 l\u1ea7n th\u1eed xu\u1ea5t b\u1ea3n l\u1ea1i b\u00e1o c\u00e1o k\u1ec3 t\u1eeb khi m\u00e1y ch\u1ee7 kh\u1edfi \u0111\u1ed9ng" },
    { "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ReportRequestSuccessCount",
      "S\u1ed1 l\u01b0\u1ee3ng y\u00eau c\u1ea7u b\u00e1o c\u00e1o tr\u1ef1c tuy\u1ebfn \u0111\u00e3 ho\u00e0n t\u00e2\u0301t th\u00e0nh c\u00f4ng k\u1ec3 t\u1eeb khi m\u00e1y ch\u1ee7 kh\u1edfi \u0111\u1ed9ng" },
    { "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ReportRequestErrorCount",
      "S\u1ed1 l\u01b0\u1ee3ng y\u00eau c\u1ea7u b\u00e1o c\u00e1o tr\u1ef1c tuy\u1ebfn \u0111\u00e3 k\u1ebft th\u00fac do co\u0301 l\u1ed7i k\u1ec3 t\u1eeb khi m\u00e1y ch\u1ee7 kh\u1edfi \u0111\u1ed9ng" },
    { "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ReportRequestCanceledCount",
      "S\u1ed1 l\u01b0\u1ee3ng y\u00eau c\u1ea7u b\u00e1o c\u00e1o tr\u1ef1c tuy\u1ebfn b\u1ecb h\u1ee7y k\u1ec3 t\u1eeb khi m\u00e1y ch\u1ee7 kh\u1edfi \u0111\u1ed9ng" },
    { "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ScheduledReportRequestSuccessCount",
      "S\u1ed1 l\u01b0\u1ee3ng y\u00eau c\u1ea7u b\u00e1o c\u00e1o theo li\u0323ch tri\u0300nh \u0111\u00e3 ho\u00e0n t\u1ea5t th\u00e0nh c\u00f4ng k\u1ec3 t\u1eeb khi m\u00e1y ch\u1ee7 kh\u1edfi \u0111\u1ed9ng" },
    { "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ScheduledReportRequestErrorCount",
      "S\u1ed1 l\u01b0\u1ee3ng y\u00eau c\u1ea7u b\u00e1o c\u00e1o theo li\u0323ch tri\u0300nh \u0111\u00e3 k\u1ebft th\u00fac do l\u1ed7i k\u1ec3 t\u1eeb khi m\u00e1y ch\u1ee7 kh\u1edfi \u0111\u1ed9ng" },
    { "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ScheduledReportRequestCanceledCount",
      "S\u1ed1 l\u01b0\u1ee3ng y\u00eau c\u1ea7u b\u00e1o c\u00e1o theo li\u0323ch tri\u0300nh \u0111\u00e3 b\u1ecb h\u1ee7y k\u1ec3 t\u1eeb khi m\u00e1y ch\u1ee7 kh\u1edfi \u0111\u1ed9ng" },
    { "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.SchedulerConfigured",
      "Cho bi\u1ebft xem tri\u0300nh \u0111\u0103\u0323t l\u1ecbch c\u00f3 \u0111ang ch\u1ea1y tr\u00ean m\u00e1y ch\u1ee7 hay kh\u00f4ng" },
    { "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.MonitoringEnabled",
      "Cho bi\u1ebft xem ti\u0301nh n\u0103ng gia\u0301m sa\u0301t co\u0301 \u0111\u01b0\u01a1\u0323c b\u00e2\u0323t tr\u00ean m\u00e1y ch\u1ee7 hay kh\u00f4ng" },
    { "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ServerStartDate",
      "Nga\u0300y va\u0300 gi\u01a1\u0300 ma\u0300 ma\u0301y chu\u0309 kh\u01a1\u0309i \u0111\u00f4\u0323ng" },
    { "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ReportExecutionCount",
      "S\u00f4\u0301 l\u00e2\u0300n th\u01b0\u0323c thi ba\u0301o ca\u0301o" },
    /* add for ReportEventMonitorRuntimeMXBean */
        { "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.Description",
          "Gia\u0301m sa\u0301t s\u01b0\u0323 ki\u00ea\u0323n ba\u0301o ca\u0301o ma\u0301y chu\u0309 BI Publisher" },
        { "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.AccessHistory",
          "Tr\u1ea3 v\u1ec1 l\u1ecbch s\u1eed truy c\u1eadp c\u1ee7a ng\u01b0\u1eddi d\u00f9ng g\u1ea7n \u0111\u00e2y nh\u1ea5t cho b\u00e1o c\u00e1o n\u00e0y (tham s\u1ed1: 0 - t\u1ea5t c\u1ea3, 1 - y\u00eau c\u1ea7u tr\u1ef1c tuy\u1ebfn, 2 - y\u00eau c\u1ea7u \u0111\u01b0\u1ee3c l\u1eadp l\u1ecbch, 3 - t\u1ea3i xu\u1ed1ng d\u1eef li\u1ec7u, 4 - t\u1ea3i xu\u1ed1ng, 5 - xu\u1ea5t b\u1ea3n l\u1ea1i)" },
        { "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ReportRequestSuccessCount",
          "S\u1ed1 l\u1ea7n y\u00eau c\u1ea7u tr\u1ef1c tuy\u1ebfn c\u1ee7a b\u00e1o c\u00e1o n\u00e0y \u0111\u01b0\u1ee3c ho\u00e0n t\u00e2\u0301t th\u00e0nh c\u00f4ng" },
        { "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ReportRequestErrorCount",
          "S\u1ed1 l\u1ea7n y\u00eau c\u1ea7u tr\u1ef1c tuy\u1ebfn c\u1ee7a b\u00e1o c\u00e1o n\u00e0y \u0111\u00e3 k\u1ebft th\u00fac do co\u0301 l\u1ed7i" },
        { "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ReportRequestCanceledCount",
          "S\u1ed1 l\u1ea7n y\u00eau c\u1ea7u tr\u1ef1c tuy\u1ebfn c\u1ee7a b\u00e1o c\u00e1o n\u00e0y b\u1ecb h\u1ee7y" },
        { "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ScheduledReportRequestSuccessCount",
          "S\u1ed1 l\u1ea7n y\u00eau c\u1ea7u theo l\u1ecbch tri\u0300nh c\u1ee7a b\u00e1o c\u00e1o n\u00e0y \u0111\u01b0\u1ee3c ho\u00e0n t\u00e2\u0301t th\u00e0nh c\u00f4ng" },
        { "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ScheduledReportRequestErrorCount",
          "S\u1ed1 l\u1ea7n y\u00eau c\u1ea7u theo li\u0323ch tri\u0300nh c\u1ee7a b\u00e1o c\u00e1o n\u00e0y k\u1ebft th\u00fac do co\u0301 l\u1ed7i" },
        { "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ScheduledReportRequestCanceledCount",
          "S\u1ed1 l\u1ea7n y\u00eau c\u1ea7u theo li\u0323ch tri\u0300nh c\u1ee7a b\u00e1o c\u00e1o n\u00e0y b\u1ecb h\u1ee7y" },
        { "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.DataProcessAbortCount",
          "S\u1ed1 l\u1ea7n ma\u0300 thao ta\u0301c x\u1eed l\u00fd d\u1eef li\u1ec7u th\u1eddi gian c\u1ee7a b\u00e1o c\u00e1o n\u00e0y bi\u0323 bo\u0309 ngang do co\u0301 ngoa\u0323i l\u00ea\u0323" },
        { "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.RenderingAbortCount",
          "S\u00f4\u0301 l\u00e2\u0300n ma\u0300 thao ta\u0301c k\u00ea\u0301t xu\u00e2\u0301t ba\u0301o ca\u0301o na\u0300y bi\u0323 bo\u0309 ngang do co\u0301 ngoa\u0323i l\u00ea\u0323" },
        { "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.DataDownloadCount",
          "S\u00f4\u0301 l\u00e2\u0300n ba\u0301o ca\u0301o na\u0300y \u0111\u01b0\u01a1\u0323c ta\u0309i xu\u00f4\u0301ng" },
        { "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.DataProcessTime",
          "Th\u00f4\u0301ng k\u00ea th\u01a1\u0300i gian m\u00f4 ta\u0309 qua\u0301 tri\u0300nh x\u01b0\u0309 ly\u0301 d\u01b0\u0303 li\u00ea\u0323u cho ba\u0301o ca\u0301o na\u0300y" },
        { "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.DeliveryTime",
          "Th\u00f4\u0301ng k\u00ea th\u01a1\u0300i gian m\u00f4 ta\u0309 qua\u0301 tri\u0300nh g\u01b0\u0309i ba\u0301o ca\u0301o na\u0300y" },
        { "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.DownloadCount",
          "S\u00f4\u0301 l\u00e2\u0300n ba\u0301o ca\u0301o na\u0300y \u0111\u01b0\u01a1\u0323c ta\u0309i xu\u00f4\u0301ng" },
        { "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ExecutionHistory",
          "Tr\u1ea3 v\u1ec1 l\u1ecbch s\u1eed th\u1ef1c thi g\u1ea7n \u0111\u00e2y nh\u1ea5t c\u1ee7a b\u00e1o c\u00e1o n\u00e0y (tham s\u1ed1: 0 - t\u1ea5t c\u1ea3, 1 - x\u01b0\u0309 ly\u0301 d\u1eef li\u1ec7u, 2 - k\u1ebft xu\u1ea5t, 3 - g\u01b0\u0309i)" },
        { "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.HistorySize",
          "Ch\u1ec9 \u0111\u1ecbnh s\u1ed1 l\u01b0\u1ee3ng mu\u0323c l\u1ecbch s\u1eed truy c\u00e2\u0323p va\u0300 th\u01b0\u0323c thi ba\u0301o c\u00e1o t\u1ed1i \u0111a \u0111\u01b0\u1ee3c l\u01b0u cho b\u00e1o c\u00e1o n\u00e0y" },
        { "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.RenderingTime",
          "Th\u1ed1ng k\u00ea th\u1eddi gian m\u00f4 t\u1ea3 qua\u0301 tri\u0300nh k\u1ebft xu\u1ea5t b\u00e1o c\u00e1o n\u00e0y" },
        { "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ReportName",
          "T\u00ean \u0111\u00e2\u0300y \u0111u\u0309 cu\u0309a ba\u0301o ca\u0301o na\u0300y (bao g\u00f4\u0300m \u0111\u01b0\u01a1\u0300ng d\u00e2\u0303n th\u01b0 mu\u0323c)" },
        { "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.RepublishCount",
          "S\u00f4\u0301 l\u00e2\u0300n ba\u0301o ca\u0301o na\u0300y \u0111\u01b0\u01a1\u0323c xu\u00e2\u0301t ba\u0309n la\u0323i" },
        { "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.Reset",
          "\u0110\u1eb7t l\u1ea1i b\u1ea5t k\u1ef3 ho\u1eb7c t\u1ea5t c\u1ea3 th\u1ed1ng k\u00ea v\u1ec1 b\u00e1o c\u00e1o n\u00e0y (tham s\u1ed1: 0 - t\u1ea5t c\u1ea3, 10 - t\u1ea5t c\u1ea3 c\u00e1c s\u1ef1 ki\u1ec7n truy c\u1eadp b\u00e1o c\u00e1o, 11 - y\u00eau c\u1ea7u tr\u1ef1c tuy\u1ebfn, 12 - y\u00eau c\u1ea7u theo li\u0323ch tri\u0300nh, 13 - t\u1ea3i xu\u1ed1ng d\u1eef li\u1ec7u, 14 - t\u1ea3i xu\u1ed1ng, 15 - t\u00e1i xu\u1ea5t b\u1ea3n, 20 - t\u1ea5t c\u1ea3 c\u00e1c s\u1ef1 ki\u1ec7n th\u1ef1c thi b\u00e1o c\u00e1o, 21 - x\u01b0\u0309 ly\u0301 d\u1eef li\u1ec7u, 22 - k\u1ebft xu\u1ea5t, 23 - g\u01b0\u0309i)" },
        /* add for UserEventMonitorRuntimeMXBean */
        { "oracle.xdo.jmx.monitor.UserEventMonitorRuntimeMXBean.Description",
          "Gia\u0301m sa\u0301t s\u01b0\u0323 ki\u00ea\u0323n ng\u01b0\u01a1\u0300i du\u0300ng cu\u0309a ma\u0301y chu\u0309 BI Publisher" },
        { "oracle.xdo.jmx.monitor.UserEventMonitorRuntimeMXBean.HistorySize",
          "Ch\u1ec9 \u0111\u1ecbnh s\u1ed1 l\u01b0\u1ee3ng mu\u0323c l\u1ecbch s\u1eed truy c\u1eadp b\u00e1o c\u00e1o t\u1ed1i \u0111a \u0111\u01b0\u1ee3c l\u01b0u cho ng\u01b0\u01a1\u0300i du\u0300ng na\u0300y" },
        { "oracle.xdo.jmx.monitor.UserEventMonitorRuntimeMXBean.ReportAccessCount",
          "S\u00f4\u0301 l\u00e2\u0300n ng\u01b0\u01a1\u0300i du\u0300ng truy c\u00e2\u0323p ba\u0301o ca\u0301o" },
        { "oracle.xdo.jmx.monitor.UserEventMonitorRuntimeMXBean.ReportAccessHistory",
          "Tr\u1ea3 v\u1ec1 l\u1ecbch s\u1eed truy c\u1eadp b\u00e1o c\u00e1o g\u1ea7n \u0111\u00e2y nh\u1ea5t c\u1ee7a ng\u01b0\u1eddi d\u00f9ng n\u00e0y (tham s\u1ed1: 0 - t\u1ea5t c\u1ea3, 1 - y\u00eau c\u1ea7u tr\u1ef1c tuy\u1ebfn, 2 - y\u00eau c\u1ea7u theo li\u0323ch tri\u0300nh, 3 - t\u1ea3i xu\u1ed1ng d\u1eef li\u1ec7u, 4 - t\u1ea3i xu\u1ed1ng, 5 - xu\u1ea5t b\u1ea3n l\u1ea1i)" },
        { "oracle.xdo.jmx.monitor.UserEventMonitorRuntimeMXBean.UserName",
          "T\u00ean ng\u01b0\u01a1\u0300i du\u0300ng" },
        { "oracle.xdo.jmx.monitor.UserEventMonitorRuntimeMXBean.Reset",
          "\u0110\u1eb7t l\u1ea1i b\u1ea5t k\u1ef3 ho\u1eb7c t\u1ea5t c\u1ea3 th\u1ed1ng k\u00ea v\u1ec1 ng\u01b0\u1eddi d\u00f9ng n\u00e0y (tham s\u1ed1: 0 - t\u1ea5t c\u1ea3, 1 - \u0111\u0103ng nh\u1eadp, 2 - \u0111\u0103ng xu\u1ea5t)" },
        /* add for ReportAccess */
        { "oracle.xdo.jmx.monitor.ReportAccess.Description",
          "Truy c\u00e2\u0323p ba\u0301o ca\u0301o" },
        /* add for common */
        { "oracle.xdo.jmx.monitor.common.EventType",
          "Loa\u0323i s\u01b0\u0323 ki\u00ea\u0323n" },
    };
}
