// Panes of the generated pages: an XPane fills the window height below its top; a SplitXPane shows
// two panes side by side at the given widths (percent).
function XPane(id, options) {
  this.id = id;
  XPane.panes.push(this);
}

XPane.panes = [];
XPane.margin = 10;

XPane.setMargin = function(margin) {
  XPane.margin = margin;
};

XPane.prototype.resize = function() {
  var e = document.getElementById(this.id);
  if (e)
    e.style.height = Math.max(window.innerHeight - e.getBoundingClientRect().top - XPane.margin, 200) + 'px';
};

XPane.setAll = function() {
  XPane.panes.forEach(function(pane) { pane.resize(); });
  if (!XPane.listening) {
    window.addEventListener('resize', XPane.setAll);
    XPane.listening = true;
  }
};

function SplitXPane(leftId, leftWidth, rightId, a4, rightWidth) {
  this.ids = [[leftId, leftWidth], [rightId, rightWidth]];
  SplitXPane.panes.push(this);
}

SplitXPane.panes = [];

SplitXPane.setAll = function() {
  SplitXPane.panes.forEach(function(pane) {
    pane.ids.forEach(function(p) {
      var e = document.getElementById(p[0]);
      if (e) {
        e.style.display = 'inline-block';
        e.style.verticalAlign = 'top';
        e.style.width = (p[1] - 1) + '%';
      }
    });
  });
};
