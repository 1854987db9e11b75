package app.ads.callback;

import adplayback.AdPlaybackState;

import android.util.Pair;

import java.util.Objects;

/**
 * The structure of media as a sequence of windows, each of which spans one or more periods.
 * Positions and durations use -9223372036854775807 when they are unset.
 */
public abstract class Timeline {

    /**
     * Holds information about a window in a {@link Timeline}.
     */
    public static final class Window2 {

        /**
         * An identifier for the window.
         */
        public Object id;

        /**
         * The media object set together with the window's data.
         */
        public Object media;

        public long presentationStartTimeMs;

        public long windowStartTimeMs;

        public boolean isSeekable;

        public boolean isDynamic;

        /**
         * The index of the first period that belongs to this window.
         */
        public int firstPeriodIndex;

        /**
         * The index of the last period that belongs to this window.
         */
        public int lastPeriodIndex;

        /**
         * The default position relative to the start of the window at which to begin playback, in
         * microseconds.
         */
        public long defaultPositionUs;

        /**
         * The duration of this window in microseconds.
         */
        public long durationUs;

        /**
         * The position of the start of this window relative to the start of the first period
         * belonging to it, in microseconds.
         */
        public long positionInFirstPeriodUs;

        /**
         * Sets the data held by this window and resets its period indices to 0.
         */
        public final void set(
                Object id,
                Object media,
                long presentationStartTimeMs,
                long windowStartTimeMs,
                boolean isSeekable,
                boolean isDynamic,
                long defaultPositionUs,
                long durationUs,
                long positionInFirstPeriodUs) {
            this.id = id;
            this.media = media;
            this.presentationStartTimeMs = presentationStartTimeMs;
            this.windowStartTimeMs = windowStartTimeMs;
            this.isSeekable = isSeekable;
            this.isDynamic = isDynamic;
            this.defaultPositionUs = defaultPositionUs;
            this.durationUs = durationUs;
            // Both period indices are reset here, so a window that spans several periods must have
            // firstPeriodIndex and lastPeriodIndex assigned after this call. Otherwise period
            // navigation and position conversion treat it as holding only period 0.
            this.firstPeriodIndex = 0;
            this.lastPeriodIndex = 0;
            this.positionInFirstPeriodUs = positionInFirstPeriodUs;
        }
    }

    /**
     * Holds information about a period in a {@link Timeline}.
     */
    public static final class Period {

        /**
         * An identifier for the period.
         */
        public Object id;

        /**
         * A unique identifier for the period.
         */
        public Object uid;

        /**
         * The index of the window to which this period belongs.
         */
        public int windowIndex;

        /**
         * The duration of this period in microseconds.
         */
        public long durationUs;

        /**
         * The position of the start of this period relative to the start of the window to which it
         * belongs.
         */
        public long positionInWindowUs;

        /**
         * The ad groups of this period.
         */
        public AdPlaybackState adPlaybackState = AdPlaybackState.NONE;

        /**
         * Returns the index of the last ad group at or before {@code positionUs} that still has ads
         * to play, or -1 if there is none. {@link Long#MIN_VALUE} stands for the end of the stream.
         */
        public int getAdGroupIndexForPositionUs(long positionUs) {
            // Reads the state once so the scan and the check that follows use the same ad groups.
            AdPlaybackState state = this.adPlaybackState;
            int index;
            // Scans from the last group backwards and stops at the first group that is not after
            // positionUs. This relies on adGroupTimesUs being in ascending order, with an
            // end-of-stream group (Long.MIN_VALUE) last. Example: times {0, 30000000, MIN_VALUE},
            // contentDurationUs 60000000 and positionUs 45000000. Group 2 is still ahead because
            // 45000000 < 60000000, so the scan stops at group 1.
            for (index = state.adGroupTimesUs.length - 1; index >= 0; index--) {
                boolean beforeAdGroup;
                // A position of Long.MIN_VALUE means the end of the stream, so every group counts
                // as reached and the scan stops at the last index.
                if (positionUs != Long.MIN_VALUE) {
                    long adGroupTimeUs = state.adGroupTimesUs[index];
                    // An end-of-stream group is reached only once the position is at or past a
                    // known content duration. With an unset duration, no finite position reaches
                    // it.
                    if (adGroupTimeUs == Long.MIN_VALUE) {
                        beforeAdGroup = state.contentDurationUs == -9223372036854775807L
                                || positionUs < state.contentDurationUs;
                    } else {
                        beforeAdGroup = positionUs < adGroupTimeUs;
                    }
                } else {
                    beforeAdGroup = false;
                }
                if (!beforeAdGroup) {
                    break;
                }
            }
            // Only the nearest reached group is checked. If it has no ads left, -1 is returned
            // even when an earlier group still has some.
            if (index >= 0) {
                AdPlaybackState.AdGroup adGroup = state.adGroups[index];
                // A count of -1 means the ad count is unknown, and the group is treated as still
                // having ads. Otherwise an index below count from getNextAdIndexToPlay(-1) is
                // taken to mean an ad remains.
                if (adGroup.count == -1 || adGroup.getNextAdIndexToPlay(-1) < adGroup.count) {
                    return index;
                }
            }
            return -1;
        }

