/*
 * Performs a blocking HTTP GET with optional headers and one timeout used for both connecting and
 * reading, returning status, headers and, for status 200, the body as a UTF-8 string. execute
 * reads the public fields on each call, so they may be changed between calls, and readStream
 * collects the body. Every exception is logged and turns into a null return, so callers must check
 * for null before using the response. AsyncRequestTask runs one request in the background, sending
 * its own url field as the User-Agent value and fetching the first execute argument.
 */
package app.ads3;

import logging.Logger;

import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.SSLException;

public final class HttpRequest {
   public String url;
   public int timeoutMs;
   public HashMap<String, String> headers;

   public HttpRequest(String url, int timeoutMs, HashMap<String, String> headers) {
      this.url = url;
      this.timeoutMs = timeoutMs;
      this.headers = headers;
   }

   /**
    * Line terminators are dropped, so a body of "a\nb" comes back as "ab"; the stream is closed
    * afterwards and a close failure is only printed.
    */
   public static String readStream(InputStream stream) throws IOException {
      StringBuffer buffer = new StringBuffer();

      String line;
      BufferedReader reader = new BufferedReader(new InputStreamReader(stream, "UTF-8"));

      while((line = reader.readLine()) != null) {
         buffer.append(line);
      }

      try {
         stream.close();
      } catch (Exception e) {
         e.printStackTrace();
      }

      return buffer.toString();
   }

   public final HttpResponse execute() {
      HttpURLConnection connection = null;
      try {
         connection = (HttpURLConnection)new URL(this.url).openConnection();
         connection.setRequestMethod("GET");
         connection.setInstanceFollowRedirects(true);
         // The same millisecond value bounds connecting and each read; 0 means no timeout for
         // HttpURLConnection.
         connection.setConnectTimeout(this.timeoutMs);
         connection.setReadTimeout(this.timeoutMs);
         HashMap<String, String> requestHeaders = this.headers;
         // A null or empty map sends no extra headers.
         if (requestHeaders != null && requestHeaders.size() > 0) {
            for (String name : this.headers.keySet()) {
               connection.setRequestProperty(name, this.headers.get(name));
            }
         }

         HttpResponse response = new HttpResponse();
         // getResponseCode sends the request; the later call returns the code already received.
         response.statusCode = connection.getResponseCode();
         response.responseHeaders = connection.getHeaderFields();
         // The body is only read for 200 responses
         if (connection.getResponseCode() == 200) {
            // Any other status, including other 2xx codes, leaves body null, so a null body does
            // not by itself mean the request failed.
            response.body = readStream(connection.getInputStream());
         }

         return response;
      } catch (FileNotFoundException e) {
         Logger.logMessage("There may be an error in the setting. Check the ID and contact the BelleVio if there is no problem.");
         return null;
      } catch (SSLException e) {
         Logger.logException(e);
         return null;
      } catch (ProtocolException e) {
         Logger.logException(e);
         return null;
      } catch (IOException e) {
         Logger.logException(e);
         return null;
      } catch (Exception e) {
         Logger.logException(e);
         return null;
      } finally {
         // Runs on every path, after the body has already been copied into the response.
         if (connection != null) {
            try {
               connection.disconnect();
            } catch (Exception e) {
               Logger.logException(e);
            }
         }
      }
   }

   /**
    * Inner, non-static class, so each instance belongs to the HttpRequest that created it in
    * execute.
    */
   public final class HttpResponse {
      public Map<String, List<String>> responseHeaders;
      public int statusCode;
      public String body;
   }

   public static final class AsyncRequestTask extends AsyncTask {
      public String url;
      public int timeoutMs;

      public AsyncRequestTask(String url, int timeoutMs) {
         this.url = url;
         this.timeoutMs = timeoutMs;
      }

      @Override
      public final Object doInBackground(Object[] params) {
         // Only the first argument is used as the request URL.
         String[] urls = (String[])params;
         HashMap<String, String> requestHeaders = new HashMap<>();
         // The task's url field, not the request URL, becomes the User-Agent header value.
         requestHeaders.put("User-Agent", this.url);
         HttpRequest request = new HttpRequest(urls[0], this.timeoutMs, requestHeaders);
         return request.execute();
      }

      @Override
      public final void onPostExecute(Object result) {
         // The response, possibly null, is only passed on to the base method.
         HttpResponse response = (HttpResponse)result;
         super.onPostExecute(response);
      }

      @Override
      public final void onPreExecute() {
         super.onPreExecute();
      }
   }
}
