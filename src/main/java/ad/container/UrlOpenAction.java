/*
 * Opens an ad's click-through target, choosing how by the version in the response details. execute
 * builds the URL from the playback request and posts a second task to the host's main handler.
 * That task starts a browser VIEW intent, shows the URL in a dialog fragment over the host
 * activity, only sends a beacon, or launches an app intent from the landing URL with a browser
 * fallback. request.sent is cleared first and set again only on the beacon paths. Unless
 * suppressReload is true, a CLICK PostTask is then posted to the session's handler, whichever
 * version ran.
 */
package ad.container;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import ad.asset.AdAssets;
import ad.dialog.UrlDialogFragment;
import ad.init.AdSession;
import app.state.HostState;
import app.task.PostTask;
import logging.AdLogger;
import ad.tracking.AdPlaybackState;
import app.ad.model.AdDetails;

 public final class UrlOpenAction extends SafeTask 
 {
     public final AdController host;
     public final AdPlaybackState request;
     public final AdAssets response;
     /**
      * When true, the CLICK task is not posted after opening.
      */
     public final boolean suppressReload;

     public UrlOpenAction(AdController host,
                   AdPlaybackState request,
                   AdAssets response,
                   boolean suppressReload)
     {
         super();
         this.host = host;
         this.request = request;
         this.response = response;
         this.suppressReload = suppressReload;
     }

     @Override
     public final void execute()
     {
         // Cleared before any branch runs, so only version 3, or version 4 with a landing URL,
         // leaves it true.
         request.sent = false;
         final String urlWithParameters = host.appComponents.urlBuilder.buildUrl(request);
         Uri uri = Uri.parse(urlWithParameters);
         final Intent viewIntent = new Intent(Intent.ACTION_VIEW, uri);
         // The intent is started from host.context, and starting an activity from a non-Activity
         // context requires a new task.
         viewIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
         SafeTask task = new SafeTask()
         {
             @Override
             public final void execute()
             {
                 AdDetails details = response.details;
                 // A version outside 1 to 4 opens nothing but still reaches the CLICK post below.
                 switch (details.version)
                 {
                    case 1:
                    {
                        host.context.startActivity(viewIntent);
                        break;
                    }
                    case 2:
                    {
                        HostState hostState = host.findActivity();
                        // When no activity can be found there is no fragment manager, so the plain
                        // browser intent is used instead.
                        if (hostState.isSuccess)
                        {
                            Activity activity = (Activity) hostState.value;
                            UrlDialogFragment dialog = new UrlDialogFragment();
                            Bundle bundle = new Bundle();
                            bundle.putString(UrlDialogFragment.ARG_URL, urlWithParameters);
                            dialog.setArguments(bundle);
                            dialog.show(activity.getFragmentManager(), UrlDialogFragment.TAG);
                        }
                        else
                        {
                            host.context.startActivity(viewIntent);
                        }
                        break;
                    }
                    case 3:
                    {
                        // Version 3 opens nothing; the click is reported only by the beacon.
                        request.sent = true;
                        host.sendBeacon(request);
                        break;
                    }
                    case 4:
                    {
                        String appUrl = details.landingUrl;
                        if (appUrl != null)
                        {
                            request.sent = true;
                            host.sendBeacon(request);
                            try
                            {
                                // The landing URL is parsed as an intent: URI; the lines after it
                                // limit the result to browsable handlers, drop any explicit
                                // component or selector, and strip the URI permission-grant flags
                                // before starting it.
                                Intent appIntent = Intent.parseUri(appUrl, Intent.URI_INTENT_SCHEME);
                                appIntent.addCategory(Intent.CATEGORY_BROWSABLE);
                                appIntent.setComponent(null);
                                appIntent.setSelector(null);
                                appIntent.setFlags(appIntent.getFlags()
                                                   & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                                                       | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                                                       | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                                                       | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
                                host.context.startActivity(appIntent);
                            }
                            catch (Exception e)
                            {
                                String information = "failed to open appUrl: " + appUrl + ", fallback to redirect in browser...";
                                AdLogger.logError(String.format("DetailedErrorCode: %s, information: %s, exception: %s, cause: %s",
                                                                "AD_CONTROLLER_FAIL_TO_OPEN_APP_URL",
                                                                String.valueOf(information),
                                                                Log.getStackTraceString(e),
                                                                "null"));
                                // The beacon was already sent, so a parse or launch failure only
                                // falls back to the browser intent.
                                host.context.startActivity(viewIntent);
                            }
                        }
                        else
                        {
                            host.context.startActivity(viewIntent);
                        }
                        break;
                    }
                 }
                 if (!suppressReload)
                 {
                     AdSession dispatcher = host.eventDispatcher;
                     dispatcher.handler.post(new PostTask(PostTask.CLICK, dispatcher));
                 }
             }
         };
         // Posting to the main handler runs the activity, dialog and beacon work on that handler's
         // thread.
         host.mainHandler.post(task);
     }
}
