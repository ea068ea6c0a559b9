/*
 * Supplies Arabic display text for monitoring attributes and operations as a Java resource bundle.
 * A static table pairs each lookup key with its string, and getContents hands that table to
 * ListResourceBundle, which then answers getString and getObject calls made through
 * ResourceBundle.getBundle. Each key is a bean interface's qualified name, a dot, and an attribute
 * or operation name. Each bean also has one Description key, and two more keys cover an access
 * entry and the event type. The class holds no instance state, so every instance serves the same
 * static table.
 */
package oracle.xdo.jmx.monitor;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle finds this class by adding the "_ar" locale suffix to the base name
 * "Messages" in this package. Renaming the class or moving the package stops it being chosen for
 * Arabic locales. A key not found here is looked up in the parent bundle, if one is set, before
 * MissingResourceException is thrown.
 */
public class Messages_ar extends ListResourceBundle
{
  /**
   * The bundle loader creates this class by reflection, so this public no-argument constructor
   * must stay. It does nothing because all the data lives in the static table.
   */
  public Messages_ar()
  {
  }

  /**
   * ListResourceBundle calls this the first time it needs a value and copies the pairs into its
   * own lookup map. Each row must therefore be exactly a String key followed by its value. A null
   * key or value makes that load fail with NullPointerException, and if a key appeared twice the
   * later row would win.
   */
  protected Object[][] getContents()
  {
    // Returns the shared static array itself, not a copy, so every instance hands back the same
    // rows.
    return m_messages;
  }

