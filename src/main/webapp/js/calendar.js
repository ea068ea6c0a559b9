// Date picker of a date parameter (window['<field>Calendar'] = new CalendarPopup(id)): select()
// asks for the date in the parameter's pattern, puts it in the field and fires its change.
function CalendarPopup(id) {
  this.id = id;
  this.startDate = this.endDate = null;
}

// settings of the look of a drawn calendar, which the prompt does not have
CalendarPopup.prototype.showNavigationDropdowns = function() {};
CalendarPopup.prototype.setCssPrefix = function(prefix) {};
CalendarPopup.prototype.setContextPath = function(contextPath) {};
CalendarPopup.prototype.setImageDir = function(dir) {};

// the parameter's limits, in its pattern: the first and last dates offered, which the prompt names.
// The dates outside them, which a drawn calendar disables, are refused by the field's change
// (checkRangeAndRun of viewer.js), so the prompt keeps no list of them.
CalendarPopup.prototype.setStartDate = function(date, pattern) { this.startDate = date; };
CalendarPopup.prototype.setEndDate = function(date, pattern) { this.endDate = date; };
CalendarPopup.prototype.addDisabledDates = function(from, to, pattern) {};

CalendarPopup.prototype.select = function(field, anchorId, pattern) {
  var range = this.startDate || this.endDate ? ', ' + (this.startDate || '') + ' to ' + (this.endDate || '') : '';
  var value = prompt('Date (' + pattern + range + ')', field.value);
  if (value != null) {
    field.value = value;
    EventUtils.fireEvent(field, 'change');
  }
  return false;
};
