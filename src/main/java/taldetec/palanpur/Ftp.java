/*
 * Lists one directory of an FTP server on a background thread, sorts the names ignoring case and
 * hands them to MainActivity.completeListing. The directory name, without its leading slash, is
 * the first execute argument. The connection is opened, used and closed inside doInBackground. An
 * exception before the callback is printed, and the callback is then skipped.
 */
package taldetec.palanpur;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.Collections;

import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;

public class Ftp extends AsyncTask<String, String, FTPClient> {
  ArrayList<String> listItems = new ArrayList<String>();
  ArrayAdapter<String> adapter;
  FTPFile mFTPClient;


  @Override
  protected FTPClient doInBackground(String... urls) {

    String dir = urls[0];

    FTPClient client = new FTPClient();

    try {
      // The host comes from the ftp.host system property, with a fallback default; 21 is the
      // standard FTP control port.
      client.connect(System.getProperty("ftp.host", "203.0.113.10"), 21);
      client.login("ftp_user_a", "YOUR_FTP_PASSWORD");
      // Passive mode must be set before listFiles, because the listing opens its own data
      // connection.
      client.enterLocalPassiveMode();
      int i;
      ArrayList<String> names = new ArrayList<String>();
      FTPFile[] files = client.listFiles("/" + dir);
      for (i = 0; i < files.length; i++) {
        Log.d("CONNECT", "File i need is  " + files[i].getName());

        names.add(files[i].getName());
      }

      // For example, "beta", "Alpha" becomes "Alpha", "beta".
      Collections.sort(names, String.CASE_INSENSITIVE_ORDER);


      MainActivity.completeListing(names);
      client.disconnect();
    } catch (Exception e) {
      e.printStackTrace();
    }

    // The client is returned even after a failure, and this class does not override onPostExecute
    // to use it.
    return client;
  }

  private void setListAdapter(ArrayAdapter<String> adapter) {
  }

}
