/*
 * Holds the fields of one FTP transfer, filled through the setters or set directly. port has no
 * setter, so it can only be assigned as a public field.
 */
package oracle.xdo.servlet.delivery;

/**
 * Inputs of one FTP delivery (DeliveryHandler.ftp): server, login, remote place and the local
 * file to send. A null port leaves the server's default.
 */
public class FTPPackage
{
  public String host;
  public String port;
  public String username;
  public String password;
  public String remote_directory;
  public String remoted_filename;
  public String filePath;

  public void setHost(String host) { this.host = host; }
  public void setUsername(String username) { this.username = username; }
  public void setPassword(String password) { this.password = password; }
  public void setRemote_directory(String dir) { this.remote_directory = dir; }
  public void setRemoted_filename(String name) { this.remoted_filename = name; }
  public void setFilePath(String filePath) { this.filePath = filePath; }
}
