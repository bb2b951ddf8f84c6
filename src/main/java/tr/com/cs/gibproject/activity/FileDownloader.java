package tr.com.cs.gibproject.activity;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import tr.com.cs.gibproject.domain.HttpClientSingleton;

/**
 * Fetches a file through the shared HttpClientSingleton and writes the response body into the
 * given file. Callers run it off the main thread and open the file afterwards.
 */
public class FileDownloader {
    private static final int MEGABYTE = 1024 * 1024;

    public static void downloadFile(String fileUrl, File directory) {
        InputStream inputStream = null;
        FileOutputStream fileOutputStream = null;
        try {
            HttpResponse response = HttpClientSingleton.getInstance().execute(new HttpGet(fileUrl));
            HttpEntity entity = response.getEntity();
            if (entity != null) {
                inputStream = entity.getContent();
                fileOutputStream = new FileOutputStream(directory);

                byte[] buffer = new byte[MEGABYTE];
                int bufferLength;
                while ((bufferLength = inputStream.read(buffer)) > 0) {
                    fileOutputStream.write(buffer, 0, bufferLength);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Closing the body stream hands the connection back to the shared client, so the
            // next request can use it.
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
