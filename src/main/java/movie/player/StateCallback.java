package movie.player;

import app.concurrent.Callback;
import app.enums.EnumCodec;

import com.elvovia.ad.internal.movie.l_2;
import com.elvovia.ad.internal.movie.n_2;

public final class StateCallback implements Callback {
    public final MoviePlayer player;

    public StateCallback(MoviePlayer moviePlayer) {
        this.player = moviePlayer;
    }

    @Override // app.concurrent.Callback
    public final void onStateChanged(Object obj) {
        // Only ordinals 3 and 4 act: both set state 6 and clear H.c, and only ordinal 3 also
        // passes the listener a new n_2.
        int ordinal = EnumCodec.ordinal(this.player.state);
        if (ordinal != 3) {
            if (ordinal != 4) {
                return;
            }
            MoviePlayer moviePlayer = this.player;
            moviePlayer.state = 6;
            ((l_2) moviePlayer.listener).H.c = false;
        } else {
            MoviePlayer moviePlayer = this.player;
            moviePlayer.state = 6;
            l_2 listener = (l_2) moviePlayer.listener;
            listener.H.c = false;
            listener.d(new n_2(listener));
        }
    }
}
