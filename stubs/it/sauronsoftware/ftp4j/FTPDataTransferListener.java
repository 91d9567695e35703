// Stand-in for ftp4j's FTPDataTransferListener, which no registry serves: the calls FtpTask's
// listeners take during an upload.
package it.sauronsoftware.ftp4j;

public interface FTPDataTransferListener {
  void started();

  void transferred(int length);

  void completed();

  void aborted();

  void failed();
}
