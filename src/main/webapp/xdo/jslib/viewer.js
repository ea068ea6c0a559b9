// Report viewer page (the report form xdoRptForm, the layout tabs docTabs and the page menus). The
// document of the selected layout, format and parameters loads in the tab's frame from
// /servlet/xdo (the online document); an export posts the form to the report URL with _xpt=1 into
// a hidden frame, which receives the download (HTML, shown inline, into a new window).
var layouts = { formats: {}, selected: {}, selectedLayoutName: null,
                exportItemIndex: 0, sendItemIndex: 0, sendDisabled: false };
var autoRunEnabled = false;
var docTabs = null;
var formatMenu = null;

// format (label, value) of a layout; isSelected marks the one to show
function setLayoutFormat(layoutName, label, format, isSelected) {
  var formats = layouts.formats[layoutName] || (layouts.formats[layoutName] = []);
  formats.push([label, format]);
  if (isSelected || !(layoutName in layouts.selected))
    layouts.selected[layoutName] = format;
}

function reportForm() {
  return document.forms['xdoRptForm'];
}

// sets every field of the form with this name (a page may render one twice)
function setFormValue(form, name, value) {
  var fields = form.querySelectorAll('[name="' + name + '"]');
  if (fields.length == 0) {
    var input = document.createElement('input');
    input.type = 'hidden';
    input.name = name;
    form.appendChild(input);
    fields = [input];
  }
  for (var i = 0; i < fields.length; i++)
    fields[i].value = value;
}

function submitReportForm(action, target, values) {
  var form = reportForm();
  var url = form.action;
  for (var name in values)
    setFormValue(form, name, values[name]);
  form.method = 'POST';
  form.action = action || url;
  form.target = target;
  form.submit();
  form.action = url;
  form.target = '_self';
}

// autoRun: the run when the page opens, which takes the report the page was drawn from (_xautorun);
// refreshCache: the document's cached data is dropped (_xcachedel)
function run(autoRun, refreshCache) {
  if (!docTabs || !reportForm() || docTabs.frames.length == 0)
    return false;
  var name = docTabs.getSelectedName();
  // the page runs the report before it lists the formats: then the form holds the selected one
  var format = layouts.selected[name] || reportForm()._xf.value;
  layouts.selectedLayoutName = name;
  showProcessMessage();
  docTabs.frames[docTabs.selected].xdoLoaded = true;
  submitReportForm(xdo.constants.CONTEXT_PATH + '/servlet/xdo', docTabs.getFrameName(docTabs.selected),
                   { _xt: name, _xf: format, _xpt: '', _xautorun: autoRun ? 'true' : '',
                     _xcachedel: refreshCache ? 'true' : '' });
  return false;
}

// required parameters are checked by the server, which answers with the error in the frame
function validateAndRun(autoRun) {
  return run(autoRun);
}

function showProcessMessage() {
  var link = document.getElementById('xdo:runReportLink');
  if (link)
    link.style.opacity = '0.4';
}

function hideProcessMessage() {
  var link = document.getElementById('xdo:runReportLink');
  if (link)
    link.style.opacity = '';
}

function onClickLayoutTab(index) {
  layouts.selectedLayoutName = docTabs.tabs[index];
  createFormatMenus();
  setExportSubMenu();
  if (!docTabs.frames[index].xdoLoaded)
    run();
  return false;
}

// the menu of the View Report link: the formats of the selected layout
function createFormatMenus() {
  var name = layouts.selectedLayoutName;
  if (!formatMenu)
    formatMenu = new FloatMenu({ startLink: 'xdo:viewFormatLink' });
  formatMenu.items = [];
  (layouts.formats[name] || []).forEach(function(f, i) {
    formatMenu.addItem(String(i + 1), false, (f[1] == layouts.selected[name] ? '\u2713 ' : '') + f[0],
      function() {
        layouts.selected[name] = f[1];
        createFormatMenus();
        return run();
      });
  });
}

