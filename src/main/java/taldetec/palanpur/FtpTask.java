/*
 * Uploads a file with ftp4j on a background thread and reports the result to
 * MainActivity.completeUpload. While the upload runs, it renames a fixed recording in external
 * storage to a timestamped name. The field initializers build that name when the task is
 * constructed, so each new instance gets its own. The transfer listener renames the file back and
 * sets uploadint, which onPostExecute then reads on the UI thread. The path to upload is the first
 * execute argument.
 */
package taldetec.palanpur;

import android.os.AsyncTask;
import android.os.Environment;

import it.sauronsoftware.ftp4j.FTPClient;
import it.sauronsoftware.ftp4j.FTPDataTransferListener;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

class FtpTask extends AsyncTask<String, String, FTPClient> {
  FTPClient client;
  /**
   * Stays 0 until the listener sets it: 1 on completion, 2 on abort or failure.
   */
  int uploadint;
  int i;
  /**
   * Month-day-year runs straight into hour-minute-second with no separator, e.g.
   * "03-05-202414-07-09".
   */
  SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd-yyyyHH-mm-ss");
  String dateAsString = simpleDateFormat.format(new Date());
  File oldFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
      + "/PalanpurListenerFeedback.mp3");
  File f = new File(Environment.getExternalStorageDirectory().getAbsolutePath()+"/"+dateAsString
      +"PalanpurListenerFeedback.mp3");

  /**
   * f1 names the same path as f and is used to rename the file back.
   */
  File f1 = new File(String.valueOf(f));

  @Override
  protected FTPClient doInBackground(String... urls) {

    String dirPath = urls[0];

    File dir = new File(dirPath);

    FTPClient client = new FTPClient();

    try {

      // renameTo returns false if the source is missing; the upload of dirPath proceeds anyway.
      if(oldFile.renameTo(f)){
        System.out.println(f);
      }

      // ftp4j sends a NOOP after 30000 ms (30 s) of idle time to keep the control connection
      // alive.
      client.setAutoNoopTimeout(30000);
      client.connect(System.getProperty("ftp.host", "203.0.113.10"), 21);
      client.login("ftp_user_c", "YOUR_UPLOAD_PASSWORD");
      client.setType(FTPClient.TYPE_BINARY);// ftp transfer type

      client.changeDirectory("//");

      // upload blocks until the transfer ends, calling the listener's callbacks as it goes.
      client.upload(dir, new MyTransferListener());

      client.setPassive(true);

      client.noop();

      client.disconnect(true);

    } catch (Exception e) {
      e.printStackTrace();
      // When connect or login fails, no listener has renamed the file back.
      f1.renameTo(oldFile);
    }

    return client;
  }


  protected void onPostExecute(FTPClient client) {
    super.onPostExecute(client);

    // Only completed() sets 1; both 2 and an untouched 0 are reported as 2.
    if (uploadint == 1) {
      MainActivity.completeUpload(1);
    } else {
      MainActivity.completeUpload(2);
    }
  }

  class MyTransferListener implements FTPDataTransferListener {

    MyTransferListener() {
      try {
        FtpTask.this.finalize();
      } catch (Throwable e) {
        e.printStackTrace();
      }
    }

    public void started() {

      System.out.println(" Upload Started ...");
    }

    public void transferred(int length) {

      System.out.println(" transferred ..." + length);
    }

    /**
     * Restores the fixed file name so the next recording or task finds it.
     */
    public void completed() {
      System.out.println(" completed ...");
      File f2 = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
          +"/PalanpurListenerFeedback.mp3");
      f1.renameTo(f2);
      uploadint = 1;

    }

    public void aborted() {
      System.out.println(" aborted ...");
      File f2 = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
          +"/PalanpurListenerFeedback.mp3");
      f1.renameTo(f2);
      uploadint = 2;
    }

    public void failed() {
      System.out.println(" failed ...");
      File f2 = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
          +"/PalanpurListenerFeedback.mp3");
      f1.renameTo(f2);
      uploadint = 2;
    }
  }
}