        /**
         * Returns the index of the first ad group after {@code positionUs} that still has ads to
         * play, or the index of a group placed at the end of the stream, or -1 if there is none.
         */
        public int getAdGroupIndexAfterPositionUs(long positionUs) {
            AdPlaybackState state = this.adPlaybackState;
            long periodDurationUs = this.durationUs;
            Objects.requireNonNull(state);
            int result = -1;
            // Nothing comes after the end of the stream or after a known period duration, so the
            // result stays -1 in those cases.
            if (positionUs != Long.MIN_VALUE
                    && (periodDurationUs == -9223372036854775807L || positionUs < periodDurationUs)) {
                int index = 0;
                // Forward scan that skips groups at or before positionUs and groups with no ads
                // left. It stops at the first later group with ads left, or at an end-of-stream
                // group, which is returned even if its ads are played. Example: times {0,
                // 30000000, MIN_VALUE}, positionUs 10000000, group 1 fully played, gives 2.
                while (index < state.adGroupTimesUs.length) {
                    long adGroupTimeUs = state.adGroupTimesUs[index];
                    if (adGroupTimeUs == Long.MIN_VALUE) {
                        break;
                    }
                    if (positionUs < adGroupTimeUs) {
                        AdPlaybackState.AdGroup adGroup = state.adGroups[index];
                        if (adGroup.count == -1 || adGroup.getNextAdIndexToPlay(-1) < adGroup.count) {
                            break;
                        }
                    }
                    index++;
                }
                // index equals the array length only when no group qualified.
                if (index < state.adGroupTimesUs.length) {
                    result = index;
                }
            }
            return result;
        }

        /**
         * Returns the duration of the ad at index {@code adIndexInAdGroup} in ad group {@code
         * adGroupIndex}, or -9223372036854775807 if the ad count of the group is not known.
         */
        public long getAdDurationUs(int adGroupIndex, int adIndexInAdGroup) {
            AdPlaybackState.AdGroup adGroup = adPlaybackState.adGroups[adGroupIndex];
            // adIndexInAdGroup indexes durationsUs directly, so an out-of-range index throws
            // ArrayIndexOutOfBoundsException.
            return adGroup.count != -1 ? adGroup.durationsUs[adIndexInAdGroup] : -9223372036854775807L;
        }

        /**
         * Returns whether the ad count of the group is known and the ad's state is not 0.
         */
        public boolean isAdAvailable(int adGroupIndex, int adIndexInAdGroup) {
            AdPlaybackState.AdGroup adGroup = adPlaybackState.adGroups[adGroupIndex];
            // A state of 0 makes the ad unavailable. So does an unknown ad count, and in that case
            // states is not read at all.
            return adGroup.count != -1
                    && adGroup.states[adIndexInAdGroup] != 0;
        }

    }

