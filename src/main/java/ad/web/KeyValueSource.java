/*
 * Pairs one string key with an array of string values.
 */
package ad.web;

public interface KeyValueSource {
    String getKey();

    String[] getValues();
}
