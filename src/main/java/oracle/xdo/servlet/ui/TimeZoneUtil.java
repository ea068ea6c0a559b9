/*
 * Builds the list of time zones offered to users and wraps it in a drop-down choice control for a
 * request. getTimeZone first fills a Properties table that maps zone IDs to display labels. The
 * labels come from a locale-aware name catalog when the security model is "FUSION", and otherwise
 * from NLSUtils strings, with part of that table depending on whether the resource type is "saw".
 * It then walks every zone ID the JVM knows, keeps only those with a label, groups them by raw GMT
 * offset and returns them ordered by offset and then by label. getTimeZonePicker turns that list
 * into options and marks the one matching a given or default zone ID as selected.
 */
package oracle.xdo.servlet.ui;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.TimeZone;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.UINode;
import oracle.cabo.ui.beans.form.ChoiceBean;
import oracle.cabo.ui.beans.form.OptionBean;
import oracle.i18n.text.DisplayNames;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.security.SecurityHandler;

public class TimeZoneUtil {

/**
 * All members are static; instances carry no state.
 */
public TimeZoneUtil() {
}

/**
 * Returns a choice control whose options follow the order of getTimeZone, each showing a bean's
 * display name and submitting its value. A null defaultTimeZoneID falls back to the JVM default
 * zone's ID. If no listed bean has that ID, no option is marked selected, since the loop sets
 * selection only on an exact string match.
 */
public static UINode getTimeZonePicker(HttpServletRequest req, String defaultTimeZoneID) {

    // Builds the full label table on every call; nothing is cached between requests.
    List<TimeZoneBean> timeZoneList = getTimeZone(req);
    ChoiceBean tzBean = new ChoiceBean();
    OptionBean op = null;

    // The submitted form parameter carries this name, so code reading the chosen zone must use the
    // same key.
    tzBean.setName("job_tz");

    if (defaultTimeZoneID == null)
      defaultTimeZoneID = TimeZone.getDefault().getID();

    // Options are added in list order, so the offset-then-label ordering from getTimeZone is what
    // the user sees.
    for (TimeZoneBean bean : timeZoneList) {
        op = new OptionBean(bean.getDisplayName(), bean.getValue());

        // Matches on the zone ID rather than the displayed label, so the selection is unaffected
        // by locale or by the GMT prefix added to labels.
        if (bean.getTimeZoneId().equals(defaultTimeZoneID))
           op.setSelected(true);

        tzBean.addOption(op);
    }

    return tzBean;
}


/**
 * Returns labeled zones sorted by raw offset ascending, then by display name within each offset. A
 * zone is included only when its ID is both returned by TimeZone.getAvailableIDs and present as a
 * key in the label table. Adding a label for an ID the JVM does not know therefore has no effect,
 * and an empty label table yields an empty list.
 */
public static List<TimeZoneBean> getTimeZone(HttpServletRequest req) {

  Properties displayProperty = new Properties();

  // Both switches are read once per call. They decide which label table is built and, further
  // down, whether labels get a GMT prefix.
  String securityModel = SecurityHandler.getHandler().getSecurityModel();
  boolean isBIEE = "saw".equals(GlobalContext.getResourceType());

  if ("FUSION".equals(securityModel)) {
      // The UI locale is read from the session attribute "_xuil"; when it is absent, the JVM
      // default locale is used. getSession() without an argument creates a session if the request
      // has none.
      Locale currentUiLocale = (Locale)req.getSession().getAttribute("_xuil");
      if (currentUiLocale ==null ) {currentUiLocale = Locale.getDefault();}

      DisplayNames names = new DisplayNames(currentUiLocale);
      // In this branch the labels come wholly from the catalog's common-zone map, keyed by zone
      // ID. A null map leaves the table empty, and so the returned list is empty.
      Map<String, String> map = names.getCommonTimeZones();
      if (map != null) {
        Iterator<Map.Entry<String, String > > it =  map.entrySet().iterator();
        Map.Entry<String, String> pairs = null;
        while(it.hasNext()) {
           pairs = it.next();
           // Copying into Properties gives both branches one lookup path below; Properties rejects
           // a null key or value with an exception.
           displayProperty.setProperty(pairs.getKey(), pairs.getValue());
        }
      }
  } else {
     // Each label is looked up through NLSUtils by a message key, with the English text passed as
     // the third argument. Several zones share one wall-clock offset, so a label covering many
     // cities is keyed to one representative zone ID.
     displayProperty.setProperty("America/Chicago", NLSUtils.getString(req, "CENTRAL_TIME","Central Time (US & Canada)") );
     displayProperty.setProperty("Canada/Saskatchewan", NLSUtils.getString(req, "SASKATCHEWAN","Saskatchewan"));
     // Multi-city labels are assembled by looking up each city separately and joining the results
     // with ", ", so translation happens per city rather than per phrase.
     displayProperty.setProperty("America/Bogota", NLSUtils.getString(req, "BOGOTA","Bogota")+", "+NLSUtils.getString(req, "LIMA","Lima")+", "+NLSUtils.getString(req, "QUITO","Quito")+", "+NLSUtils.getString(req, "RIO_BRANCO","Rio Branco"));
     displayProperty.setProperty("America/Manaus", NLSUtils.getString(req, "MANAUS","Manaus"));
     displayProperty.setProperty("America/Santiago", NLSUtils.getString(req, "SANTIAGO","Santiago"));
     displayProperty.setProperty("America/Montevideo", NLSUtils.getString(req, "MONTEVIDEO","Montevideo"));
     displayProperty.setProperty("Atlantic/Cape_Verde", NLSUtils.getString(req, "CAPE_VERDE","Cape Verde"));
     displayProperty.setProperty("Africa/Monrovia", NLSUtils.getString(req, "MONROVIA","Monrovia")+", "+NLSUtils.getString(req, "REYKJAVIK","Reykjavik"));
     displayProperty.setProperty("Etc/Greenwich", NLSUtils.getString(req, "GREENWICH_MEAN_TIME","Greenwich Mean Time"));
     displayProperty.setProperty("Europe/Amsterdam", NLSUtils.getString(req, "AMSTERDAM","Amsterdam")+", "+NLSUtils.getString(req, "BERLIN","Berlin")+", "+NLSUtils.getString(req, "BERN","Bern")+", "+NLSUtils.getString(req, "ROME","Rome")+", "+NLSUtils.getString(req, "STOCKHOLM","Stockholm")+", "+NLSUtils.getString(req, "VIENNA","Vienna"));
     displayProperty.setProperty("Europe/Belgrade", NLSUtils.getString(req, "BELGRADE","Belgrade")+", "+NLSUtils.getString(req, "BRATISLAVA","Bratislava")+", "+NLSUtils.getString(req, "BUDAPEST","Budapest")+", "+NLSUtils.getString(req, "LJUBLJANA","Ljubljana")+", "+NLSUtils.getString(req, "PRAGUE","Prague"));
     displayProperty.setProperty("Asia/Amman", NLSUtils.getString(req, "AMMAN","Amman"));
     displayProperty.setProperty("Europe/Athens", NLSUtils.getString(req, "ATHENS","Athens")+", "+NLSUtils.getString(req, "ISTANBUL","Istanbul"));
     displayProperty.setProperty("Europe/Bucharest", NLSUtils.getString(req, "BUCHAREST","Bucharest"));
     displayProperty.setProperty("Asia/Beirut", NLSUtils.getString(req, "BEIRUT","Beirut"));
     displayProperty.setProperty("Africa/Cairo", NLSUtils.getString(req, "CAIRO","Cairo"));
     displayProperty.setProperty("Europe/Sofia", NLSUtils.getString(req, "KYIV","Kyiv")+", "+NLSUtils.getString(req, "RIGA","Riga")+", "+NLSUtils.getString(req, "SOFIA","Sofia")+", "+NLSUtils.getString(req, "TALLINN","Tallinn")+", "+NLSUtils.getString(req, "VILNIUS","Vilnius"));
     displayProperty.setProperty("Asia/Jerusalem", NLSUtils.getString(req, "JERUSALEM","Jerusalem"));
     displayProperty.setProperty("Europe/Minsk", NLSUtils.getString(req, "MINSK","Minsk"));
     displayProperty.setProperty("Africa/Windhoek", NLSUtils.getString(req, "WINDHOEK","Windhoek"));
     displayProperty.setProperty("Asia/Baghdad", NLSUtils.getString(req, "BAGHDAD","Baghdad"));
     displayProperty.setProperty("Asia/Kuwait", NLSUtils.getString(req, "KUWAIT","Kuwait")+", "+NLSUtils.getString(req, "RIYADA","Riyadh"));
     // When the resource type is "saw", the same label texts as in the else branch are keyed to
     // different zone IDs. For example, eastern US time goes to America/Detroit here but to
     // America/New_York below, so the IDs the picker submits differ by resource type. This branch
     // also adds labels the other branch lacks, such as Casablanca and Helsinki.
     if (isBIEE) {
        displayProperty.setProperty("Africa/Casablanca", NLSUtils.getString(req, "CASABLANCA","Casablanca"));
        displayProperty.setProperty("Atlantic/Canary", NLSUtils.getString(req, "DUBLIN","Dublin")+", "+NLSUtils.getString(req, "EDINBURGH","Edinburgh")+", "+NLSUtils.getString(req, "LISBON","Lisbon")+", "+NLSUtils.getString(req, "LONDON","London"));
        displayProperty.setProperty("Africa/Ceuta", NLSUtils.getString(req, "BRUSSELS","Brussels")+", "+NLSUtils.getString(req, "COPENHAGEN","Copenhagen")+", "+NLSUtils.getString(req, "MADRID","Madrid")+", "+NLSUtils.getString(req, "PARIS","Paris"));
        displayProperty.setProperty("Europe/Tirane", NLSUtils.getString(req, "SARAJEVO","Sarajevo")+", "+NLSUtils.getString(req, "SKOPJE","Skopje")+", "+NLSUtils.getString(req, "WARSAW","Warsaw")+", "+NLSUtils.getString(req, "ZAGREB","Zagreb"));
        displayProperty.setProperty("Africa/Algiers", NLSUtils.getString(req, "WEST_CENTRAL_AFRICA","West Central Africa"));
        displayProperty.setProperty("Africa/Johannesburg", NLSUtils.getString(req, "HARARE","Harare")+", "+NLSUtils.getString(req, "PRETORIA","Pretoria"));
        displayProperty.setProperty("Europe/Helsinki", NLSUtils.getString(req, "HELSINKI","Helsinki"));
        displayProperty.setProperty("Asia/Jerusalem", NLSUtils.getString(req, "JERUSALEM","Jerusalem"));
        displayProperty.setProperty("Europe/Volgograd", NLSUtils.getString(req, "MOSCOW","Moscow")+", "+NLSUtils.getString(req, "ST_PETERSBURG","St. Petersburg")+", "+NLSUtils.getString(req, "VOLGOGRAD","Volgograd"));
        displayProperty.setProperty("Africa/Djibouti", NLSUtils.getString(req, "NAIROBI","Nairobi"));
        displayProperty.setProperty("Asia/Dubai", NLSUtils.getString(req, "ABU_DHABI","Abu Dhabi"));
        displayProperty.setProperty("Asia/Aqtau", NLSUtils.getString(req, "ISLAMABAD","Islamabad")+", "+NLSUtils.getString(req, "KARACHI","Karachi"));
        displayProperty.setProperty("Asia/Calcutta", NLSUtils.getString(req, "CALCUTTA","Calcutta")+", "+NLSUtils.getString(req, "CHENNAI","Chennai")+", "+NLSUtils.getString(req, "MUMBAI","Mumbai")+", "+NLSUtils.getString(req, "NEW_DELHI","New Delhi"));
        displayProperty.setProperty("Asia/Novosibirsk", NLSUtils.getString(req, "NOVOSIBIRSK","Novosibirsk"));
        displayProperty.setProperty("Indian/Chagos", NLSUtils.getString(req, "SRI_JAYAWARDENEPURA","Sri Jayawardenepura"));
        displayProperty.setProperty("Asia/Chongqing", NLSUtils.getString(req, "CHONGQING","Chongqing")+", "+NLSUtils.getString(req, "HONG_KONG","Hong Kong")+", "+NLSUtils.getString(req, "URUMQI","Urumqi"));
        displayProperty.setProperty("Australia/Melbourne", NLSUtils.getString(req, "CANBERRA","Canberra")+", "+NLSUtils.getString(req, "MELBOURNE","Melbourne")+", "+NLSUtils.getString(req, "SYDNEY","Sydney"));
        displayProperty.setProperty("Pacific/Noumea", NLSUtils.getString(req, "MAGADAN","Magadan")+", "+NLSUtils.getString(req, "SOLOMON_ISLAND","Solomon Island")+", "+NLSUtils.getString(req, "NEW_CALEDONIA","New Caledonia"));
        displayProperty.setProperty("America/Scoresbysund", NLSUtils.getString(req, "AZORES","Azores"));
        displayProperty.setProperty("Atlantic/Cape_Verde", NLSUtils.getString(req, "CAPE_VERDE","Cape Verde"));
        displayProperty.setProperty("Brazil/East", NLSUtils.getString(req, "BRASILIA_TIME","Brasilia Time"));
        displayProperty.setProperty("America/Araguaina", NLSUtils.getString(req, "BUENOS_AIRES","Buenos Aires")+", "+NLSUtils.getString(req, "GEORGETOWN","Georgetown"));
        displayProperty.setProperty("America/Godthab", NLSUtils.getString(req, "GREENLAND","Greenland"));
        displayProperty.setProperty("America/St_Johns", NLSUtils.getString(req, "NEWFOUNDLAND", "Newfoundland"));
        displayProperty.setProperty("America/Goose_Bay", NLSUtils.getString(req, "ATLANTIC_TIME","Atlantic Time"));
        displayProperty.setProperty("America/Anguilla", NLSUtils.getString(req, "CARACAS","Caracas"));
        displayProperty.setProperty("America/Detroit", NLSUtils.getString(req, "EASTERN_TIME", "Eastern Time (US & Canada)"));
        displayProperty.setProperty("America/Cayman", NLSUtils.getString(req, "EAST_INDIANA", "Indiana (East)"));
        displayProperty.setProperty("America/Costa_Rica", NLSUtils.getString(req, "CENTRAL_AMERICA", "Central America"));
        displayProperty.setProperty("America/Cancun", NLSUtils.getString(req, "MEXICO_CITY", "Mexico City"));
        displayProperty.setProperty("America/Dawson_Creek", NLSUtils.getString(req, "ARIZONA", "Arizona"));
        displayProperty.setProperty("America/Boise", NLSUtils.getString(req, "MOUNTAIN_TIME", "Mountain Time (US & Canada)"));
        displayProperty.setProperty("America/Dawson", NLSUtils.getString(req, "PACIFIC_TIME", "Pacific Time (US & Canada)"));
        displayProperty.setProperty("America/Anchorage", NLSUtils.getString(req, "ALASKA", "Alaska"));
        displayProperty.setProperty("Pacific/Honolulu", NLSUtils.getString(req, "HAWAII", "Hawaii"));
        displayProperty.setProperty("Pacific/Midway", NLSUtils.getString(req, "MIDWAY_ISLAND", "Midway Island")+", "+NLSUtils.getString(req, "SAMOA", "Samoa"));
     } else {
        // Non-"saw" labels use other zone IDs for the same regions. This branch also includes an
        // entry keyed "IST", which appears only if the JVM lists that ID.
        displayProperty.setProperty("America/Buenos_Aires", NLSUtils.getString(req, "BUENOS_AIRES","Buenos Aires"));
        displayProperty.setProperty("Europe/London",  NLSUtils.getString(req, "EDINBURGH","Edinburgh")+", "+NLSUtils.getString(req, "LISBON","Lisbon")+", "+NLSUtils.getString(req, "LONDON","London"));
        displayProperty.setProperty("Europe/Paris",NLSUtils.getString(req, "BRUSSELS","Brussels")+", "+NLSUtils.getString(req, "COPENHAGEN","Copenhagen")+", "+NLSUtils.getString(req, "MADRID","Madrid")+", "+NLSUtils.getString(req, "PARIS","Paris"));
        displayProperty.setProperty("Europe/Sarajevo", NLSUtils.getString(req, "SARAJEVO","Sarajevo")+", "+NLSUtils.getString(req, "SKOPJE","Skopje")+", "+NLSUtils.getString(req, "WARSAW","Warsaw")+", "+NLSUtils.getString(req, "ZAGREB","Zagreb"));
        displayProperty.setProperty("Atlantic/Azores",NLSUtils.getString(req, "AZORES","Azores"));
        displayProperty.setProperty("Africa/Harare", NLSUtils.getString(req, "HARARE","Harare")+", "+NLSUtils.getString(req, "PRETORIA","Pretoria"));
        displayProperty.setProperty("Europe/Moscow", NLSUtils.getString(req, "MOSCOW","Moscow")+", "+NLSUtils.getString(req, "ST_PETERSBURG","St. Petersburg"));
        displayProperty.setProperty("Africa/Nairobi", NLSUtils.getString(req, "NAIROBI","Nairobi"));
        displayProperty.setProperty("Asia/Karachi", NLSUtils.getString(req, "ISLAMABAD","Islamabad")+", "+NLSUtils.getString(req, "KARACHI","Karachi"));
        displayProperty.setProperty("Asia/Hong_Kong", NLSUtils.getString(req, "HONG_KONG","Hong Kong")+", "+NLSUtils.getString(req, "URUMQI","Urumqi"));

        displayProperty.setProperty("Asia/Magadan", NLSUtils.getString(req, "MAGADAN","Magadan")+", "+NLSUtils.getString(req, "SOLOMON_ISLAND","Solomon Island"));

        displayProperty.setProperty("Canada/Newfoundland",  NLSUtils.getString(req, "NEWFOUNDLAND", "Newfoundland"));
        displayProperty.setProperty("Canada/Atlantic", NLSUtils.getString(req, "ATLANTIC_TIME","Atlantic Time"));
        displayProperty.setProperty("America/Caracas", NLSUtils.getString(req, "CARACAS","Caracas"));
        displayProperty.setProperty("America/New_York", NLSUtils.getString(req, "EASTERN_TIME", "Eastern Time (US & Canada)"));
        displayProperty.setProperty("US/East-Indiana", NLSUtils.getString(req, "EAST_INDIANA", "Indiana (East)"));
        displayProperty.setProperty("US/Arizona", NLSUtils.getString(req, "ARIZONA", "Arizona"));
        displayProperty.setProperty("America/Denver", NLSUtils.getString(req, "MOUNTAIN_TIME", "Mountain Time (US & Canada)"));
        displayProperty.setProperty("America/Los_Angeles", NLSUtils.getString(req, "PACIFIC_TIME", "Pacific Time (US & Canada)"));
        displayProperty.setProperty("US/Alaska", NLSUtils.getString(req, "ALASKA", "Alaska"));
        displayProperty.setProperty("US/Hawaii", NLSUtils.getString(req, "HAWAII", "Hawaii"));
        displayProperty.setProperty("Pacific/Midway", NLSUtils.getString(req, "MIDWAY_ISLAND", "Midway Island")+", "+NLSUtils.getString(req, "SAMOA", "Samoa"));
        displayProperty.setProperty("Australia/Canberra", NLSUtils.getString(req, "CANBERRA", "Canberra")+", "+NLSUtils.getString(req, "MELBOURNE", "Melbourne"));
        displayProperty.setProperty("IST", NLSUtils.getString(req, "INDIA_STANDARD_TIME", "India Standard Time"));
        displayProperty.setProperty("Brazil/East", NLSUtils.getString(req, "BRASILIA_TIME","Brasilia Time"));
     }
     // Entries from here on apply to both non-FUSION cases and run after the branch above, so
     // Properties keeps these values for any key that branch also set.
     displayProperty.setProperty("Asia/Tbilisi", NLSUtils.getString(req, "TBILISI","Tbilisi"));
     displayProperty.setProperty("Asia/Tehran", NLSUtils.getString(req, "TEHRAN","Tehran"));
     displayProperty.setProperty("Asia/Muscat", NLSUtils.getString(req, "MUSCAT","Muscat"));
     displayProperty.setProperty("Asia/Baku", NLSUtils.getString(req, "BAKU","Baku"));
     displayProperty.setProperty("Asia/Yerevan", NLSUtils.getString(req, "YEREVAN","Yerevan"));

     displayProperty.setProperty("Asia/Kabul", NLSUtils.getString(req, "KABUL","Kabul"));
     displayProperty.setProperty("Asia/Yekaterinburg", NLSUtils.getString(req, "YEKATERINBURG","Yekaterinburg"));
     // Asia/Karachi is also set in the non-"saw" branch; because this line runs later, its label
     // is the one kept in that case.
     displayProperty.setProperty("Asia/Karachi", NLSUtils.getString(req, "KARACHI","Karachi")+", "+NLSUtils.getString(req, "TASHKENT","Tashkent"));
     displayProperty.setProperty("Asia/Almaty", NLSUtils.getString(req, "ALMATY","Almaty"));
     displayProperty.setProperty("Asia/Dhaka", NLSUtils.getString(req, "DHAKA","Dhaka"));
     displayProperty.setProperty("Asia/Rangoon", NLSUtils.getString(req, "RANGOON","Rangoon"));
     displayProperty.setProperty("Asia/Bangkok", NLSUtils.getString(req, "BANGKOK","Bangkok")+", "+NLSUtils.getString(req, "HANOI","Hanoi")+", "+NLSUtils.getString(req, "JAKARTA","Jakarta"));
     displayProperty.setProperty("Asia/Krasnoyarsk", NLSUtils.getString(req, "KRASNOYARSK","Krasnoyarsk"));
     displayProperty.setProperty("Asia/Irkutsk", NLSUtils.getString(req, "IRKUTSK","Irkutsk")+", "+NLSUtils.getString(req, "ULAAN_BATAAR","Ulaanbaatar"));
     displayProperty.setProperty("Asia/Kuala_Lumpur", NLSUtils.getString(req, "KUALA_LUMPUR","Kuala Lumpur")+", "+NLSUtils.getString(req, "SINGAPORE","Singapore"));
     displayProperty.setProperty("Australia/Perth", NLSUtils.getString(req, "PERTH","Perth"));
     displayProperty.setProperty("Asia/Taipei", NLSUtils.getString(req, "TAIPEI","Taipei"));
     displayProperty.setProperty("Asia/Tokyo", NLSUtils.getString(req, "OSAKA","Osaka")+", "+NLSUtils.getString(req, "TOKYO","Tokyo"));
     displayProperty.setProperty("Asia/Seoul", NLSUtils.getString(req, "SEOUL","Seoul"));
     displayProperty.setProperty("Asia/Yakutsk", NLSUtils.getString(req, "YAKUTSK","Yakutsk"));

     displayProperty.setProperty("Australia/Adelaide", NLSUtils.getString(req, "ADELAIDE","Adelaide"));
     displayProperty.setProperty("Australia/Darwin", NLSUtils.getString(req, "DARWIN","Darwin"));
     displayProperty.setProperty("Australia/Brisbane", NLSUtils.getString(req, "BRISBANE","Brisbane"));
     displayProperty.setProperty("Pacific/Guam", NLSUtils.getString(req, "GUAM","Guam")+", "+NLSUtils.getString(req, "PORT_MORESBY","Port Moresby"));
     displayProperty.setProperty("Australia/Hobart", NLSUtils.getString(req, "HOBART","Hobart"));
     displayProperty.setProperty("Asia/Vladivostok", NLSUtils.getString(req, "VLADIVOSTOK","Vladivostok"));



     displayProperty.setProperty("Pacific/Auckland", NLSUtils.getString(req, "AUCKLAND","Auckland"));
     displayProperty.setProperty("Pacific/Fiji", NLSUtils.getString(req, "FIJI","Fiji")+", "+NLSUtils.getString(req, "KAMCHATKA","Kamchatka"));
     displayProperty.setProperty("Pacific/Tongatapu", NLSUtils.getString(req, "TONGA_TIME","Tonga Time"));
  }

  // Every zone ID known to the JVM is visited, and the label table acts as a filter over this list
  // rather than the other way round.
  String[] tzs = TimeZone.getAvailableIDs();
  // Groups beans by raw offset in milliseconds. HashMap order is arbitrary, so the keys are sorted
  // separately before output.
  Map<Integer, List<TimeZoneBean>> beans = new HashMap<Integer, List<TimeZoneBean>>();
  TimeZone tz = null;
  int offset;
  int offseth;
  int offsetm;
  // Counts kept beans so the result list can be sized exactly.
  int counter = 0;
  int len = tzs.length;
  String dispname;
  List<TimeZoneBean> list;
  TimeZoneBean bean = null;
  for (int i = 0 ; i < len ; ++ i)
  {
    tz = TimeZone.getTimeZone(tzs[i]);
    // getRawOffset excludes daylight saving, so zones that differ only in summer time land in the
    // same group and show the same prefix.
    offset = tz.getRawOffset();
    // Integer division truncates toward zero, so the hour part keeps the sign and the minutes come
    // from the remainder as an absolute value. For 19800000 ms, offseth is 5 and offsetm is
    // (19800000 - 18000000) / 60000 = 30. For -12600000 ms, offseth is -3 and offsetm is
    // |(-12600000 + 10800000) / 60000| = 30.
    offseth = offset / (60 * 60 * 1000);
    offsetm =
      Math.abs((offset - offseth * 1000 * 3600) / 60000);
    dispname = displayProperty.getProperty
      (tzs[i]);
    // Reset on each pass so a zone without a label never reuses the previous bean.
    bean = null;
    // Zones with no label are dropped here and never counted.
    if (dispname != null)
    {
      // Outside the FUSION model, each label is prefixed with its offset in the form [GMT±hh:mm].
      if (!"FUSION".equals(securityModel)) {
      String offsetHr = null;
      // Pads the hour to two digits while keeping the sign: 5 becomes "05" and -3 becomes "-03".
      // Values of ten or more in either direction, such as 10 or -10, are used as they are.
      if ((offseth >= 0) && offseth<10)  offsetHr="0"+offseth;
      else if ((offseth >-10) && (offseth<0)) offsetHr="-0"+java.lang.Math.abs(offseth);
      else offsetHr=Integer.toString(offseth);

      // Whole-hour offsets get ":00"; otherwise the minute count is appended as computed, such as
      // ":30".
      String offsetMin = (offsetm == 0) ? ":00" : ":" + offsetm ;

      // The plus sign is added only for non-negative hours, because negative hours already carry a
      // minus in offsetHr. For 19800000 ms and label L this yields "[GMT+05:30] L"; for -12600000
      // ms it yields "[GMT-03:30] L".
      bean = new TimeZoneBean("[GMT"+((offseth >= 0) ? "+" : "")+ offsetHr + offsetMin+ "]" + " " + dispname, tzs[i], tzs[i]);
      } else {
         // Catalog labels are used unchanged, without an offset prefix.
         bean = new TimeZoneBean(dispname, tzs[i], tzs[i]);
      }

      // Looks up the group for this exact raw offset, creating and registering it on first use.
      list =
        beans.get(offset);
      if (list == null)
      {
        list = new ArrayList<TimeZoneBean>();
        beans.put(offset, list);
      }
      list.add(bean);
      ++ counter;
    }
  }

  // Presized with the number of kept beans, which is the final size because every group is
  // appended once.
  List<TimeZoneBean> result =
    new ArrayList<TimeZoneBean>(counter);
  List<Integer> list2 = new ArrayList<Integer>(beans.keySet());
  // Ascending numeric order puts the most negative offsets first, so the list runs from west of
  // GMT to east.
  Collections.sort(list2);
  for (Iterator<Integer> iter = list2.iterator(); iter.hasNext();)
  {
    List<TimeZoneBean> tzBeans = beans.get
      (iter.next());
    // Within one offset, beans are ordered by display name using String.compareTo, which compares
    // UTF-16 code units rather than using locale collation. In the prefixed case every bean in a
    // group shares the same GMT prefix, so the order is decided by the label text after it.
    Collections.sort
      (tzBeans, new Comparator<TimeZoneBean> ()
      {
        public int compare(TimeZoneBean o1, TimeZoneBean o2)
        {
          String o1DisplayName = o1.getDisplayName();
          String o2DisplayName = o2.getDisplayName();
          // A null display name sorts before any non-null one, and two nulls compare equal.
          if (o1DisplayName == null && o2DisplayName == null)
          {
            return 0;
          }
          else if (o1DisplayName == null)
          {
            return -1;
          }
          else if (o2DisplayName == null)
          {
            return 1;
          }
          else
          {
            return
              o1DisplayName.compareTo(o2DisplayName);
          }
        }
      });
    // Groups are appended in offset order, which gives the final offset-then-name ordering.
    result.addAll(tzBeans);
  }
  // A new list is built on each call, so callers may modify it without affecting later calls.
  return result;
}



}