    /**
     * An empty timeline.
     */
    public static final Timeline EMPTY =
            new Timeline() {
                // Has no windows and no periods. Every index-based accessor throws
                // IndexOutOfBoundsException, and a uid lookup returns -1.
                @Override
                public int getWindowCount() {
                    return 0;
                }

                @Override
                public Window2 getWindowWithPosition(int windowIndex, Window2 window, long defaultPositionProjectionUs) {
                    throw new IndexOutOfBoundsException();
                }

                @Override
                public int getPeriodCount() {
                    return 0;
                }

                @Override
                public Period getPeriod(int periodIndex, Period period, boolean setIds) {
                    throw new IndexOutOfBoundsException();
                }

                @Override
                public int getIndexOfPeriod(Object uid) {
                    return -1;
                }

                @Override
                public Object getUidOfPeriod(int periodIndex) {
                    throw new IndexOutOfBoundsException();
                }
            };

    /**
     * Returns the given {@link Window2} after setting the window's data.
     */
    public final Window2 getWindow(int windowIndex, Window2 window) {
        // A projection of 0 leaves the default position as the window reports it.
        return getWindowWithPosition(windowIndex, window, 0L);
    }

    /**
     * Returns the given {@link Window2} after setting the window's data.
     *
     * @param windowIndex The index of the window.
     * @param window The {@link Window2} to populate.
     * @param defaultPositionProjectionUs A duration into the future that the populated window's
     * default start position should be projected.
     * @return The populated {@link Window2}.
     */
    public abstract Window2 getWindowWithPosition(int windowIndex, Window2 window, long defaultPositionProjectionUs);

    /**
     * Returns the number of windows in the timeline.
     */
    public abstract int getWindowCount();

    /**
     * Returns the index of the first window, or -1 if the timeline is empty.
     */
    public int getFirstWindowIndex(boolean shuffleModeEnabled) {
        // shuffleModeEnabled is ignored here, so the order is always index order unless a subclass
        // overrides this.
        return isEmpty() ? -1 : 0;
    }

    /**
     * Returns the index of the last window, or -1 if the timeline is empty.
     */
    public int getLastWindowIndex(boolean shuffleModeEnabled) {
        return isEmpty() ? -1 : getWindowCount() - 1;
    }

    /**
     * Returns the index of the period after {@code periodIndex}, moving on to the first period of
     * the next window when needed, or -1 if there is no next window.
     */
    public final int getNextPeriodIndex(
            int periodIndex, Period period, Window2 window, int repeatMode, boolean shuffleModeEnabled) {
        // period and window are caller-owned scratch objects and are overwritten. After return,
        // window holds the last window fetched.
        int windowIndex = getPeriod(periodIndex, period, false).windowIndex;
        // Periods of a window have consecutive indices, so the step goes to the next window only
        // from a window's last period. Example: window 0 has periods 0-2 and window 1 has periods
        // 3-4; period 2 leads to 3. With repeatMode 1 it leads back to the same window's first
        // period.
        if (getWindow(windowIndex, window).lastPeriodIndex == periodIndex) {
            int nextWindowIndex = getNextWindowIndex(windowIndex, repeatMode, shuffleModeEnabled);
            if (nextWindowIndex == -1) {
                return -1;
            }
            return getWindow(nextWindowIndex, window).firstPeriodIndex;
        }
        return periodIndex + 1;
    }

    /**
     * Returns the index of the window after the window indexed by {@code windowIndex}.
     *
     * @param windowIndex Index of a window in the timeline.
     * @param repeatMode 0 to stop after the last window, 1 to repeat the same window, 2 to wrap
     * around to the first window.
     * @param shuffleModeEnabled Whether shuffling is enabled.
     * @return The index of the next window, or -1 if this is the last window.
     */
    public int getNextWindowIndex(int windowIndex, int repeatMode, boolean shuffleModeEnabled) {
        // Any repeatMode other than 0, 1 or 2 throws IllegalStateException.
        switch (repeatMode) {
            case 0:
                return windowIndex == getLastWindowIndex(shuffleModeEnabled)
                        ? -1
                        : windowIndex + 1;
            case 1:
                return windowIndex;
            case 2:
                return windowIndex == getLastWindowIndex(shuffleModeEnabled)
                        ? getFirstWindowIndex(shuffleModeEnabled)
                        : windowIndex + 1;
            default:
                throw new IllegalStateException();
        }
    }

    /**
     * Returns the given {@link Period}.
     *
     * @param periodIndex The index of the period.
     * @param period The {@link Period} to populate.
     * @param setIds Whether the ids should be set in the populated {@link Period}.
     * @return The populated {@link Period}.
     */
    public abstract Period getPeriod(int periodIndex, Period period, boolean setIds);

