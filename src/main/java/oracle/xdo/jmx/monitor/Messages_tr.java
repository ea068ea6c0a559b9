/*
 * Supplies Turkish text for the monitoring MXBean descriptions through the standard
 * resource-bundle lookup. Code that asks ResourceBundle for this package's Messages bundle under a
 * Turkish locale loads this class by its _tr suffix, then asks for strings by key. The base class
 * calls getContents to build its key-to-text map, so the static table is the only data the class
 * holds. Each key names a monitoring bean and one of its attributes or operations, and each value
 * is the text shown for it.
 */
package oracle.xdo.jmx.monitor;

import java.util.ListResourceBundle;

/**
 * Extending ListResourceBundle means the class only has to hand over key/value pairs. Lookup, key
 * enumeration and falling back to a parent bundle are done by the base class. The class must stay
 * public, because ResourceBundle.getBundle creates it by reflection from its name.
 */
public class Messages_tr extends ListResourceBundle
{
    /**
     * The public no-argument constructor is what ResourceBundle.getBundle uses to create the
     * bundle. It has nothing to set up because all text lives in the static table, so adding
     * required arguments here would stop the loader from finding the bundle.
     */
    public Messages_tr()
    {
    }

    /**
     * ListResourceBundle calls this when it first needs a string and builds its lookup map from
     * the pairs returned. For example, getString with the UserEventMonitorRuntimeMXBean.UserName
     * key resolves to "Kullanıcının adı". A key that is missing here produces no value from this
     * bundle.
     */
    protected Object[][] getContents()
    {
        // The shared static array itself is returned rather than a fresh one, so its rows must be
        // left unchanged once the class is loaded. Every caller and every later lookup sees that
        // same table.
        return m_messages;
    }

