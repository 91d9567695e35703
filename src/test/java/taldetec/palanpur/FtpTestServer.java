/*
 * Starts an embedded FTP server on the loopback interface at port 21 as soon as it is constructed.
 * Its three users share one new temporary directory as home and may write to it. Tests seed that
 * directory through file and check uploads by reading root directly, since whatever the app stores
 * is plain files on disk. Only one instance can listen at a time, so stop must run before another
 * is made.
 */
package taldetec.palanpur;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.FtpException;
import org.apache.ftpserver.ftplet.UserManager;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.ClearTextPasswordEncryptor;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;

/** The station's FTP server for tests: Apache FtpServer on 127.0.0.1:21, every user at home in root. */
final class FtpTestServer {
    final File root;
    private final FtpServer server;

    FtpTestServer() throws IOException, FtpException {
        root = Files.createTempDirectory("ftp").toFile();
        PropertiesUserManagerFactory users = new PropertiesUserManagerFactory();
        // Passwords are kept as plain text, so logins are compared as given.
        users.setPasswordEncryptor(new ClearTextPasswordEncryptor());
        UserManager userManager = users.createUserManager();
        String[][] logins = {{"ftp_user_a", "YOUR_FTP_PASSWORD"}, {"ftp_user_b", "YOUR_FTP_PASSWORD"}, {"ftp_user_c", "YOUR_UPLOAD_PASSWORD"}};
        for (String[] login : logins) {
            BaseUser user = new BaseUser();
            user.setName(login[0]);
            user.setPassword(login[1]);
            user.setHomeDirectory(root.getPath());
            // WritePermission lets uploads be stored under the shared root.
            user.setAuthorities(List.of(new WritePermission()));
            userManager.save(user);
        }
        ListenerFactory listener = new ListenerFactory();
        listener.setServerAddress("127.0.0.1");
        // The port is fixed, so a server that was never stopped keeps the next one from binding.
        listener.setPort(21);
        FtpServerFactory factory = new FtpServerFactory();
        factory.addListener("default", listener.createListener());
        factory.setUserManager(userManager);
        server = factory.createServer();
        server.start();
    }

    /** Creates the file (and its folders) under root, a day older for each day given. */
    File file(String path, int daysOld) throws IOException {
        File file = new File(root, path);
        file.getParentFile().mkdirs();
        // The content is the path's own bytes, so each file is non-empty and different from the
        // others.
        Files.write(file.toPath(), path.getBytes());
        // Example: daysOld 2 moves the time back 172800000 ms; the long literal keeps the product
        // from overflowing int.
        file.setLastModified(System.currentTimeMillis() - daysOld * 86400000L);
        return file;
    }

    void stop() {
        server.stop();
    }
}