    /**
     * Returns the given {@link Period} for the period with the given uid, with ids set.
     */
    public Period getPeriodByUid(Object uid, Period period) {
        // An unknown uid gives whatever getIndexOfPeriod returns, for example -1, and that index
        // goes to getPeriod unchecked. On EMPTY this throws IndexOutOfBoundsException.
        int periodIndex = getIndexOfPeriod(uid);
        return getPeriod(periodIndex, period, /* setIds= */ true);
    }

    /**
     * Returns the number of periods in the timeline.
     */
    public abstract int getPeriodCount();

    /**
     * Returns the index of the period identified by {@code uid}.
     */
    public abstract int getIndexOfPeriod(Object uid);

    /**
     * Returns the unique id of the period identified by its index.
     */
    public abstract Object getUidOfPeriod(int periodIndex);

    /**
     * Returns whether the timeline is empty.
     */
    public final boolean isEmpty() {
        // Emptiness depends only on the window count. The period count is not consulted.
        return getWindowCount() == 0;
    }

    /**
     * Same as {@link #getPeriodPositionInternal(Window2, Period, int, long, long)} without
     * projection, but never returns null.
     */
    public final Pair<Object, Long> getPeriodPosition(
            Window2 window, Period period, int windowIndex, long windowPositionUs) {
        Pair<Object, Long> result =
                getPeriodPositionInternal(window, period, windowIndex, windowPositionUs, 0L);
        // Throws NullPointerException when windowPositionUs is unset and the window has no default
        // position, so callers must avoid that combination.
        Objects.requireNonNull(result);
        return result;
    }

    /**
     * Converts (windowIndex, windowPositionUs) to the corresponding (periodUid, periodPositionUs).
     *
     * @param window A {@link Window2} in the timeline.
     * @param period A {@link Period} to be populated for the window.
     * @param windowIndex The window index.
     * @param windowPositionUs The window time, or -9223372036854775807 to use the window's
     *     default position.
     * @param defaultPositionProjectionUs The projection passed on when populating the window.
     * @return The corresponding (periodUid, periodPositionUs), or null if the window position is
     * unset and the window has no default position.
     * @throws IndexOutOfBoundsException If {@code windowIndex < 0 || windowIndex >= window count}.
     */
    public final Pair<Object, Long> getPeriodPositionInternal(
            Window2 window,
            Period period,
            int windowIndex,
            long windowPositionUs,
            long defaultPositionProjectionUs) {
        int windowCount = getWindowCount();
        if (windowIndex < 0 || windowIndex >= windowCount) {
            throw new IndexOutOfBoundsException();
        }
        // The window must be populated first, because the default position and the period range
        // depend on the projection.
        getWindowWithPosition(windowIndex, window, defaultPositionProjectionUs);
        if (windowPositionUs == -9223372036854775807L) {
            windowPositionUs = window.defaultPositionUs;
            if (windowPositionUs == -9223372036854775807L) {
                return null;
            }
        }
        int periodIndex = window.firstPeriodIndex;
        // Converts the position so it is relative to the first period. Example:
        // positionInFirstPeriodUs 5000000, windowPositionUs 12000000 and 10000000-long periods
        // give 17000000 in period 0, which the loop turns into 7000000 in period 1.
        long periodPositionUs = window.positionInFirstPeriodUs + windowPositionUs;
        long periodDurationUs = getPeriod(periodIndex, period, true).durationUs;
        // The walk stops at a period of unknown duration or at the window's last period, so the
        // resulting position may exceed that period's duration.
        while (periodDurationUs != -9223372036854775807L
                && periodPositionUs >= periodDurationUs
                && periodIndex < window.lastPeriodIndex) {
            periodPositionUs -= periodDurationUs;
            // setIds is true so that period.uid is filled for the returned pair.
            periodDurationUs = getPeriod(++periodIndex, period, true).durationUs;
        }
        Object uid = period.uid;
        // Throws NullPointerException if getPeriod left uid null despite setIds being true.
        Objects.requireNonNull(uid);
        return Pair.create(uid, periodPositionUs);
    }

}
