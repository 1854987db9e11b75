/*
 * Declares a single accessor for the ad payload an object carries, never null.
 */
package app.ads;

import model.AdPayload;

import org.jetbrains.annotations.NotNull;

public interface Container {

    @NotNull
    AdPayload getPayload();
}
