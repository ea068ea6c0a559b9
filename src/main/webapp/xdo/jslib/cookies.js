// Cookies of the pages.
function writeSessionCookie(name, value) {
  document.cookie = name + '=' + encodeURIComponent(value) + '; path=/';
}
