/*
 * Supplies Thai text for the descriptions that JMX monitoring beans show for themselves, their
 * attributes and their operations. It plugs into the standard ResourceBundle lookup: getBundle
 * picks this class for a Thai locale because of the _th suffix on the base name.
 * ListResourceBundle calls getContents when it first needs a key and turns the returned pairs into
 * a lookup map. Each key is a monitoring interface's fully qualified name plus a member name, or
 * plus ".Description" for the interface itself. One shared key under a common prefix names the
 * event type column.
 */
package oracle.xdo.jmx.monitor;

import java.util.ListResourceBundle;

/**
 * Only getContents must be supplied; handleGetObject, getKeys and the caching all come from
 * ListResourceBundle. When getBundle finds more general bundles for the same base name, it chains
 * them as parents. A key missing here is then looked up in those parents before the lookup fails
 * with MissingResourceException.
 */
public class Messages_th extends ListResourceBundle
{
  /**
   * ListResourceBundle reads these pairs once and keeps its own map, so later lookups never call
   * this method again. Callers that query the bundle get strings from that map, not from the
   * array.
   */
  @Override
  protected Object[][] getContents()
  {
    // Hands back the static array itself rather than a copy. Every instance of this bundle
    // therefore shares one table, and anything holding the returned reference could alter it. Rows
    // changed that way before the first lookup would change what the bundle returns.
    return m_messages;
  }

