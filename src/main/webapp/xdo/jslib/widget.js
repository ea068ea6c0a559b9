// Widgets of the generated pages: pop-up menus, dialogs, the layout tabs with their document frames
// and the search filter list. Plain elements with inline styles.

// Pop-up menu opened from its start link: addItem(id, parentId or false, label, action, icon, ...,
// disabled as 8th argument). Items of a parent are listed indented under it.
function FloatMenu(options) {
  var self = this;
  this.options = options || {};
  this.items = [];
  this.startLink = this.options.startLink;
  this.div = null;
  var link = this.startLink ? document.getElementById(this.startLink) : null;
  if (link && !link.onclick)
    link.addEventListener('click', function(e) { self.drawStartMenu(e); });
  FloatMenu.menus.push(this);
}

FloatMenu.menus = [];

FloatMenu.closeAll = function(except) {
  for (var i = 0; i < FloatMenu.menus.length; i++)
    if (FloatMenu.menus[i] != except)
      FloatMenu.menus[i].close();
};

FloatMenu.prototype.addItem = function(id, parentId, label, action, icon, a6, a7, disabled) {
  this.items.push({ id: String(id), parent: parentId ? String(parentId) : null, label: label,
                    action: action, disabled: disabled === true });
};

FloatMenu.prototype.removeSubItems = function(parentId) {
  this.items = this.items.filter(function(item) { return item.parent != String(parentId); });
};

FloatMenu.prototype.getItem = function(id) {
  for (var i = 0; i < this.items.length; i++)
    if (this.items[i].id == String(id))
      return this.items[i];
  return null;
};

FloatMenu.prototype.disableItem = function(id) {
  var item = this.getItem(id);
  if (item)
    item.disabled = true;
  return false;
};

FloatMenu.prototype.enableItem = function(id) {
  var item = this.getItem(id);
  if (item)
    item.disabled = false;
  return false;
};

FloatMenu.prototype.setStartLink = function(id) {
  this.startLink = id;
};

FloatMenu.prototype.close = function() {
  if (this.div)
    this.div.style.display = 'none';
};

FloatMenu.prototype.drawStartMenu = function(e) {
  if (e) {
    if (e.xdoMenuDrawn)
      return false;
    e.xdoMenuDrawn = true;
    e.preventDefault();
    e.stopPropagation();
  }
  var open = this.div && this.div.style.display != 'none';
  FloatMenu.closeAll();
  if (open)
    return false;
  if (!this.div) {
    this.div = document.createElement('div');
    this.div.style.cssText = 'position:absolute;z-index:1000;background:#fff;border:1px solid #888;'
      + 'padding:2px 0;font:12px sans-serif;min-width:120px;box-shadow:2px 2px 4px #aaa';
    document.body.appendChild(this.div);
  }
  this.div.innerHTML = '';
  this.drawItems(null, 0);
  var link = document.getElementById(this.startLink);
  var r = link ? link.getBoundingClientRect() : { left: 0, bottom: 0 };
  this.div.style.left = (r.left + window.pageXOffset) + 'px';
  this.div.style.top = (r.bottom + window.pageYOffset) + 'px';
  this.div.style.display = 'block';
  return false;
};

FloatMenu.prototype.drawItems = function(parentId, level) {
  var self = this;
  this.items.forEach(function(item) {
    if (item.parent != parentId)
      return;
    var row = document.createElement('div');
    row.id = self.startLink + '_item' + item.id;
    row.appendChild(document.createTextNode(item.label));
    row.style.cssText = 'padding:3px 12px 3px ' + (12 + 16 * level) + 'px;white-space:nowrap;'
      + (item.disabled || !item.action ? 'color:#888;' : 'cursor:pointer;');
    if (item.action && !item.disabled)
      row.addEventListener('click', function(e) {
        e.stopPropagation();
        self.close();
        item.action(e);
      });
    self.div.appendChild(row);
    self.drawItems(item.id, level + 1);
  });
};

document.addEventListener('click', function() { FloatMenu.closeAll(); });

// Dialog: create() builds it hidden with an element "<id>_dialogBody" for the caller's content,
// draw() shows it; a button's function returning true closes it.
function FloatDialog(options) {
  this.options = options;
  this.buttons = [];
}

FloatDialog.prototype.addButton = function(label, fn) {
  this.buttons.push({ label: label, fn: fn });
};

FloatDialog.prototype.create = function() {
  var self = this, o = this.options;
  this.div = document.createElement('div');
  this.div.id = o.id;
  this.div.style.cssText = 'position:fixed;z-index:1001;display:none;background:#fff;border:1px solid #888;'
    + 'left:50%;top:20%;transform:translateX(-50%);width:' + (o.width || 400) + 'px;font:12px sans-serif';
  var title = document.createElement('div');
  title.style.cssText = 'background:#ddd;padding:4px;font-weight:bold';
  title.appendChild(document.createTextNode(o.title || ''));
  var body = document.createElement('div');
  body.id = o.id + '_dialogBody';
  body.style.cssText = 'padding:6px;overflow:auto;max-height:' + (o.height || 300) + 'px';
  var bar = document.createElement('div');
  bar.style.cssText = 'padding:4px;text-align:right';
  this.buttons.forEach(function(b) {
    var button = document.createElement('button');
    button.type = 'button';
    button.appendChild(document.createTextNode(b.label));
    button.addEventListener('click', function() {
      if (!b.fn || b.fn() === true)
        self.div.style.display = 'none';
    });
    bar.appendChild(button);
  });
  this.div.appendChild(title);
  this.div.appendChild(body);
  this.div.appendChild(bar);
  document.body.appendChild(this.div);
};

