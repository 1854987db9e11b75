/*
 * Parses a mediation parameter string into a media ID, the chosen spot number and the list of
 * allowed spot numbers. JSON with mediaId, spotNo and spotNos is tried first. Any other parse
 * failure falls back to the plain form "mediaId,spotNo", where the list holds just that one
 * number. Invalid input ends in an exception.
 */
package app.ads3;

import java.security.InvalidParameterException;

import org.json.JSONArray;
import org.json.JSONObject;

public final class MediationParams {
   public String mediaId;
   public int spotNo;
   public int[] spotNos;

   public MediationParams(String parameter) {
      if (parameter == null) {
         throw new NullPointerException("Invalid Mediation Parameter. Parameter is null.");
      } else {
         try {
            JSONObject json = new JSONObject(parameter);
            this.mediaId = json.getString("mediaId");
            this.spotNo = json.getInt("spotNo");
            JSONArray spotNoArray = json.getJSONArray("spotNos");
            this.spotNos = new int[spotNoArray.length()];
            boolean containsSpotNo = false;

            // Once the flag is set it stops changing, so spotNo only has to appear somewhere:
            // spotNo 3 with [1, 3, 5] passes, with [1, 5] it throws, and an empty array always
            // throws.
            for(int i = 0; i < spotNoArray.length(); ++i) {
               this.spotNos[i] = spotNoArray.getInt(i);
               if (!containsSpotNo) {
                  int[] parsed = this.spotNos;
                  containsSpotNo = parsed[i] == this.spotNo;
               }
            }

            if (!containsSpotNo) {
               throw new InvalidParameterException("Invalid AdMob Mediation Parameter. spotNos does not contain spotNo.");
            }
         } catch (InvalidParameterException e) {
            // Rethrown so the general catch below does not swallow it and retry the text as the
            // comma form.
            throw e;
         } catch (Exception e) {
            // Not JSON: fall back to the "mediaId,spotNo" form
            String[] parts = parameter.split(",");
            // "abc,12" gives mediaId "abc" and spotNos [12]; "abc" or "a,b,c" throw. Parts are not
            // trimmed, so "abc, 12" fails on the space.
            if (parts.length != 2) {
               throw new InvalidParameterException("Invalid AdMob Mediation Parameter. Parameter is wrong.");
            }

            try {
               this.spotNo = Integer.parseInt(parts[1]);
               this.spotNos = new int[]{this.spotNo};
               this.mediaId = parts[0];
            } catch (NumberFormatException numberError) {
               throw new NumberFormatException(parts[1] + " is not Number.");
            } catch (Exception otherError) {
               throw otherError;
            }
         }

      }
   }
}