  /**
   * Each row must hold exactly two elements: a String key first and its text second.
   * ListResourceBundle fails with NullPointerException on a null key or value. If a key appears
   * twice, the later row replaces the earlier one in the map. Keys must match the lookup strings
   * character for character, case included, or the lookup falls through to parent bundles. Some
   * values embed numeric parameter codes, for example 0 for all with 1 through 3 or 5 for specific
   * categories, and the Reset entries use two-digit groups such as 10 to 15 and 20 to 23. Those
   * digits are only display text in this table, so editing them here changes what users read, not
   * what any operation accepts. Rows can appear in any order, since the map ignores order, and the
   * trailing comma after the last row is legal Java array syntax.
   */
  private static final Object[][] m_messages = {
    {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.Description", "การตรวจสอบอีเวนต์ของเซิร์ฟเวอร์ BI Publisher"},
    {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.CurrentFreeMemory", "ปริมาณหน่วยความจำที่ว่างใน Java Virtual Machine"},
    {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.CurrentMaxMemory", "ปริมาณหน่วยความจำสูงสุดที่ Java Virtual Machine สามารถรองรับการใช้งานได้"},
    {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.CurrentReportExecutions", "แสดงลิสต์รายงานที่กำลังรันอยู่บนเซิร์ฟเวอร์ (พารามิเตอร์: 0 - ทั้งหมด, 1 - การประมวลผลข้อมูล, 2 - การแสดงผล, 3 - การส่ง)"},
    {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.CurrentTotalMemory", "ปริมาณหน่วยความจำทั้งหมดที่ใช้อยู่ใน Java Virtual Machine"},
    {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ReportDataDownloadCount", "จำนวนครั้งของการดาวน์โหลดข้อมูลรายงานตั้งแต่เซิร์ฟเวอร์เริ่มต้นทำงาน"},
    {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ReportDownloadCount", "จำนวนครั้งของการดาวน์โหลดรายงานตั้งแต่เซิร์ฟเวอร์เริ่มต้นทำงาน"},
    {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ReportRepublishCount", "จำนวนครั้งของการเผยแพร่รายงานซ้ำตั้งแต่เซิร์ฟเวอร์เริ่มต้นทำงาน"},
    {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ReportRequestSuccessCount", "จำนวนคำขอรายงานแบบออนไลน์ที่เสร็จสมบูรณ์ตั้งแต่เซิร์ฟเวอร์เริ่มต้นทำงาน"},
    {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ReportRequestErrorCount", "จำนวนคำขอรายงานแบบออนไลน์ที่สิ้นสุดลงโดยมีข้อผิดพลาดตั้งแต่เซิร์ฟเวอร์เริ่มต้นทำงาน"},
    {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ReportRequestCanceledCount", "จำนวนคำขอรายงานแบบออนไลน์ที่ยกเลิกตั้งแต่เซิร์ฟเวอร์เริ่มต้นทำงาน"},
    {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ScheduledReportRequestSuccessCount", "จำนวนคำขอรายงานตามกำหนดการที่เสร็จสมบูรณ์ตั้งแต่เซิร์ฟเวอร์เริ่มต้นทำงาน"},
    {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ScheduledReportRequestErrorCount", "จำนวนคำขอรายงานตามกำหนดการที่สิ้นสุดลงโดยมีข้อผิดพลาดตั้งแต่เซิร์ฟเวอร์เริ่มต้นทำงาน"},
    {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ScheduledReportRequestCanceledCount", "จำนวนคำขอรายงานตามกำหนดการที่ยกเลิกตั้งแต่เซิร์ฟเวอร์เริ่มต้นทำงาน"},
    {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.SchedulerConfigured", "ระบุว่าโปรแกรมวางกำหนดการกำลังรันอยู่ในเซิร์ฟเวอร์หรือไม่"},
    {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.MonitoringEnabled", "ระบุว่ามีการใช้งานการตรวจสอบอยู่ในเซิร์ฟเวอร์หรือไม่"},
    {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ServerStartDate", "วันที่และเวลาที่เซิร์ฟเวอร์เริ่มต้นทำงาน"},
    {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ReportExecutionCount", "จำนวนการรันรายงาน"},
    {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.Description", "การตรวจสอบอีเวนต์รายงานของเซิร์ฟเวอร์ BI Publisher"},
    {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.AccessHistory", "แสดงประวัติการเข้าใช้ของผู้ใช้รายงานนี้ครั้งล่าสุด (พารามิเตอร์: 0 - ทั้งหมด, 1 - คำขอออนไลน์, 2 - คำขอตามกำหนดการ, 3 - การดาวน์โหลดข้อมูล, 4 - การดาวน์โหลด, 5 - เผยแพร่ซ้ำ)"},
    {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ReportRequestSuccessCount", "จำนวนครั้งที่คำขอรายงานแบบออนไลน์นี้ดำเนินการเสร็จสมบูรณ์"},
    {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ReportRequestErrorCount", "จำนวนครั้งที่คำขอรายงานแบบออนไลน์นี้สิ้นสุดลงโดยมีข้อผิดพลาด"},
    {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ReportRequestCanceledCount", "จำนวนครั้งที่คำขอรายงานแบบออนไลน์นี้ได้รับการยกเลิก"},
    {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ScheduledReportRequestSuccessCount", "จำนวนครั้งที่คำขอรายงานตามกำหนดการนี้ดำเนินการเสร็จสมบูรณ์"},
    {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ScheduledReportRequestErrorCount", "จำนวนครั้งที่คำขอรายงานตามกำหนดการนี้สิ้นสุดลงโดยมีข้อผิดพลาด"},
    {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ScheduledReportRequestCanceledCount", "จำนวนครั้งที่คำขอรายงานตามกำหนดการนี้ได้รับการยกเลิก"},
    {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.DataProcessAbortCount", "จำนวนครั้งที่การประมวลผลข้อมูลรายงานนี้ถูกล้มเลิกโดยมีข้อผิดพลาด"},
    {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.RenderingAbortCount", "จำนวนครั้งที่การแสดงผลรายงานนี้ถูกล้มเลิกโดยมีข้อผิดพลาด"},
    {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.DataDownloadCount", "จำนวนครั้งที่มีการดาวน์โหลดรายงานนี้"},
    {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.DataProcessTime", "ข้อมูลสถิติเกี่ยวกับเวลาที่อธิบายการประมวลผลข้อมูลของรายงานนี้"},
    {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.DeliveryTime", "ข้อมูลสถิติเกี่ยวกับเวลาที่อธิบายการส่งรายงานนี้"},
    {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.DownloadCount", "จำนวนครั้งที่มีการดาวน์โหลดรายงานนี้"},
    {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ExecutionHistory", "แสดงประวัติการรันรายงานนี้ครั้งล่าสุด (พารามิเตอร์: 0 - ทั้งหมด, 1 - การประมวลผลข้อมูล, 2 - การแสดงผล, 3 - การส่ง)"},
    {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.HistorySize", "ระบุจำนวนสูงสุดของประวัติการเข้าใช้และการรันรายงานที่บันทึกไว้สำหรับรายงานนี้"},
    {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.RenderingTime", "ข้อมูลสถิติเกี่ยวกับเวลาที่อธิบายการแสดงผลรายงานนี้"},
    {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ReportName", "ชื่อเต็มของรายงานนี้ (รวมพาธของโฟลเดอร์)"},
    {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.RepublishCount", "จำนวนครั้งที่มีการเผยแพร่รายงานนี้ซ้ำ"},
    {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.Reset", "รีเซ็ตข้อมูลสถิติใดๆ หรือทั้งหมดเกี่ยวกับรายงานนี้ (พารามิเตอร์: 0 - ทั้งหมด, 10 - อีเวนต์การเข้าใช้รายงานทั้งหมด, 11 - คำขอออนไลน์, 12 - คำขอตามกำหนดการ, 13 - การดาวน์โหลดข้อมูล, 14 - การดาวน์โหลด, 15 - เผยแพร่ซ้ำ, 20 - อีเวนต์การรันรายงานทั้งหมด, 21 - การประมวลผลข้อมูล, 22 - การแสดงผล, 23 - การส่ง)"},
    {"oracle.xdo.jmx.monitor.UserEventMonitorRuntimeMXBean.Description", "การตรวจสอบอีเวนต์ของผู้ใช้เซิร์ฟเวอร์ BI Publisher"},
    {"oracle.xdo.jmx.monitor.UserEventMonitorRuntimeMXBean.HistorySize", "ระบุจำนวนสูงสุดของประวัติการเข้าใช้รายงานที่บันทึกไว้สำหรับผู้ใช้รายนี้"},
    {"oracle.xdo.jmx.monitor.UserEventMonitorRuntimeMXBean.ReportAccessCount", "จำนวนครั้งที่ผู้ใช้เข้าใช้รายงาน"},
    {"oracle.xdo.jmx.monitor.UserEventMonitorRuntimeMXBean.ReportAccessHistory", "แสดงประวัติการเข้าใช้รายงานครั้งล่าสุดโดยผู้ใช้รายนี้ (พารามิเตอร์: 0 - ทั้งหมด, 1 - คำขอออนไลน์, 2 - คำขอตามกำหนดการ, 3 - การดาวน์โหลดข้อมูล, 4 - การดาวน์โหลด, 5 - เผยแพร่ซ้ำ)"},
    {"oracle.xdo.jmx.monitor.UserEventMonitorRuntimeMXBean.UserName", "ชื่อของผู้ใช้"},
    {"oracle.xdo.jmx.monitor.UserEventMonitorRuntimeMXBean.Reset", "รีเซ็ตข้อมูลสถิติใดๆ หรือทั้งหมดเกี่ยวกับผู้ใช้รายนี้ (พารามิเตอร์: 0 - ทั้งหมด, 1 - ล็อกออน, 2 - ล็อกเอาต์)"},
    {"oracle.xdo.jmx.monitor.ReportAccess.Description", "การเข้าใช้รายงาน"},
    {"oracle.xdo.jmx.monitor.common.EventType", "ประเภทของอีเวนต์"},
  };
}