  /**
   * Static, so it is built once when the class is initialized, before any instance can call
   * getContents, even though it is declared after that method. Each inner pair is a key followed
   * by its text. For example, the key ending in ".CurrentFreeMemory" resolves to the second row's
   * string. The backslash-u escapes inside some values are Java Unicode escapes that become
   * characters at compile time, so at run time those strings match text typed directly. The
   * numeric parameter codes written into some descriptions are plain text, and nothing here checks
   * them against the operations they describe.
   */
  private static final Object[][] m_messages =
                      new Object[][] 
                        {
                          {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.Description", "مراقب حدث خادم BI Publisher" },
                          {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.CurrentFreeMemory", "مقدار الذاكرة الحرة في جهاز Java الظاهري" },
                          {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.CurrentMaxMemory", "الحد الأقصى لمقدار الذاكرة الذي يمكن أن يحاول جهاز Java الظاهري استخدامه" },
                          {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.CurrentReportExecutions", "يُرجع قائمة التقارير الموجودة قيد التشغيل حالي\u0651\u064bا على الخادم (المعلمة: 0 - الكل، 1 - معالجة البيانات، 2 - العرض، 3 - التسليم)" },
                          {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.CurrentTotalMemory", "يتم استخدام مقدار الذاكرة الإجمالي الموجود في جهاز Java الظاهري" },
                          {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ReportDataDownloadCount", "عدد محاولات تنزيل بيانات التقرير منذ بدء الخادم" },
                          {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ReportDownloadCount", "عدد محاولات تنزيل التقرير منذ بدء الخادم" },
                          {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ReportRepublishCount", "عدد محاولات إعادة نشر التقرير منذ بدء الخادم" },
                          {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ReportRequestSuccessCount", "عدد طلبات التقارير على الإنترنت التي اكتملت بنجاح منذ بدء الخادم" },
                          {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ReportRequestErrorCount", "عدد طلبات التقارير على الإنترنت التي انتهت بأخطاء منذ بدء الخادم" },
                          {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ReportRequestCanceledCount", "عدد طلبات التقارير على الإنترنت التي تم إلغاؤها منذ بدء الخادم" },
                          {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ScheduledReportRequestSuccessCount", "عدد طلبات التقارير المجدولة التي اكتملت بنجاح منذ بدء الخادم" },
                          {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ScheduledReportRequestErrorCount", "عدد طلبات التقارير المجدولة التي انتهت بأخطاء منذ بدء الخادم" },
                          {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ScheduledReportRequestCanceledCount", "عدد طلبات التقارير المجدولة التي تم إلغاؤها منذ بدء الخادم" },
                          {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.SchedulerConfigured", "يُشير إلى ما إذا كان المجدول قيد التشغيل على الخادم أم لا" },
                          {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.MonitoringEnabled", "يُشير إلى ما إذا كانت المراقبة م\u064fمك\u0651\u064eنة على الخادم أم لا" },
                          {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ServerStartDate", "تاريخ بدء الخادم ووقته" },
                          {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ReportExecutionCount", "عدد مرات تنفيذ التقرير" },
                          {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.Description", "مراقب حدث التقرير في خادم BI Publisher" },
                          {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.AccessHistory", "يُرجع محفوظات وصول المستخدم الأحدث في هذا التقرير (المعلمة: 0 - الكل، 1 - الطلب على الإنترنت، 2 - الطلب المجدول، 3 - تنزيل البيانات، 4 - التنزيل، 5 - إعادة النشر)" },    
                          {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ReportRequestSuccessCount", "عدد مرات اكتمال الطلب الخاص بهذا التقرير على الإنترنت بنجاح" },
                          {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ReportRequestErrorCount", "عدد مرات انتهاء الطلب الخاص بهذا التقرير على الإنترنت بأخطاء" },
                          {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ReportRequestCanceledCount", "عدد مرات إلغاء الطلب الخاص بهذا التقرير على الإنترنت" },
                          {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ScheduledReportRequestSuccessCount", "عدد مرات اكتمال الطلب المجدول لهذا التقرير بنجاح" },
                          {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ScheduledReportRequestErrorCount", "عدد مرات انتهاء الطلب المجدول لهذا التقرير بأخطاء" },
                          {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ScheduledReportRequestCanceledCount", "عدد مرات إلغاء الطلب المجدول لهذا التقرير" },
                          {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.DataProcessAbortCount", "عدد مرات رفض معالجة البيانات في هذا التقرير عند التنفيذ" },
                          {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.RenderingAbortCount", "عدد مرات رفض عرض هذا التقرير عند التنفيذ" },
                          {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.DataDownloadCount", "عدد مرات تنزيل هذا التقرير" },
                          {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.DataProcessTime", "الإحصائية الزمنية التي تصف معالجة البيانات في هذا التقرير" },
                          {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.DeliveryTime", "الإحصائية الزمنية التي تصف تسليم هذا التقرير" },
                          {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.DownloadCount", "عدد مرات تنزيل هذا التقرير" },
                          {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ExecutionHistory", "يُرجع محفوظات التنفيذ الأحدث لهذا التقرير (المعلمة: 0 - الكل، 1 - معالجة البيانات، 2 - العرض، 3 - التسليم)" },
                          {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.HistorySize", "يُحدد الحد الأقصى لعدد إحصاءات الوصول إلى التقرير وتنفيذه التي تم حفظها لهذا التقرير" },
                          {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.RenderingTime", "الإحصائية الزمنية التي تصف عرض هذا التقرير" },
                          {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ReportName", "الاسم الكامل لهذا التقرير (بما في ذلك مسار المجلد)" },
                          {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.RepublishCount", "عدد مرات إعادة نشر هذا التقرير" },
                          {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.Reset", "يُعيد تعيين جميع الإحصاءات الموجودة بخصوص هذا التقرير أو أي منها (المعلمة: 0 - جميع أحداث الوصول إلى التقرير، 11- الطلب على الإنترنت، 12 - الطلب المجدول، 13 - تنزيل البيانات، 14 - التنزيل، 15 - إعادة النشر، 20 - جميع أحداث تنفيذ التقرير، 21 - معالجة البيانات، 22 - العرض، 23 - التسليم)" },
                          {"oracle.xdo.jmx.monitor.UserEventMonitorRuntimeMXBean.Description", "مراقب حدث المستخدم في خادم BI Publisher" },
                          {"oracle.xdo.jmx.monitor.UserEventMonitorRuntimeMXBean.HistorySize", "يُحدد الحد الأقصى لعدد من محفوظات الوصول إلى التقرير المحفوظة لهذا المستخدم" },
                          {"oracle.xdo.jmx.monitor.UserEventMonitorRuntimeMXBean.ReportAccessCount", "عدد مرات وصول المستخدم إلى التقارير" },
                          {"oracle.xdo.jmx.monitor.UserEventMonitorRuntimeMXBean.ReportAccessHistory", "يُرجع محفوظات وصول المستخدم الأحدث بواسطة هذا المستخدم (المعلمة: 0 - الكل، 1 - الطلب على الإنترنت، 2 - الطلب المجدول، 3 - تنزيل البيانات، 4 - التنزيل، 5 - إعادة النشر)" },
                          {"oracle.xdo.jmx.monitor.UserEventMonitorRuntimeMXBean.UserName", "اسم المستخدم" },
                          {"oracle.xdo.jmx.monitor.UserEventMonitorRuntimeMXBean.Reset", "يُعيد تعيين جميع الإحصاءات الموجودة حول هذا المستخدم أو أي منها (المعلمة: 0 - الكل، 1 - تسجيل الدخول، 3 - تسجيل الخروج)" },
                          {"oracle.xdo.jmx.monitor.ReportAccess.Description", "الوصول إلى التقرير" },
                          {"oracle.xdo.jmx.monitor.common.EventType", "نوع الحدث" }
                        };
}
