/*
 * Names the five states an ad's loading can be in.
 */
package ad.container;

public enum LoadState
{
  NOT_LOADED,
  LOADING,
  LOADED,
  CLOSED,
  ERROR
}
