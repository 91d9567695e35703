// Stand-in for ftp4j's FTPClient, which no registry serves: only the members FtpTask calls,
// handing on to commons-net's FTPClient. Like ftp4j it is passive by default and throws when the
// server refuses a command.
package it.sauronsoftware.ftp4j;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.net.ftp.FTP;

public class FTPClient {
  public static final int TYPE_BINARY = 2;

  private final org.apache.commons.net.ftp.FTPClient client = new org.apache.commons.net.ftp.FTPClient();

  public void setAutoNoopTimeout(long autoNoopTimeout) {
    client.setControlKeepAliveTimeout(autoNoopTimeout / 1000);
  }

  public void connect(String host, int port) throws IOException {
    client.connect(host, port);
    client.enterLocalPassiveMode();
  }

  public void login(String username, String password) throws IOException {
    check(client.login(username, password));
  }

  public void setType(int type) throws IOException {
    check(client.setFileType(type == TYPE_BINARY ? FTP.BINARY_FILE_TYPE : FTP.ASCII_FILE_TYPE));
  }

  public void changeDirectory(String path) throws IOException {
    check(client.changeWorkingDirectory(path));
  }

  public void upload(File file, FTPDataTransferListener listener) throws IOException {
    try (InputStream in = new FileInputStream(file)) {
      listener.started();
      check(client.storeFile(file.getName(), in));
    } catch (IOException e) {
      listener.failed();
      throw e;
    }
    // The whole file size is reported in one transferred call after the store, whereas ftp4j calls
    // transferred once for each block as it is sent; aborted is never called here.
    listener.transferred((int) file.length());
    listener.completed();
  }

  public void setPassive(boolean passive) {
    if (passive) {
      client.enterLocalPassiveMode();
    } else {
      client.enterLocalActiveMode();
    }
  }

  public void noop() throws IOException {
    check(client.sendNoOp());
  }

  public void disconnect(boolean sendQuitCommand) throws IOException {
    if (sendQuitCommand) {
      client.logout();
    }
    client.disconnect();
  }

  private void check(boolean ok) throws IOException {
    if (!ok) {
      throw new IOException(client.getReplyString());
    }
  }
}
