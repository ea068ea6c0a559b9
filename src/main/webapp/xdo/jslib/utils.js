// Helpers the generated pages call: events, browser test, form serialization, session timer.
var EventUtils = {
  addListener: function(target, type, fn) {
    target.addEventListener(type, fn, false);
  },
  stopAll: function(e) {
    if (e) {
      e.preventDefault();
      e.stopPropagation();
    }
  },
  getKeyCode: function(e) {
    return e.keyCode || e.which;
  },
  fireEvent: function(element, type) {
    element.dispatchEvent(new Event(type, { bubbles: true }));
  }
};

var BrowserDetect = {
  IE: /MSIE|Trident/.test(navigator.userAgent)
};

var Form = {
  // keeps a text field within its length
  isMaxLength: function(field, max) {
    if (field.value.length > max)
      field.value = field.value.substring(0, max);
  },
  isMaxLengthMultiple: function(field, max) {
    Form.isMaxLength(field, max);
  },
  // "&name=value" for each field the browser would submit
  serialize: function(form) {
    var s = '';
    new FormData(form).forEach(function(value, name) {
      s += '&' + encodeURIComponent(name) + '=' + encodeURIComponent(value);
    });
    return s;
  }
};

// The server ends idle sessions itself; the page keeps no timer of its own.
var SessionTimer = {
  check: function() {},
  reset: function() {}
};
