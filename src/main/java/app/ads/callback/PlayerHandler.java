/*
 * Applies playback updates on the player's looper thread from two message types: what 0 carries
 * new playback info and what 1 carries new parameters. Each type counts down a
 * pending-acknowledgement counter on the player and publishes its update only when that counter
 * reaches zero, so nothing is published while acknowledgements are outstanding. Any other message
 * type throws IllegalStateException.
 */
package app.ads.callback;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public final class PlayerHandler extends Handler {

	public final RewardedAdListener player;

	public PlayerHandler(RewardedAdListener player, Looper looper) {
		super(looper);
	    this.player = player;
	}

	@Override
	public final void handleMessage(Message msg) {

		player.getClass();
        switch (msg.what) {
        
        case 0: {
            ErrorReporter2 info = (ErrorReporter2)msg.obj;
            // arg1 is the number of operations this update acknowledges, and arg2 is the seek
            // value, where -1 means no seek was acknowledged. Example: with 3 pending
            // acknowledgements, a message with arg1 2 leaves 1 and publishes nothing; the next one
            // with arg1 1 reaches 0 and publishes.
            int discontinuityReason = msg.arg1;
            int seekProcessed = msg.arg2;
            boolean seekAcked = (seekProcessed != -1);
            this.player.pendingOperationAcks -= discontinuityReason;
            if (this.player.pendingOperationAcks == 0) {
                ErrorReporter2 adjustedInfo = info;
                // An unset start position (-9223372036854775807) is replaced by 0, keeping the
                // period, content position and buffered duration.
                if (info.startPositionUs == -9223372036854775807L)
                    adjustedInfo = info.copyWithPosition(info.periodId, 0L, info.contentPositionUs, info.bufferedDurationUs); 
                // When the timeline goes from non-empty to empty, the masking window, period and
                // position are reset to 0.
                if (!this.player.playbackInfo.timeline.isEmpty() && adjustedInfo.timeline.isEmpty()) {
                    this.player.maskingPeriodIndex = 0;
                    this.player.maskingWindowIndex = 0;
                    this.player.maskingPositionMs = 0L;
                } 
                // The pending discontinuity flag chooses 0 rather than 2 as the event's reason
                // value. Both pending flags are cleared and the new info is stored before
                // dispatch, so listeners see the updated state.
                RewardedAdListener.Event mediaSourceInfoHolder = this.player.pendingDiscontinuity ? new RewardedAdListener.Event(adjustedInfo, this.player.playbackInfo, this.player.listeners, this.player.selector, seekAcked, seekProcessed, 0, this.player.hasPendingUpdate, this.player.playWhenReady) : new RewardedAdListener.Event(adjustedInfo, this.player.playbackInfo, this.player.listeners, this.player.selector, seekAcked, seekProcessed, 2, this.player.hasPendingUpdate, this.player.playWhenReady);
                this.player.pendingDiscontinuity = false;
                this.player.hasPendingUpdate = false;
                this.player.playbackInfo = adjustedInfo;
                 this.player.dispatchEvent(mediaSourceInfoHolder);
            } 
            break;
        }
        
        case 1: {
            SyncTask syncTask = (SyncTask)msg.obj;
            int node = msg.arg1;
            // Only a non-zero arg1 counts as an acknowledgement. Parameters equal to the current
            // ones are not announced again.
            if (node != 0)
                this.player.pendingParameterAcks -= 1; 
            if (this.player.pendingParameterAcks == 0 && !this.player.currentParameters.equals(syncTask)) {
               this.player.currentParameters = syncTask;
               this.player.notifyListeners(
                       new CallbackWrapper(0, syncTask));
            } 
            break;
        }
        
        default:
            throw new IllegalStateException();
        }
	}

}
