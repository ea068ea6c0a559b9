// Date picker of a date parameter (window['<field>Calendar'] = new CalendarPopup(id)): select()
// asks for the date in the parameter's pattern, puts it in the field and fires its change.
function CalendarPopup(id) {
  this.id = id;
}

// settings of the look of a drawn calendar, which the prompt does not have
CalendarPopup.prototype.showNavigationDropdowns = function() {};
CalendarPopup.prototype.setCssPrefix = function(prefix) {};
CalendarPopup.prototype.setContextPath = function(contextPath) {};
CalendarPopup.prototype.setImageDir = function(dir) {};

CalendarPopup.prototype.select = function(field, anchorId, pattern) {
  var value = prompt('Date (' + pattern + ')', field.value);
  if (value != null) {
    field.value = value;
    EventUtils.fireEvent(field, 'change');
  }
  return false;
};
