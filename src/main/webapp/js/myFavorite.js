// "Add to My Favorite" of the report viewer: /servlet/myfavorite with op=add; the answer's type,
// message and paths go to the onAdd function given to init.
function MyFavorite() {
  this.contextPath = '';
  this.onAdd = null;
}

MyFavorite.prototype.setContextPath = function(contextPath) {
  this.contextPath = contextPath;
};

MyFavorite.prototype.init = function(options) {
  this.onAdd = options.onAdd;
};

MyFavorite.prototype.add = function(path) {
  var self = this;
  var token = document.getElementById('_sTkn');
  new Ajax().doPost(this.contextPath + '/servlet/myfavorite',
    'op=add&path=' + encodeURIComponent(path) + '&_sTkn=' + encodeURIComponent(token ? token.value : ''),
    function(text) {
      var xml = new DOMParser().parseFromString(text, 'text/xml');
      var value = function(tag) {
        var e = xml.getElementsByTagName(tag)[0];
        return e ? e.textContent : '';
      };
      var paths = Array.prototype.map.call(xml.getElementsByTagName('path'), function(p) { return p.textContent; });
      if (self.onAdd)
        self.onAdd(value('type'), value('message'), paths);
    });
  return false;
};
