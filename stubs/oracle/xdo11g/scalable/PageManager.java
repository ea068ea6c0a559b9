// Stand-in for the outside XML parser (oracle.xdo11g.scalable): the store a parser may page a
// large document out to.
package oracle.xdo11g.scalable;

public interface PageManager
{
  void close();
}
