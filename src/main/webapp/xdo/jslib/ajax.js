// Requests of the pages to the servlets: new Ajax({async: false}).doPost(url, body, callback).
function Ajax(options) {
  this.async = !options || options.async !== false;
}

Ajax.prototype.send = function(method, url, body, callback, contentType) {
  var x = new XMLHttpRequest();
  x.open(method, url, this.async);
  // a FormData body (a form with files) goes with the browser's own multipart type
  if (body != null && !(body instanceof FormData))
    x.setRequestHeader('Content-Type', contentType || 'application/x-www-form-urlencoded; charset=UTF-8');
  x.onload = function() {
    if (callback)
      callback(x.responseText, x);
  };
  x.send(body);
};

Ajax.prototype.doPost = function(url, body, callback) {
  this.send('POST', url, body, callback);
};

Ajax.prototype.doGet = function(url, callback) {
  this.send('GET', url, null, callback);
};