FloatDialog.prototype.draw = function() {
  this.div.style.display = 'block';
  if (this.options.setFirstFocus)
    this.options.setFirstFocus();
};

var MessageDialog = {
  showInfo: function(message) {
    alert(message);
  },
  showError: function(message) {
    alert(message);
  }
};

// Layout tabs, each with its document frame "<frameIdPrefix><index>" in the frame container; the
// UI objects added (element ids, '|' for a separator) follow the tabs.
function FrameTabs(options) {
  this.options = options;
  this.tabs = [];
  this.uiObjs = [];
  this.frames = [];
  this.selected = 0;
}

FrameTabs.prototype.addUIObj = function(id) {
  this.uiObjs.push(id);
};

FrameTabs.prototype.addTab = function(name) {
  this.tabs.push(name);
};

FrameTabs.prototype.getFrameName = function(index) {
  return this.options.frameIdPrefix + index;
};

FrameTabs.prototype.getSelectedName = function() {
  return this.tabs[this.selected];
};

FrameTabs.prototype.selectTab = function(index) {
  this.selected = index;
  for (var i = 0; i < this.frames.length; i++) {
    this.frames[i].style.display = i == index ? 'block' : 'none';
    this.links[i].style.fontWeight = i == index ? 'bold' : 'normal';
  }
};

FrameTabs.prototype.drawTabs = function() {
  var self = this, o = this.options;
  var container = document.getElementById(o.containerId);
  var frameContainer = document.getElementById(o.frameContainerId);
  container.innerHTML = '';
  this.links = [];
  this.tabs.forEach(function(name, i) {
    var a = document.createElement('a');
    a.href = 'javascript:void(0)';
    a.style.cssText = 'margin-right:12px';
    a.appendChild(document.createTextNode(name));
    a.addEventListener('click', function(e) {
      e.preventDefault();
      self.selectTab(i);
      if (o.tabClickFunction)
        o.tabClickFunction(i);
    });
    container.appendChild(a);
    self.links.push(a);
    var frame = document.createElement('iframe');
    frame.id = frame.name = self.getFrameName(i);
    frame.title = name;
    frame.style.cssText = 'width:100%;height:100%;border:0';
    if (o.frameOnLoadFunction)
      frame.addEventListener('load', function() { o.frameOnLoadFunction(i); });
    frameContainer.appendChild(frame);
    self.frames.push(frame);
  });
  this.uiObjs.forEach(function(id) {
    var element = id == '|' ? document.createTextNode(' | ') : document.getElementById(id);
    if (element)
      container.appendChild(element);
  });
  this.selectTab(this.selected);
};

// Check boxes of a list: a parameter's values (the boxes are fields of the report form, named by
// the parameter), or the search filter's types (outside a form: in a form "xdo:<id>_form").
// selected holds values or [label, value] pairs; changeHandler runs on a change.
function MultiChoiceList(id, name, options, selected, ctx, a6, changeHandler) {
  var span = document.getElementById(id);
  if (!span)
    return;
  var form = span.closest('form');
  var values = (selected || []).map(function(s) { return Array.isArray(s) ? s[1] : s; });
  if (!form) {
    form = document.createElement('form');
    form.name = form.id = 'xdo:' + id + '_form';
    form.style.display = 'inline';
    span.appendChild(form);
  }
  options.forEach(function(option) {
    var label = document.createElement('label');
    var box = document.createElement('input');
    box.type = 'checkbox';
    box.name = name;
    box.value = option[1];
    box.checked = values.indexOf('*') >= 0 || values.indexOf(option[1]) >= 0;
    if (typeof changeHandler == 'function')
      box.addEventListener('change', changeHandler);
    label.appendChild(box);
    label.appendChild(document.createTextNode(option[0] + ' '));
    (form.parentNode == span ? form : span).appendChild(label);
  });
}

// A parameter's list of values: a select named by the parameter in its div.
function SingleChoiceList(o) {
  var div = document.getElementById(o.id);
  if (!div)
    return;
  var select = document.createElement('select');
  select.name = o.pName;
  select.id = 'xdo:' + o.id + '_input';
  o.options.forEach(function(option) {
    var opt = new Option(option[0], option[1]);
    opt.selected = o.selectedOption && o.selectedOption[1] == option[1];
    select.appendChild(opt);
  });
  if (typeof o.changeHandler == 'function')
    select.addEventListener('change', o.changeHandler);
  div.appendChild(select);
  // with a search, the list's last entry opens the search dialog, which sets the value picked
  if (typeof o.searchFunction == 'function') {
    select.appendChild(new Option('Search...', ''));
    var selected = select.selectedIndex;
    select.addEventListener('change', function(e) {
      if (select.value == '' && select.selectedIndex == select.options.length - 1) {
        e.stopImmediatePropagation();
        select.selectedIndex = selected;
        o.searchFunction(list);
      }
      selected = select.selectedIndex;
    }, true);
    var list = { setSelection: function(label, value) {
      var i = Array.prototype.findIndex.call(select.options, function(opt) { return opt.value == value; });
      if (i < 0 || i == select.options.length - 1)
        select.insertBefore(new Option(label, value), select.options[(i = select.options.length - 1)]);
      select.selectedIndex = selected = i;
      EventUtils.fireEvent(select, 'change');
    } };
  }
}

// New report: the report editor.
var ExpressReportMenu = {
  showAtElement: function() {
    self.location.href = xdo.constants.CONTEXT_PATH + '/servlet/editor/report';
    return false;
  }
};