// the Export items of the actions menu: the formats of the selected layout
function setExportSubMenu() {
  if (typeof floatMenu == 'undefined' || !floatMenu)
    return;
  var name = layouts.selectedLayoutName;
  floatMenu.removeSubItems(layouts.exportItemIndex);
  (layouts.formats[name] || []).forEach(function(f, i) {
    if (f[1] != 'analyze')
      floatMenu.addItem(layouts.exportItemIndex + '_' + i, layouts.exportItemIndex, f[0],
                        function() { return exportReport(name, f[1]); });
  });
}

function exportFrame() {
  var frame = document.getElementById('xdo:exportframe');
  if (!frame) {
    frame = document.createElement('iframe');
    frame.id = frame.name = 'xdo:exportframe';
    frame.style.display = 'none';
    document.body.appendChild(frame);
  }
  return frame.name;
}

// HTML comes back inline (the server sets no download header for it), so it opens in a new window;
// the other formats download into the hidden export frame
function exportReport(layoutName, format) {
  submitReportForm(null, format == 'html' ? '_blank' : exportFrame(), { _xt: layoutName, _xf: format, _xpt: '1' });
  setFormValue(reportForm(), '_xpt', '');
  return false;
}

function toggleParamRegion() {
  var p = document.getElementById('xdo:parameters');
  if (p)
    p.style.display = p.style.display == 'none' ? '' : 'none';
  XPane.setAll();
  return false;
}

function callScheduler(url, formName, isSend) {
  var form = document.forms[formName];
  self.location.href = url + '?_xdo=' + encodeURIComponent(form._xdo.value);
  return false;
}

function callEditor() {
  var form = reportForm();
  self.location.href = xdo.constants.CONTEXT_PATH + '/servlet/editor/report?_xdo=' + encodeURIComponent(form._xdo.value);
  return false;
}

// the report's job history
function loadHistory() {
  document.forms['xdo:historyform'].submit();
  return false;
}

function updateOutput() {
  var job = document.getElementById('xdo:jobid');
  document.getElementById('xdo:joboutputid').disabled = !job || !job.value;
  return false;
}

// diagnostics of the next runs go to a file named by the run's key, downloaded from /servlet/xdo
function setDiagnosticFlags(enableItem, downloadItem) {
  var form = reportForm();
  setFormValue(form, '_dFlag', 'true');
  floatMenu.enableItem(downloadItem);
  return false;
}

// the log of the run the selected frame shows: its key is the _id of the frame's URL
function downloadDiagnostics(rToken) {
  var form = reportForm();
  var token = rToken || new URL(docTabs.frames[docTabs.selected].contentWindow.location.href).searchParams.get('_id');
  self.location.href = xdo.constants.CONTEXT_PATH + '/servlet/xdo?_downloadDiag=true&templateName='
    + encodeURIComponent(layouts.selectedLayoutName) + '&_rToken=' + encodeURIComponent(token)
    + '&_sTkn=' + encodeURIComponent(form._sTkn.value);
  return false;
}

// the report form's values of the parameters named (the keys of names), as a query string
function getParameterValues(names, encode) {
  var form = reportForm(), query = [];
  for (var name in names)
    form.querySelectorAll('[name="' + name + '"]').forEach(function(field) {
      if ((field.type != 'checkbox' && field.type != 'radio') || field.checked)
        query.push(name + '=' + (encode ? encodeURIComponent(field.value) : field.value));
    });
  return query.join('&');
}

// A parameter's new value. With refresh (true, name) the parameter changes the other parameters'
// lists, so the page itself is asked again with the form's values; otherwise, and from the Apply
// button, the document runs again.
function applyParameterChange(refresh, name) {
  if (refresh === true)
    return onParameterChange(name);
  return run();
}

// with an Apply button: a parameter that changes the other parameters' lists asks for the page again
function onParameterChange(name) {
  submitReportForm(null, '_self', { _xpt: '' });
  return false;
}

