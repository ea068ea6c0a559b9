package oracle.xdo.rdfparser;

import oracle.xdo.rdfparser.io.Report;

/**
 * This is a singleton class to maintain the rdf Report class.
 * 
 */
public class RdfSingleton
{
  private static RdfSingleton instance;
  private Report rdfRep;

  private RdfSingleton()
  {
  }


  /**
   * The instance is created on the first call. The method is synchronized so that concurrent first
   * calls share one instance.
   */
  public synchronized static RdfSingleton getInstance()
  {
    if (instance == null)
      instance = new RdfSingleton();

    return instance;
  }


  /**
   * Returns null until setRdfRep has been called.
   */
  public Report getRdfRep()
  {
    return rdfRep;
  }

  public void setRdfRep(Report rdfRep)
  {
    this.rdfRep = rdfRep;
  }
}
