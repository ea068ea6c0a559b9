// LOV search page (/servlet/lovsearchresults), opened from a page whose form (formName) holds the
// report parameter (paramName): Search asks the page again with the text typed as paramValue, Apply
// or a row's quick select sets the value chosen in the opener's field and closes the window, Cancel
// clears the choice and closes it. The page's saved query string is the hidden field originalUrl.
var lovSearch = {
  selected: null,

  getParam: function(name) {
    return new URLSearchParams(document.getElementById('originalUrl').value).get(name);
  },

  getSearchResults: function(contextPath) {
    var text = encodeURIComponent(document.getElementById('paramId').value);
    var query = document.getElementById('originalUrl').value.replace(/(^|&)paramValue=[^&]*/, '$1paramValue=' + text);
    var token = new URLSearchParams(location.search).get('_sTkn');
    location.href = contextPath + '/servlet/lovsearchresults?' + query + (token ? '&_sTkn=' + token : '');
    return false;
  },

  // the row's radio was clicked: keep its value (its click is cancelled, so it is checked again)
  onchange: function(name) {
    var radio = document.querySelector('input[name="' + name + '"]:checked');
    if (radio) {
      lovSearch.selected = radio.value;
      setTimeout(function() { radio.checked = true; }, 0);
    }
  },

  getCheckedValue: function() {
    if (lovSearch.selected != null)
      lovSearch.getQselectedValue(lovSearch.selected);
  },

  // sets the value in the opener's field (a list gets the value if it lacks it) and closes
  getQselectedValue: function(value) {
    var name = lovSearch.getParam('paramName');
    var form = window.opener ? window.opener.document.forms[lovSearch.getParam('formName')] : null;
    var field = form ? (form.elements[name] || form.elements['_params' + name]) : null;
    if (field) {
      if (field.options && !Array.prototype.some.call(field.options, function(o) { return o.value == value; }))
        field.add(new Option(value, value), 0);
      field.value = value;
      field.dispatchEvent(new Event('change'));
    }
    window.close();
  },

  clearSelection: function() {
    var radios = document.querySelectorAll('input[name="select"]');
    for (var i = 0; i < radios.length; i++)
      radios[i].checked = false;
    lovSearch.selected = null;
    window.close();
  }
};