// A date in its parameter's pattern (SimpleDateFormat letters) as [year, month, day, hour, minute,
// second], which compare in order; null when a field has no digits or no month name. Read are the
// numeric y, M, d, H, m and s (two-digit years as written) and month names (MMM, MMMM), short or
// full as the server takes either, ignoring case, in the page's language (its lang: the user's UI
// locale, in which the server reads the date). Not read are am/pm (a), the 12-hour and 1-24
// hours (h, K, k) and week and day-of-year fields (w, W, D, F, u): a pattern with one gives null,
// and such a date is not checked against its limits; day names (E), milliseconds (S), era (G) and
// time zones (z, Z, X) are passed over as text up to the pattern's next literal. Other characters
// and quoted text are literals, one character of the value each.
function parseDateFields(value, pattern) {
  var fields = [0, 0, 0, 0, 0, 0], i = 0, quoted = false;
  for (var p = 0; p < pattern.length; ) {
    var c = pattern.charAt(p), n = 1;
    if (c == "'") {
      // '' is a quote of the value; a single one starts or ends quoted text
      if (pattern.charAt(p + 1) == "'") {
        i++;
        p++;
      } else
        quoted = !quoted;
      p++;
      continue;
    }
    if (quoted || !/[A-Za-z]/.test(c)) {
      i++;
      p++;
      continue;
    }
    while (pattern.charAt(p + n) == c)
      n++;
    p += n;
    var next = pattern.charAt(p), index = 'yMdHms'.indexOf(c);
    if (index >= 0 && !(c == 'M' && n > 2)) {
      // a field followed by another field has as many digits as letters (yyyyMMdd)
      var digits = /^\d+/.exec(value.substring(i, /[A-Za-z]/.test(next) ? i + n : value.length));
      if (!digits)
        return null;
      fields[index] = parseInt(digits[0], 10);
      i += digits[0].length;
    } else if (c == 'M') {
      // the longest month name the value goes on with
      var length = 0;
      ['long', 'short'].forEach(function(style) {
        var format = new Intl.DateTimeFormat(document.documentElement.lang || undefined,
                                             { day: 'numeric', month: style });
        for (var m = 1; m <= 12; m++) {
          var name = format.formatToParts(new Date(2000, m - 1, 1))
            .find(function(part) { return part.type == 'month'; }).value;
          if (name.length > length
              && value.substr(i, name.length).toLowerCase() == name.toLowerCase()) {
            fields[1] = m;
            length = name.length;
          }
        }
      });
      if (!length)
        return null;
      i += length;
    } else if (/[hKkaDwWFu]/.test(c))
      return null;
    else if (next && !/[A-Za-z']/.test(next))
      i = value.indexOf(next, i) < 0 ? value.length : value.indexOf(next, i);
    else
      i += /^[A-Za-z]*/.exec(value.substring(i))[0].length;
  }
  return fields;
}

function compareDateFields(a, b) {
  for (var i = 0; i < a.length; i++)
    if (a[i] != b[i])
      return a[i] - b[i];
  return 0;
}

// A date typed or picked against its parameter's limits, all in the parameter's pattern (the text
// 'null' is no limit). Outside them a message names the parameter and its limits and the field takes
// back the last date it had within them (kept as its defaultValue); a value the pattern does not
// read is not checked.
function checkDateRange(field, value, pattern, minValue, maxValue, name) {
  var date = parseDateFields(value, pattern);
  var min = minValue && minValue != 'null' ? parseDateFields(minValue, pattern) : null;
  var max = maxValue && maxValue != 'null' ? parseDateFields(maxValue, pattern) : null;
  if (date && ((min && compareDateFields(date, min) < 0) || (max && compareDateFields(date, max) > 0))) {
    alert(name + ': ' + value + ' is outside the limits, '
          + (min ? (max ? minValue + ' to ' + maxValue : 'from ' + minValue) : 'up to ' + maxValue) + '.');
    field.value = field.defaultValue;
    return false;
  }
  field.defaultValue = value;
  return true;
}

// a date typed or picked: the document runs again if the date is within the parameter's limits
function checkRangeAndRun(field, value, pattern, minValue, maxValue, name) {
  if (!checkDateRange(field, value, pattern, minValue, maxValue, name))
    return false;
  return run();
}

// with an Apply button a date within the limits waits for it
var Widgets = {
  checkDateParamRange: function(field, pattern, minValue, maxValue, name) {
    return checkDateRange(field, field.value, pattern, minValue, maxValue, name);
  }
};
