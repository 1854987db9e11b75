/*
 * The code field differs from the ordinal: FULL_CACHE_PLAYER has code 201 but ordinal 4.
 */
package ad.tracking;

public enum PlayerType {

    NOT_MOVIE(0),

    LEGACY_FULL_CACHE_PLAYER(1),

    LEGACY_PARTIAL_CACHE_PLAYER(2),

    STREAMING_PLAYER(3),

    FULL_CACHE_PLAYER(201),

    PARTIAL_CACHE_PLAYER(202);

    public final int code;

    PlayerType(int code) {
        this.code = code;
    }

}