    /**
     * Each inner array is one pair: a String key followed by its String text, and every key and
     * value here is non-null. A key is this package name plus a bean interface name and an
     * attribute or operation name, with a .Description entry for the bean itself. The ReportAccess
     * and common.EventType keys follow the same dotted form without a bean suffix. Where an
     * operation takes a numeric argument, its text lists the accepted codes in Turkish. For
     * example, ReportEventMonitorRuntimeMXBean.Reset groups access events under 10 to 15 and
     * execution events under 20 to 23, with 0 meaning all. New keys have to match the names the
     * beans ask for exactly, or the lookup returns no Turkish text.
     */
    private static final Object m_messages[][] = {
        {
            "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.Description", "İş Zekası Yayımcısı sunucusu olay izleme"
        },
        {
            "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.CurrentFreeMemory", "Java sanal makinesindeki serbest bellek miktarı"
        },
        {
            "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.CurrentMaxMemory", "Java sanal makinesinin kullanmaya çalışacağı maksimum bellek miktarı"
        },
        {
            "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.CurrentReportExecutions", "Sunucuda mevcut durumda çalışan rapor listesini döndürür (parametre: 0 - tüm, 1 - veri işlemi, 2 - dönüştürme, 3 - teslimat)"
        },
        {
            "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.CurrentTotalMemory", "Java sanal makinesinin kullandığı toplam bellek miktarı"
        },
        {
            "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ReportDataDownloadCount", "Sunucunun başlamasından itibaren rapor verisi yükleme denemesi sayısı"
        },
        {
            "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ReportDownloadCount", "Sunucunun başlamasından itibaren rapor yükleme denemesi sayısı"
        },
        {
            "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ReportRepublishCount", "Sunucunun başlamasından itibaren rapor yeniden yayımlama denemesi sayısı"
        },
        {
            "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ReportRequestSuccessCount", "Sunucunun başlamasından itibaren başarıyla tamamlanan çevrimiçi rapor isteklerinin sayısı"
        },
        {
            "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ReportRequestErrorCount", "Sunucunun başlamasından itibaren hata ile sonlanan çevrimiçi rapor isteklerinin sayısı"
        },
        {
            "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ReportRequestCanceledCount", "Sunucunun başlamasından itibaren iptal edilen çevrimiçi rapor isteklerinin sayısı"
        },
        {
            "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ScheduledReportRequestSuccessCount", "Sunucunun başlamasından itibaren başarıyla tamamlanan çizelgelenmiş rapor isteklerinin sayısı"
        },
        {
            "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ScheduledReportRequestErrorCount", "Sunucunun başlamasından itibaren hata ile sonlanan çizelgelenmiş rapor isteklerinin sayısı"
        },
        {
            "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ScheduledReportRequestCanceledCount", "Sunucunun başlamasından itibaren iptal edilen çizelgelenmiş rapor isteklerinin sayısı"
        },
        {
            "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.SchedulerConfigured", "Çizelgeleyicinin sunucuda çalışıp çalışmadığını gösterir"
        },
        {
            "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.MonitoringEnabled", "İzlemenin sunucuda etkin olup olmadığını gösterir"
        },
        {
            "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ServerStartDate", "Sunucunun başlatıldığı tarih saat"
        },
        {
            "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ReportExecutionCount", "Rapor yürütme sayısı"
        },
        {
            "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.Description", "İş Zekası Yayımcısı sunucusu raporu olay izleme"
        },
        {
            "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.AccessHistory", "Bu raporun en son kullanıcı erişim tarihçesini döndürür (parametre: 0 - tüm, 1 - çevrimiçi istek, 2 - çizelgelenen istek, 3 - veri yükleme, 4 - yükleme, 5 - yeniden yayımlama)"
        },
        {
            "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ReportRequestSuccessCount", "Bu raporun başarıyla tamamlandığı çevrimiçi istek sayısı"
        },
        {
            "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ReportRequestErrorCount", "Bu raporun hata ile sonlandığı çevrimiçi istek sayısı"
        },
        {
            "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ReportRequestCanceledCount", "Bu raporun iptal edildiği çevrimiçi istek sayısı"
        },
        {
            "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ScheduledReportRequestSuccessCount", "Bu raporun başarıyla tamamlandığı çizelgelenmiş istek sayısı"
        },
        {
            "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ScheduledReportRequestErrorCount", "Bu raporun hata ile sonlandığı çizelgelenmiş istek sayısı"
        },
        {
            "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ScheduledReportRequestCanceledCount", "Bu raporun iptal edildiği çizelgelenmiş istek sayısı"
        },
        {
            "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.DataProcessAbortCount", "Bu raporun istisna ile sonlandırıldığı süre verisi işleme sayısı"
        },
        {
            "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.RenderingAbortCount", "Bu raporun istisna ile sonlandırıldığı dönüştürme sayısı"
        },
        {
            "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.DataDownloadCount", "Bu raporun yüklenme sayısı"
        },
        {
            "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.DataProcessTime", "Bu raporun veri işlemesini açıklayan süre istatistiği"
        },
        {
            "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.DeliveryTime", "Bu raporun teslimatını açıklayan süre istatistiği"
        },
        {
            "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.DownloadCount", "Bu raporun yüklenme sayısı"
        },
        {
            "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ExecutionHistory", "Bu raporun en yakın yürütme tarihçesini döndürür (parametre: 0 - tüm, 1 - veri işlemi, 2 - dönüştürme, 3 - teslimat)"
        },
        {
            "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.HistorySize", "Bu rapor için kaydedilen rapor erişimlerinin ve yürütme tarihçelerinin maksimum sayısını belirler"
        },
        {
            "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.RenderingTime", "Bu raporun dönüştürmesini açıklayan süre istatistiği"
        },
        {
            "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ReportName", "Bu raporun tam adı (klasör dizin yolu dahil)"
        },
        {
            "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.RepublishCount", "Bu raporun yeniden yayımlanma sayısı"
        },
        {
            "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.Reset", "Bu rapor hakkındaki istatistiklerin bazılarını veya tamamını sıfırlar (parametre: 0 - tüm, 10 - tüm rapor erişim olayları, 11 - çevrimiçi istek, 12 - çizelgelenmiş istek, 13 - veri yükleme, 14 - yükleme, 15 - yeniden yayımlama, 20 - tüm rapor yürütme olayları, 21 - veri işlemi, 22 - dönüştürme, 23 - teslimat)"
        },
        {
            "oracle.xdo.jmx.monitor.UserEventMonitorRuntimeMXBean.Description", "İş Zekası Yayımcısı sunucusu kullanıcı olay izleme"
        },
        {
            "oracle.xdo.jmx.monitor.UserEventMonitorRuntimeMXBean.HistorySize", "Bu kullanıcı için kaydedilen rapor erişim tarihçesinin maksimum sayısını belirler"
        },
        {
            "oracle.xdo.jmx.monitor.UserEventMonitorRuntimeMXBean.ReportAccessCount", "Bu kullanıcının raporlara erişim sayısı"
        },
        {
            "oracle.xdo.jmx.monitor.UserEventMonitorRuntimeMXBean.ReportAccessHistory", "Bu kullanıcı tarafından en son rapor erişim tarihçesini döndürür (parametre: 0 - tüm, 1 - çevrimiçi istek, 2 - çizelgelenen istek, 3 - veri yükleme, 4 - yükleme, 5 - yeniden yayımlama)"
        },
        {
            "oracle.xdo.jmx.monitor.UserEventMonitorRuntimeMXBean.UserName", "Kullanıcının adı"
        },
        {
            "oracle.xdo.jmx.monitor.UserEventMonitorRuntimeMXBean.Reset", "Bu kullanıcı hakkındaki istatistiklerin bazılarını veya tamamını sıfırlar (parametre: 0 - tüm, 1 - oturum açma, 2 - oturum kapama)"
        },
        {
            "oracle.xdo.jmx.monitor.ReportAccess.Description", "Rapor erişimi"
        },
        {
            "oracle.xdo.jmx.monitor.common.EventType", "Olayın türü"
        }
    };

}
