/*
 * Fetches the file names in the root directory of an FTP server on a background thread, orders
 * them newest first by timestamp, and passes them to MainActivity.completeImageListing. A negative
 * connect reply or a failed login is only logged, and the code still goes on to list files. Any
 * exception is printed, and the callback is then skipped, so the UI receives no list.
 */
package taldetec.palanpur;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;

import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;
import org.apache.commons.net.ftp.FTPReply;

public class FtpImage extends AsyncTask<String, String, FTPClient> {
  ArrayList<String> listItems = new ArrayList<String>();
  ArrayAdapter<String> adapter;
  FTPFile mFTPClient;


  @Override
  protected FTPClient doInBackground(String... urls) {

    String dir = urls[0];

    FTPClient client = new FTPClient();

    try {
      client.connect(System.getProperty("ftp.host", "203.0.113.10"), 21);
      // isPositiveCompletion is true for 2xx reply codes; either way the code continues.
      if (FTPReply.isPositiveCompletion(client.getReplyCode())) {
        Log.d("Roko", "Connect");
      }
      if (client.login("ftp_user_b", "YOUR_FTP_PASSWORD")) {
        Log.d("Roko", "Login");
      }
      int i;
      ArrayList<String> names = new ArrayList<String>();

      Log.d("Roko", "Files above");
      client.enterLocalPassiveMode();
      FTPFile[] files = client.listFiles("/");
      if (files.length > 0) {
        Log.d("Roko", "Files");
      }
      Log.d("Roko", "Files Below");
      // Sorts oldest first by modification time in milliseconds, so entries with equal times keep
      // no guaranteed relative order beyond what Arrays.sort preserves.
      Arrays.sort(files, new Comparator<FTPFile>() {
        public int compare(FTPFile o1, FTPFile o2) {
          return Long.valueOf(o1.getTimestamp().getTimeInMillis())
              .compareTo(Long.valueOf(o2.getTimestamp().getTimeInMillis()));
        }
      });
      for (i = 0; i < files.length; i++) {
        Log.d("CONNECT", "File i need is  " + files[i].getName());
        names.add(files[i].getName());
      }

      // Reversing the oldest-first order gives newest first: a (t=1) and b (t=3) become [a, b],
      // then [b, a].
      Collections.reverse(names);
      MainActivity.completeImageListing(names);
      client.disconnect();
    } catch (Exception e) {
      e.printStackTrace();
    }

    return client;
  }

  private void setListAdapter(ArrayAdapter<String> adapter) {
  }

}
