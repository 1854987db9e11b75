/*
 * HTTP helpers for building and sending simple GET requests. Query parts are percent-encoded and
 * appended to a URL from a map, fetchText runs an AsyncGetRequest on its own thread and gives up
 * after a join deadline, and getUserAgent builds a User-Agent once from a WebView and keeps it in
 * a static field. A request still running at the deadline yields null while its thread carries on
 * and later fills a result nobody reads. The connection type is read from the active network's
 * type name.
 */
package app.ads3;

import logging.Logger;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.webkit.WebView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Pattern;

public final class HttpUtils {
   /**
    * Null until the first getUserAgent call; once set, it is never recomputed.
    */
   public static String userAgent;

   public static String encode(String value) {
      try {
         // URLEncoder produces form encoding, so these replacements turn spaces into %20 instead
         // of + and leave ( ) ' ! ~ literal; for example "a b(c)" becomes "a%20b(c)", while a
         // literal "+" stays %2B.
         value = URLEncoder.encode(value, "UTF-8").replaceAll("\\%28", "(").replaceAll("\\%29", ")").replaceAll("\\+", "%20").replaceAll("\\%27", "'").replaceAll("\\%21", "!").replaceAll("\\%7E", "~");
      } catch (UnsupportedEncodingException e) {
         // The value is returned unencoded
      }

      return value;
   }

   public static String fetchText(int timeoutSeconds, String url, String agent) {
      try {
         AsyncGetRequest request = new AsyncGetRequest(url, timeoutSeconds, agent);
         Thread thread = new Thread(request);
         thread.start();
         // Wait at most the timeout; the result stays null if the request is not done
         thread.join(timeoutSeconds * 1000);
         return request.result;
      } catch (InterruptedException e) {
         return null;
      }
   }

   /**
    * The active network's type as the ad server's connt takes it: "wifi", "mobile" and so on, or "" with none.
    */
   public static String getConnectionType(Context context) {
      ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
      NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
      // Lower-casing with the root locale makes, for example, "WIFI" become "wifi" whatever the
      // device language is.
      return info == null || info.getTypeName() == null ? "" : info.getTypeName().toLowerCase(java.util.Locale.ROOT);
   }

   public static String getUserAgent(Context context) {
      if (userAgent == null) {
         try {
            if (Build.VERSION.SDK_INT >= 28) {
               // From API 28 this suffix must be set before any WebView exists in the process,
               // otherwise the call throws and the catch ignores it; the pid makes the suffix
               // differ per process.
               WebView.setDataDirectorySuffix("bellevio" + android.os.Process.myPid());
            }
         } catch (Exception e) {
            // Failing to set the suffix is ignored
         }

         String agent;
         try {
            agent = new WebView(context).getSettings().getUserAgentString();
         } catch (Exception e) {
            Logger.logException(e);
            agent = "";
         }

         // Fallback to the system http.agent property with its leading "Dalvik/<version>" swapped,
         // so "Dalvik/2.1.0 (Linux; ...)" becomes "Mozilla/5.0 (Linux; ...)".
         if (agent == null || agent.length() == 0) {
            String property = System.getProperty("http.agent");
            agent = Pattern.compile("^Dalvik\\/[0-9|\\.]+").matcher(property).replaceFirst("Mozilla/5.0");
         }

         // Cached as it is, even if empty, so later calls do not build another WebView.
         userAgent = agent;
      }

      return userAgent;
   }

   public static String appendParams(String url, HashMap params) {
      boolean firstParam = true;
      if (url.contains("?")) {
         firstParam = false;
      }

      StringBuilder builder = new StringBuilder(url);
      Iterator iterator = params.entrySet().iterator();

      while(iterator.hasNext()) {
         Map.Entry entry = (Map.Entry)iterator.next();
         if (firstParam) {
            builder.append("?");
            firstParam = false;
         } else {
            builder.append("&");
         }

         builder.append(encode((String)entry.getKey()));
         builder.append("=");
         builder.append(encode((String)entry.getValue()));
      }

      return builder.toString();
   }

   public static final class AsyncGetRequest implements Runnable {
      public final String userAgent;
      public final String url;
      public final int timeoutSeconds;
      public String result;

      public AsyncGetRequest(String url, int timeoutSeconds, String userAgent) {
         this.url = url;
         this.timeoutSeconds = timeoutSeconds;
         this.userAgent = userAgent;
      }

      @Override
      public final void run() {
         BufferedReader reader = null;
         String text = null;
         try {
            URLConnection connection = new URL(this.url).openConnection();
            // Seconds are converted to milliseconds for both connect and read.
            connection.setConnectTimeout(this.timeoutSeconds * 1000);
            connection.setReadTimeout(this.timeoutSeconds * 1000);
            if (connection instanceof HttpURLConnection) {
               HttpURLConnection httpConnection = (HttpURLConnection)connection;
               String agent = this.userAgent;
               if (agent != null) {
                  httpConnection.setRequestProperty("User-Agent", agent);
               }
            }

            // An HTTP error status makes getInputStream throw, which also leaves the result null.
            reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
            StringBuffer buffer = new StringBuffer();

            // Unlike readStream, each line keeps a trailing newline, so "a\nb" becomes "a\nb\n".
            while(true) {
               String line = reader.readLine();
               if (line == null) {
                  text = buffer.toString();
                  break;
               }

               buffer.append(line);
               buffer.append("\n");
            }
         } catch (Exception e) {
            // The result stays null when the request fails
         } finally {
            if (reader != null) {
               try {
                  reader.close();
               } catch (IOException e) {
                  // Closing errors are ignored
               }
            }
         }

         // Set only once at the end, so a caller reading early sees null, never a partial body.
         this.result = text;
      }
   }
}
