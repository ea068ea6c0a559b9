// Search dialog of a parameter's list of values (the list's "Search..." entry): the text searched is
// sent to the URL the page builds (/lovParam.jsp, whose result table lists label and value); the value
// picked is handed to the dialog's closeAction(label, value). Values come as "label;value" pairs
// joined by "^^".
function SearchDialog(o) {
  this.options = o;
  this.values = [];
}

SearchDialog.members = {};

SearchDialog.getMember = function(id) {
  return SearchDialog.members[id] || null;
};

SearchDialog.init = function(o) {
  return SearchDialog.members[o.id] = new SearchDialog(o);
};

SearchDialog.parse = function(text) {
  return text ? text.split('^^').map(function(pair) { return pair.split(';'); }) : [];
};

SearchDialog.prototype.setInitValues = function(text) {
  this.initValues = SearchDialog.parse(text);
};

SearchDialog.prototype.setAvailableValues = function(text) {
  this.values = (this.initValues || []).concat(SearchDialog.parse(text));
};

SearchDialog.prototype.showValues = function(values) {
  var list = this.list;
  list.innerHTML = '';
  values.forEach(function(v) { list.appendChild(new Option(v[0], v[1])); });
};

SearchDialog.prototype.search = function() {
  var self = this, o = this.options;
  var url = o.searchUrl(encodeURIComponent(this.field.value), 'startsWith', false, null, o.multiSelect);
  new Ajax().doGet(url, function(html) {
    var rows = new DOMParser().parseFromString(html, 'text/html').querySelectorAll('tr');
    var values = [];
    for (var i = 0; i < rows.length; i++) {
      var cells = rows[i].getElementsByTagName('td');
      if (cells.length > 1)
        values.push([cells[0].textContent, cells[1].textContent]);
    }
    self.showValues(values);
  });
  return false;
};

SearchDialog.prototype.close = function(ok) {
  var option = this.list.options[this.list.selectedIndex];
  this.div.style.display = 'none';
  if (ok && option)
    this.options.closeAction(option.text, option.value);
  return false;
};

SearchDialog.prototype.draw = function() {
  var self = this;
  if (!this.div) {
    this.div = document.createElement('div');
    this.div.style.cssText = 'position:fixed;top:80px;left:80px;background:#fff;border:1px solid #888;padding:8px;z-index:1000';
    this.div.innerHTML = '<div></div><input type="text"> <button type="button">Search</button><br>'
      + '<select size="10" style="min-width:240px"></select><br><button type="button">OK</button> <button type="button">Cancel</button>';
    this.div.firstChild.appendChild(document.createTextNode(this.options.paramPrompt));
    this.field = this.div.getElementsByTagName('input')[0];
    this.list = this.div.getElementsByTagName('select')[0];
    var buttons = this.div.getElementsByTagName('button');
    buttons[0].onclick = function() { return self.search(); };
    buttons[1].onclick = function() { return self.close(true); };
    buttons[2].onclick = function() { return self.close(false); };
    this.list.ondblclick = buttons[1].onclick;
    document.body.appendChild(this.div);
  }
  this.showValues(this.values);
  this.div.style.display = '';
  this.field.focus();
  return false;
};
