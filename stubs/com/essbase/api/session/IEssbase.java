// Stand-in for the outside multidimensional server Java API (com.essbase.api.session): the API home. No
// multidimensional server is configured here, so signing on refuses.
package com.essbase.api.session;

import com.essbase.api.base.EssException;
import com.essbase.api.domain.IEssDomain;

public interface IEssbase
{
  IEssDomain signOn(String user, String password, boolean passwordIsToken, Object userData, String provider)
    throws EssException;

  void signOff() throws EssException;

  String getApiVersionDetail() throws EssException;

  String getServerVersionDetail() throws EssException;

  class Home
  {
    public static IEssbase create(final String version) throws EssException
    {
      return new IEssbase()
      {
        public IEssDomain signOn(String user, String password, boolean passwordIsToken, Object userData,
                                 String provider) throws EssException
        {
          throw new EssException("No multidimensional server is configured (provider " + provider + ")");
        }

        // Signing off does nothing here, while the real API ends the session opened by signOn.
        // Since signOn always throws here, no session ever needs ending.
        public void signOff()
        {
        }

        public String getApiVersionDetail()
        {
          // The version string given to create is returned unchanged here, while the real API
          // reports the detail of its own version.
          return version;
        }

        public String getServerVersionDetail() throws EssException
        {
          // This always throws here, while the real API returns the server's version detail once
          // signed on.
          throw new EssException("Not signed on to a multidimensional server");
        }
      };
    }
  }
}
