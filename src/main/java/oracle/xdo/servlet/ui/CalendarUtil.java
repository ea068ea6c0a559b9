package oracle.xdo.servlet.ui;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.UINode;
import oracle.cabo.ui.beans.form.ChoiceBean;
import oracle.cabo.ui.beans.form.OptionBean;

/**
 * This is the class with some useful helping method for the UI calendar display setting
 *
 */
public class CalendarUtil
{
  /**
   * Get a combo box with all default calendars and the given string seleted
   *
   * @param req
   * @param defaultCalendarID which one is the default
   *
   * @return choice bean holding the calendar options
   */
  public static UINode getCalendarPicker( HttpServletRequest req, String defaultCalendarID)
  {
    //The first element is the ID, The 2nd element is the NLS value
    final String[][] cals = new String[][] {
                         {"GREGORIAN", NLSUtils.getString(req,"GREGORIAN", "Gregorian")},
                         {"ARABIC_HIJRAH", NLSUtils.getString(req,"ARABIC_HIJRAH", "Arabic Hijrah")},
                         {"ENGLISH_HIJRAH", NLSUtils.getString(req,"ENGLISH_HIJRAH", "English Hijrah")},
                         {"JAPANESE_IMPERIAL", NLSUtils.getString(req,"JAPANESE_IMPERIAL", "Japanese Imperial")},
                         {"THAI_BUDDHA", NLSUtils.getString(req,"THAI_BUDDHA", "Thai Buddha")},
                         {"ROC_OFFICIAL", NLSUtils.getString(req,"ROC_OFFICIAL", "ROC Official")}
    };

    ChoiceBean choice = new ChoiceBean();
    // The selected calendar ID is submitted under the parameter name "job_cal".
    choice.setName("job_cal");

    OptionBean op = null;

    for (int i =0; i< cals.length; i++)
    {
      // Arguments are the localized name (cals[i][1]) and then the ID (cals[i][0]), in that order.
      op = new OptionBean(cals[i][1], cals[i][0]);
      // The match is exact and case-sensitive. If defaultCalendarID is null or not listed, no
      // option is preselected.
      if (defaultCalendarID != null && defaultCalendarID.equals(cals[i][0]))
      {
        op.setSelected(true);
      }
      choice.addOption(op);
    }

    return choice;
  }
}
