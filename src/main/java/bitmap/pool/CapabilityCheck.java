/*
 * Holds an int type and an untyped target, and each group of methods casts target to the one kind
 * it needs: a reusable TimelineWindow, a Shimmer, a bounded ArrayDeque of pool keys, a tag list,
 * an AppService, or an annotations or component object. The player methods also cast this to
 * PlayerApi and read its current timeline, filling the shared TimelineWindow target as scratch
 * space. Callers must therefore build the object with the constructor whose target matches the
 * methods they call, or the casts fail. The null-reporting helpers back the Annotations and
 * BaseComponent constructors and getters.
 */
package bitmap.pool;

import picker.ImagePickSource;
import picker.ImagePicked;
import picker.ImagePickResult;
import picker.SessionReference;
import picker.ImagePickedImpl;

import media.PlayerHolder;
import media.RecommendSongAdapter;
import media.Timeline;
import media.TimelineWindow;

import common.Assertions;
import common.HandlerWrapper;
import common.MessageWrapper;
import common.Util;

import player.MediaItemTimeline;
import player.MoveMediaItemsMessage;
import player.PlaybackInfo;
import player.PlayerApi;
import player.PlayerHandler;
import player.PlaylistEntry;
import player.PlaylistTimeline;

import config.ConfigKeys;

import output.GenresMoreDialogViewModel;
import output.TrackOutput;

import source.MediaPeriodHolder;
import source.TaskExecutor;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;

import com.facebook.shimmer.Shimmer;
import com.google.common.collect.ImmutableList;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import app.measurement.AppService;
import app.measurement.Logger;
import service.ServiceConnector;
import app.measurement.ServiceHandler;

import component.BaseComponent;

import annotations.Annotated;
import annotations.Annotations;
import validation.Validator;
import timing.CueInfo;
import table.CharTable;
import manager.SessionManager;
import snackbar.SnackbarCallback;
import session.SessionSource;
import cue.CueProvider;
import report.Reportable;
import track.TrackInfo;
import track.TrackFormat;
import subtitle.Cue;
import format.StringFormat;
import text.StringUtils;
import base.Preconditions;

/**
 * type is set once by the constructor; inside this class only toString reads it, to pick the list
 * format for type 5.
 */
public abstract class CapabilityCheck implements Annotated, ImagePickResult, PlayerHolder, SessionSource, CueProvider, TrackOutput, ServiceConnector, Reportable {
    public final int type;
    /**
     * Not final, and its runtime class is decided by the constructor, so every method that casts
     * it depends on that choice.
     */
    public Object target;

    public CapabilityCheck(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    /**
     * Always throws. Code 1 builds the getter message and throws IllegalStateException; any other
     * code builds the three-argument parameter message and throws IllegalArgumentException.
     */
    public static void reportNullAnnotations(int i) {
        String format = i != 1 ? "Argument for @NotNull parameter '%s' of %s.%s must not be null"
                : "@NotNull method %s.%s must not return null";
        Object[] args = new Object[i != 1 ? 3 : 2];
        if (i != 1) {
            args[0] = "annotations";
        } else {
            args[0] = "kotlin/reflect/jvm/internal/impl/descriptors/annotations/AnnotatedImpl";
        }
        if (i != 1) {
            args[1] = "kotlin/reflect/jvm/internal/impl/descriptors/annotations/AnnotatedImpl";
        } else {
            args[1] = "getAnnotations";
        }
        if (i != 1) {
            args[2] = "<init>";
        }
        String message = String.format(format, args);
        throw (i != 1 ? new IllegalArgumentException(message) : new IllegalStateException(message));
    }

    /**
     * Always throws. Codes 1 and 2 describe a null return from getType or getOriginal as
     * IllegalStateException; any other code describes a null receiverType argument as
     * IllegalArgumentException.
     */
    public static void reportNullType(int i) {
        String format = i != 1 && i != 2 ? "Argument for @NotNull parameter '%s' of %s.%s must not be null"
                : "@NotNull method %s.%s must not return null";
        Object[] args = new Object[i != 1 && i != 2 ? 3 : 2];
        if (i != 1 && i != 2) {
            args[0] = "receiverType";
        } else {
            args[0] = "kotlin/reflect/jvm/internal/impl/resolve/scopes/receivers/AbstractReceiverValue";
        }
        if (i != 1) {
            if (i != 2) {
                args[1] = "kotlin/reflect/jvm/internal/impl/resolve/scopes/receivers/AbstractReceiverValue";
            } else {
                args[1] = "getOriginal";
            }
        } else {
            args[1] = "getType";
        }
        if (i != 1 && i != 2) {
            args[2] = "<init>";
        }
        String message = String.format(format, args);
        throw (i != 1 && i != 2 ? new IllegalArgumentException(message) : new IllegalStateException(message));
    }

    /**
     * Wraps the single item in an immutable one-element list and passes Integer.MAX_VALUE as the
     * insertion index; this must be a PlayerApi.
     */
    public void addMediaItem(RecommendSongAdapter recommendSongAdapter) {
        List list = ImmutableList.of(recommendSongAdapter);
        ((PlayerApi) this).addMediaSources(Integer.MAX_VALUE, list);
    }

    public abstract CapabilityCheck copy();

    /**
     * Writes into the Shimmer's existing colors and positions arrays in place, so both must
     * already hold at least four entries, and the same Shimmer is returned.
     */
    public Shimmer computeGradient() {
        Shimmer shimmer = (Shimmer) this.target;
        int[] colors = shimmer.colors;
        int shape = shimmer.shape;
        // Shape 1 keeps two highlight stops and then two base stops; any other shape puts the
        // highlight in the middle with base color at both ends.
        if (shape == 1) {
            colors[0] = shimmer.highlightColor;
            colors[1] = shimmer.highlightColor;
            colors[2] = shimmer.baseColor;
            colors[3] = shimmer.baseColor;
        } else {
            colors[0] = shimmer.baseColor;
            colors[1] = shimmer.highlightColor;
            colors[2] = shimmer.highlightColor;
            colors[3] = shimmer.baseColor;
        }
        float[] positions = shimmer.positions;
        if (shape == 1) {
            positions[0] = 0.0f;
            positions[1] = Math.min(shimmer.intensity, 1.0f);
            positions[2] = Math.min(shimmer.intensity + shimmer.dropoff, 1.0f);
            positions[3] = 1.0f;
        } else {
            // The middle band is centred on 0.5. For example, intensity 0 and dropoff 0.5 give
            // positions 0.25, 0.4995, 0.5005 and 0.75, each clamped into the range 0 to 1.
            positions[0] = Math.max(((1.0f - shimmer.intensity) - shimmer.dropoff) / 2.0f, 0.0f);
            positions[1] = Math.max(((1.0f - shimmer.intensity) - 0.001f) / 2.0f, 0.0f);
            positions[2] = Math.min(((shimmer.intensity + 1.0f) + 0.001f) / 2.0f, 1.0f);
            positions[3] = Math.min(((shimmer.intensity + 1.0f) + shimmer.dropoff) / 2.0f, 1.0f);
        }
        return shimmer;
    }

    /**
     * Reads each attribute only when the TypedArray has it, so missing attributes keep the
     * Shimmer's current values. Negative durations, dimensions, dropoff, intensity or ratios throw
     * IllegalArgumentException and stop the read part-way.
     */
    public CapabilityCheck loadAttributes(TypedArray typedArray) {
        Shimmer shimmer = (Shimmer) this.target;
        boolean hasValue = typedArray.hasValue(3);
        if (hasValue) {
            shimmer.clipToChildren = typedArray.getBoolean(3, shimmer.clipToChildren);
        }
        if (typedArray.hasValue(0)) {
            shimmer.autoStart = typedArray.getBoolean(0, shimmer.autoStart);
        }
        if (typedArray.hasValue(1)) {
            // The float is clamped to the range 0 to 1, scaled to 0–255 and placed in the top byte
            // while the low 24 RGB bits are kept. For example, the default 0.3 gives 76 as the
            // alpha.
            shimmer.baseColor = (shimmer.baseColor & 16777215) | ((int) (Math.min(1.0f, Math.max(0.0f, typedArray.getFloat(1, 0.3f))) * 255.0f) << 24);
        }
        if (typedArray.hasValue(11)) {
            shimmer.highlightColor = (16777215 & shimmer.highlightColor) | ((int) (Math.min(1.0f, Math.max(0.0f, typedArray.getFloat(11, 1.0f))) * 255.0f) << 24);
        }
        if (typedArray.hasValue(7)) {
            // The current long duration is narrowed to int only to serve as the default, and the
            // value read back is widened to long before the sign check.
            long j = typedArray.getInt(7, (int) shimmer.animationDuration);
            if (j >= 0) {
                shimmer.animationDuration = j;
            } else {
                throw new IllegalArgumentException(StringFormat.withPrefix(j, "Given a negative duration: "));
            }
        }
        if (typedArray.hasValue(14)) {
            shimmer.repeatCount = typedArray.getInt(14, shimmer.repeatCount);
        }
        if (typedArray.hasValue(15)) {
            long j2 = typedArray.getInt(15, (int) shimmer.repeatDelay);
            if (j2 >= 0) {
                shimmer.repeatDelay = j2;
            } else {
                throw new IllegalArgumentException(StringFormat.withPrefix(j2, "Given a negative repeat delay: "));
            }
        }
        if (typedArray.hasValue(16)) {
            shimmer.repeatMode = typedArray.getInt(16, shimmer.repeatMode);
        }
        if (typedArray.hasValue(5)) {
            int i2 = typedArray.getInt(5, shimmer.direction);
            // Values 1, 2 and 3 are kept as they are, and every other value, negatives included,
            // becomes 0.
            shimmer.direction = i2 != 1 ? i2 != 2 ? i2 != 3 ? 0 : 3 : 2 : 1;
        }
        if (typedArray.hasValue(17)) {
            if (typedArray.getInt(17, shimmer.shape) != 1) {
                shimmer.shape = 0;
            } else {
                shimmer.shape = 1;
            }
        }
        if (typedArray.hasValue(6)) {
            float f = typedArray.getFloat(6, shimmer.dropoff);
            if (f >= 0.0f) {
                shimmer.dropoff = f;
            } else {
                throw new IllegalArgumentException("Given invalid dropoff value: " + f);
            }
        }
        if (typedArray.hasValue(9)) {
            int dimensionPixelSize = typedArray.getDimensionPixelSize(9, shimmer.fixedWidth);
            if (dimensionPixelSize >= 0) {
                shimmer.fixedWidth = dimensionPixelSize;
            } else {
                throw new IllegalArgumentException(StringUtils.withPrefix(dimensionPixelSize, "Given invalid width: "));
            }
        }
        if (typedArray.hasValue(8)) {
            int dimensionPixelSize2 = typedArray.getDimensionPixelSize(8, shimmer.fixedHeight);
            if (dimensionPixelSize2 >= 0) {
                shimmer.fixedHeight = dimensionPixelSize2;
            } else {
                throw new IllegalArgumentException(StringUtils.withPrefix(dimensionPixelSize2, "Given invalid height: "));
            }
        }
        if (typedArray.hasValue(13)) {
            float f2 = typedArray.getFloat(13, shimmer.intensity);
            if (f2 >= 0.0f) {
                shimmer.intensity = f2;
            } else {
                throw new IllegalArgumentException("Given invalid intensity value: " + f2);
            }
        }
        if (typedArray.hasValue(19)) {
            float f3 = typedArray.getFloat(19, shimmer.widthRatio);
            if (f3 >= 0.0f) {
                shimmer.widthRatio = f3;
            } else {
                throw new IllegalArgumentException("Given invalid width ratio: " + f3);
            }
        }
        if (typedArray.hasValue(10)) {
            float f4 = typedArray.getFloat(10, shimmer.heightRatio);
            if (f4 >= 0.0f) {
                shimmer.heightRatio = f4;
            } else {
                throw new IllegalArgumentException("Given invalid height ratio: " + f4);
            }
        }
        if (typedArray.hasValue(18)) {
            shimmer.tilt = typedArray.getFloat(18, shimmer.tilt);
        }
        // The result comes from the subclass's copy, not from this object or the Shimmer.
        return copy();
    }

    public String getName() {
        return null;
    }

    /**
     * An empty timeline returns the sentinel -9223372036854775807; otherwise the current window's
     * durationUs is filled into the shared scratch window and converted to milliseconds.
     */
    public long getDuration() {
        PlayerApi playerApi = (PlayerApi) this;
        Timeline currentTimeline = playerApi.getCurrentTimeline();
        if (currentTimeline.isEmpty()) {
            return -9223372036854775807L;
        }
        return Util.toMillis(currentTimeline.getWindow(playerApi.getCurrentWindowIndexInternal(), (TimelineWindow) this.target, 0L).durationUs);
    }

    public RecommendSongAdapter getCurrentMediaItem() {
        PlayerApi playerApi = (PlayerApi) this;
        Timeline currentTimeline = playerApi.getCurrentTimeline();
        return currentTimeline.isEmpty() ? null : currentTimeline.getWindow(playerApi.getCurrentWindowIndexInternal(), (TimelineWindow) this.target, 0L).mediaItem;
    }

    public RecommendSongAdapter getMediaItemAt(int i) {
        return ((PlayerApi) this).getCurrentTimeline().getWindow(i, (TimelineWindow) this.target, 0L).mediaItem;
    }

    @Override
    public ServiceHandler getServiceHandler() {
        throw null;
    }

    public int getMediaItemCount() {
        return ((PlayerApi) this).getCurrentTimeline().getWindowCount();
    }

    @Override
    public Context getContext() {
        throw null;
    }

    /**
     * Returns -1 for an empty timeline; otherwise the timeline decides, given the current index,
     * the adjusted repeat mode and the shuffle flag.
     */
    public int getPreviousWindowIndex() {
        PlayerApi playerApi = (PlayerApi) this;
        Timeline currentTimeline = playerApi.getCurrentTimeline();
        if (currentTimeline.isEmpty()) {
            return -1;
        }
        int currentWindowIndexInternal = playerApi.getCurrentWindowIndexInternal();
        playerApi.verifyApplicationThread();
        // Repeat mode 1 is passed to the timeline as 0, and every other mode is passed unchanged.
        int i = playerApi.repeatMode;
        if (i == 1) {
            i = 0;
        }
        playerApi.verifyApplicationThread();
        return currentTimeline.getPreviousWindowIndex(currentWindowIndexInternal, i, playerApi.shuffleModeEnabled);
    }

    public int getNextWindowIndex() {
        PlayerApi playerApi = (PlayerApi) this;
        Timeline currentTimeline = playerApi.getCurrentTimeline();
        if (currentTimeline.isEmpty()) {
            return -1;
        }
        int currentWindowIndexInternal = playerApi.getCurrentWindowIndexInternal();
        playerApi.verifyApplicationThread();
        int i = playerApi.repeatMode;
        if (i == 1) {
            i = 0;
        }
        playerApi.verifyApplicationThread();
        return currentTimeline.getNextWindowIndex(currentWindowIndexInternal, i, playerApi.shuffleModeEnabled);
    }

    public void resetInternal() {
        ((PlayerApi) this).verifyApplicationThread();
    }

    /**
     * Looks up index i in the flag set of the player's track-selection state after the thread
     * check.
     */
    public boolean isTrackSelected(int i) {
        PlayerApi playerApi = (PlayerApi) this;
        playerApi.verifyApplicationThread();
        return playerApi.trackSelectionsState.flags.values.get(i);
    }

    /**
     * The empty check comes first because getWindow is only asked for the current index when a
     * window exists.
     */
    public boolean isCurrentWindowLive() {
        PlayerApi playerApi = (PlayerApi) this;
        Timeline currentTimeline = playerApi.getCurrentTimeline();
        return !currentTimeline.isEmpty() && currentTimeline.getWindow(playerApi.getCurrentWindowIndexInternal(), (TimelineWindow) this.target, 0L).live;
    }

    public boolean isCurrentWindowSeekable() {
        PlayerApi playerApi = (PlayerApi) this;
        Timeline currentTimeline = playerApi.getCurrentTimeline();
        return !currentTimeline.isEmpty() && currentTimeline.getWindow(playerApi.getCurrentWindowIndexInternal(), (TimelineWindow) this.target, 0L).isSeekable();
    }

    @Override
    public ImagePicked build(ImagePickSource imagePickSource) {
        return new ImagePickedImpl((SessionReference) this.target, 2);
    }

    public boolean isCurrentMediaItemDynamic() {
        PlayerApi playerApi = (PlayerApi) this;
        Timeline currentTimeline = playerApi.getCurrentTimeline();
        return !currentTimeline.isEmpty() && currentTimeline.getWindow(playerApi.getCurrentWindowIndexInternal(), (TimelineWindow) this.target, 0L).dynamic;
    }

    /**
     * True only when the playback state is 3, play-when-ready is set and the suppression reason is
     * 0.
     */
    public boolean isPlayingNow() {
        PlayerApi playerApi = (PlayerApi) this;
        if (playerApi.getPlaybackState() == 3 && playerApi.getPlayWhenReady()) {
            playerApi.verifyApplicationThread();
            if (playerApi.playbackInfo.suppressionReason == 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Moves the one item at i to i2. Nothing happens when they are equal, when i is past the end,
     * or when the clamped target equals i.
     */
    public void moveMediaItem(int i, int i2) {
        if (i != i2) {
            int end = i + 1;
            PlayerApi playerApi = (PlayerApi) this;
            playerApi.verifyApplicationThread();
            Assertions.checkArgument(i >= 0 && i <= end && i2 >= 0);
            ArrayList arrayList = playerApi.playlist;
            int size = arrayList.size();
            int min = Math.min(end, size);
            // The target is clamped so that the moved item still fits. For example, size 5, i 1
            // and i2 9 give min 2 and min2 4, the last slot.
            int min2 = Math.min(i2, size - (min - i));
            if (i >= size || i == min || i == min2) {
                return;
            }
            // The timeline is captured before moveItems so that the masking position can compare
            // the old order with the new one.
            Timeline currentTimeline = playerApi.getCurrentTimeline();
            playerApi.pendingOperationCount++;
            Util.moveItems(arrayList, i, min, min2);
            TaskExecutor shuffleOrder = playerApi.shuffleOrder;
            Objects.requireNonNull(shuffleOrder);
            playerApi.shuffleOrder = shuffleOrder;
            PlaylistTimeline playlistTimeline = new PlaylistTimeline(arrayList, playerApi.shuffleOrder);
            // The new playback info is computed from the old and new timelines before the internal
            // player hears of the move, so the state seen from this thread already reflects the
            // new order.
            PlaybackInfo updatePlaybackInfo = playerApi.updatePlaybackInfo(playerApi.playbackInfo, playlistTimeline, playerApi.getMaskingPosition(currentTimeline, playlistTimeline, playerApi.getMaskingWindowIndex(playerApi.playbackInfo), playerApi.getMaskingPeriodIndex(playerApi.playbackInfo)));
            TaskExecutor taskExecutor = playerApi.shuffleOrder;
            PlayerHandler playerHandler = playerApi.internalPlayer;
            Objects.requireNonNull(playerHandler);
            MoveMediaItemsMessage moveMessage = new MoveMediaItemsMessage(i, min, min2, taskExecutor);
            // Message 19 carries the from, to and destination indices and the shuffle order to the
            // internal player's handler.
            playerHandler.handler.obtainMessage(19, moveMessage).sendToTarget();
            playerApi.updatePlaybackState(updatePlaybackInfo, 0, false, 5, -9223372036854775807L, -1, false);
        }
    }

    public void offerToPool(ActivityComponent activityComponent) {
        ArrayDeque arrayDeque = (ArrayDeque) this.target;
        if (arrayDeque.size() < 20) {
            arrayDeque.offer(activityComponent);
        }
    }

    public void pause() {
        ((PlayerApi) this).setPlayWhenReadyInternal(false);
    }

    public void play() {
        ((PlayerApi) this).setPlayWhenReadyInternal(true);
    }

    /**
     * Replaces the one item at index i. An index equal to the playlist size takes the add path,
     * because the empty range never matches the one-item list; an index above the size does
     * nothing.
     */
    public void replaceMediaItem(int i, RecommendSongAdapter recommendSongAdapter) {
        int end = i + 1;
        List list = ImmutableList.of(recommendSongAdapter);
        PlayerApi playerApi = (PlayerApi) this;
        playerApi.verifyApplicationThread();
        Assertions.checkArgument(i >= 0 && end >= i);
        ArrayList playlist = playerApi.playlist;
        int size = playlist.size();
        if (i > size) {
            return;
        }
        int min = Math.min(end, size);
        // In-place replacement is tried only when every existing media source in the range reports
        // that it can take its new item; one refusal breaks out to the rebuild path.
        if (min - i == list.size()) {
            int index = i;
            while (true) {
                if (index >= min) {
                    playerApi.pendingOperationCount++;
                    HandlerWrapper handlerWrapper = playerApi.internalPlayer.handler;
                    Objects.requireNonNull(handlerWrapper);
                    MessageWrapper messageWrapper = HandlerWrapper.newMessage();
                    // Message 27 carries the range bounds and the new item list. Each entry's
                    // timeline is then wrapped with its new item, so the local timeline matches
                    // what was sent.
                    messageWrapper.message = handlerWrapper.handler.obtainMessage(27, i, min, list);
                    messageWrapper.sendToTarget();
                    for (int j = i; j < min; j++) {
                        PlaylistEntry entry = (PlaylistEntry) playlist.get(j);
                        entry.timeline = new MediaItemTimeline(entry.timeline, (RecommendSongAdapter) list.get(j - i));
                    }
                    PlaylistTimeline playlistTimeline = new PlaylistTimeline(playlist, playerApi.shuffleOrder);
                    playerApi.updatePlaybackState(playerApi.playbackInfo.copyWithTimeline(playlistTimeline), 0, false, 4, -9223372036854775807L, -1, false);
                    return;
                }
                MediaPeriodHolder mediaSource = ((PlaylistEntry) playlist.get(index)).mediaSource;
                RecommendSongAdapter item = (RecommendSongAdapter) list.get(index - i);
                if (!mediaSource.wrappedSource.canUpdateMediaItem(item)) {
                    break;
                }
                index++;
            }
        }
        // Rebuild path: the new sources replace the old ones, or become the whole playlist when it
        // is empty.
        ArrayList mediaSources = playerApi.createMediaSources(list);
        if (playlist.isEmpty()) {
            // The position is reset only when no masking window index is pending (-1).
            boolean resetPosition = playerApi.maskingWindowIndex == -1;
            playerApi.verifyApplicationThread();
            playerApi.setMediaSourcesInternal(-1, mediaSources, resetPosition);
            return;
        }
        // The new sources are inserted at min, just after the old range, and then [i, min) is
        // removed, so the new item slides down to index i.
        PlaybackInfo playbackInfo = playerApi.removeMediaItemsInternal(playerApi.addMediaSourcesInternal(playerApi.playbackInfo, min, mediaSources), i, min);
        // Reports a position discontinuity only when the playing period's uid differs from the one
        // before the replacement.
        playerApi.updatePlaybackState(playbackInfo, 0, !playbackInfo.periodId.periodUid.equals(playerApi.playbackInfo.periodId.periodUid), 4, playerApi.getCurrentPositionUsInternal(playbackInfo), -1, false);
    }

    /**
     * The position j is applied within the current window index; the int argument is not passed
     * on.
     */
    public void seekTo(int i, long j) {
        seekInternal(j, ((PlayerApi) this).getCurrentWindowIndexInternal(), false);
    }

    @Override
    public void onCues(Cue cue) {
    }

    /**
     * An empty timeline or an ad only runs the thread check. Otherwise the player moves to the
     * previous window, or to the current one when the previous index wraps back to it.
     */
    public void seekToPrevious() {
        PlayerApi playerApi = (PlayerApi) this;
        if (playerApi.getCurrentTimeline().isEmpty() || playerApi.isPlayingAd()) {
            resetInternal();
            return;
        }
        if (getPreviousWindowIndex() != -1) {
            int previousWindowIndex = getPreviousWindowIndex();
            if (previousWindowIndex == -1) {
                resetInternal();
                return;
            } else if (previousWindowIndex == playerApi.getCurrentWindowIndexInternal()) {
                seekInternal(-9223372036854775807L, playerApi.getCurrentWindowIndexInternal(), true);
                return;
            } else {
                seekInternal(-9223372036854775807L, previousWindowIndex, false);
                return;
            }
        }
        // With no previous window, only a seekable live window seeks within itself; anything else
        // only runs the thread check.
        if (isCurrentWindowSeekable() && isCurrentWindowLive()) {
            seekInternal(-9223372036854775807L, playerApi.getCurrentWindowIndexInternal(), false);
        } else {
            resetInternal();
        }
    }

    public abstract void seekInternal(long j, int i, boolean z);

    /**
     * The target position is clamped to the duration when one is known and never goes below 0. For
     * example, position 9000 plus 5000 with duration 12000 gives 12000, and 5000 minus 8000 gives
     * 0.
     */
    public void seekRelative(int i, long j) {
        PlayerApi playerApi = (PlayerApi) this;
        long currentPosition = playerApi.getCurrentPosition() + j;
        long duration = playerApi.getPlaybackDuration();
        if (duration != -9223372036854775807L) {
            currentPosition = Math.min(currentPosition, duration);
        }
        seekTo(i, Math.max(currentPosition, 0L));
    }

    /**
     * Chooses between jumping to the next window, restarting the current window, and only running
     * the thread check, depending on whether the window is seekable or dynamic and whether a next
     * window exists.
     */
    public void seekToNext() {
        PlayerApi playerApi = (PlayerApi) this;
        if (playerApi.getCurrentTimeline().isEmpty() || playerApi.isPlayingAd()) {
            resetInternal();
            return;
        }
        boolean hasNext = getNextWindowIndex() != -1;
        if (!isCurrentWindowSeekable() || isCurrentMediaItemDynamic()) {
            if (hasNext) {
                long currentPosition = playerApi.getCurrentPosition();
                playerApi.verifyApplicationThread();
                // When the window is not seekable or is dynamic, the next window is used only
                // while the position is at or below maxSeekToPreviousPosition.
                if (currentPosition <= playerApi.maxSeekToPreviousPosition) {
                    int nextWindowIndex = getNextWindowIndex();
                    if (nextWindowIndex == -1) {
                        resetInternal();
                        return;
                    }
                    if (nextWindowIndex == playerApi.getCurrentWindowIndexInternal()) {
                        seekInternal(-9223372036854775807L, playerApi.getCurrentWindowIndexInternal(), true);
                        return;
                    } else {
                        seekInternal(-9223372036854775807L, nextWindowIndex, false);
                        return;
                    }
                }
            }
            // Otherwise seekTo moves to position 0 in the current window; the 7 is not passed on.
            seekTo(7, 0L);
            return;
        }
        // A seekable, non-dynamic window moves to the next window when there is one, or to itself
        // when the next index wraps back to the current one.
        if (hasNext) {
            int nextWindowIndex2 = getNextWindowIndex();
            if (nextWindowIndex2 == -1) {
                resetInternal();
                return;
            }
            if (nextWindowIndex2 == playerApi.getCurrentWindowIndexInternal()) {
                seekInternal(-9223372036854775807L, playerApi.getCurrentWindowIndexInternal(), true);
                return;
            } else {
                seekInternal(-9223372036854775807L, nextWindowIndex2, false);
                return;
            }
        }
        resetInternal();
    }

    @Override
    public CueInfo getCueInfo() {
        throw null;
    }

    public abstract void setListener(ConfigKeys configKeys);

    public abstract void setTags(String[] strArr);

    /**
     * Only String tags are collected into the ArrayList target; other objects are dropped without
     * error.
     */
    @Override
    public void onTag(Object obj) {
        if (obj instanceof String) {
            ((ArrayList) this.target).add((String) obj);
        }
    }

    @Override
    public void onTrackChanged(TrackInfo trackInfo, TrackFormat trackFormat) {
    }

    @Override
    public void flush() {
        // Passes every tag collected since construction to setTags as an array; the list itself is
        // not cleared.
        setTags((String[]) ((ArrayList) this.target).toArray(new String[0]));
    }

    /**
     * The AppService target's handler is checked by verifyHandler before releaseInternal is called
     * on it.
     */
    public void releaseInternal() {
        ServiceHandler handler = ((AppService) this.target).serviceHandler;
        AppService.verifyHandler(handler);
        handler.releaseInternal();
    }

    /**
     * A null target raises IllegalStateException through reportNullAnnotations(1); the following
     * throw null is only reached in form, for the compiler's return rules.
     */
    @Override
    public Annotations getAnnotations() {
        Annotations annotations = (Annotations) this.target;
        if (annotations != null) {
            return annotations;
        }
        reportNullAnnotations(1);
        throw null;
    }

    @Override
    public BaseComponent getType() {
        BaseComponent type = (BaseComponent) this.target;
        if (type != null) {
            return type;
        }
        reportNullType(1);
        throw null;
    }

    @Override
    public GenresMoreDialogViewModel getTrackOutput(TrackInfo trackInfo) {
        return null;
    }

    @Override
    public SessionManager getSessionManager() {
        throw null;
    }

    @Override
    public void onDismissed(Bundle bundle) {
        ((SnackbarCallback) this.target).onDismissed(bundle);
    }

    @Override
    public void onError(Bundle bundle) {
        ((SnackbarCallback) this.target).onError(bundle);
    }

    @Override
    public void onShown(Bundle bundle) {
        ((SnackbarCallback) this.target).onShown(bundle);
    }

    @Override
    public Logger getLogger() {
        throw null;
    }

    /**
     * Only type 5 treats target as a list, printing "values=[...]" for a non-empty list and an
     * empty string for an empty one.
     */
    @Override
    public String toString() {
        if (this.type != 5) {
            return super.toString();
        }
        StringBuilder sb2 = new StringBuilder();
        List list = (List) this.target;
        if (!list.isEmpty()) {
            sb2.append("values=");
            sb2.append(Arrays.toString(list.toArray()));
        }
        return sb2.toString();
    }

    @Override
    public List getValues() {
        return (List) this.target;
    }

    /**
     * True for an empty list, or for a one-element list whose Validator is valid; two or more
     * elements always give false.
     */
    @Override
    public boolean isStatic() {
        List list = (List) this.target;
        return list.isEmpty() || (list.size() == 1 && ((Validator) list.get(0)).isValid());
    }

    /**
     * Type 10 wraps an AppService and rejects null through Preconditions before storing it.
     */
    public CapabilityCheck(AppService handler) {
        this.type = 10;
        Preconditions.checkNotNull(handler);
        this.target = handler;
    }

    /**
     * The type chooses the target: 3 gets a scratch TimelineWindow, 7 a tag list, 8 a fresh
     * Shimmer and 4 keeps null. Every other value gets a deque for pooled keys.
     */
    public CapabilityCheck(int i) {
        this.type = i;
        switch (i) {
            case 3:
                this.target = new TimelineWindow();
                return;
            case 4:
                return;
            case 7:
                this.target = new ArrayList();
                return;
            case 8:
                this.target = new Shimmer();
                return;
            default: {
                // reading the table loads CharTable; the value itself is not used
                char[] chars = CharTable.chars;
                // The capacity of 20 matches the limit that offerToPool enforces.
                this.target = new ArrayDeque(20);
                return;
            }
        }
    }

    /**
     * Type 1: a null argument raises IllegalArgumentException through reportNullAnnotations(0)
     * before target is set.
     */
    public CapabilityCheck(Annotations annotations) {
        this.type = 1;
        if (annotations == null) {
            reportNullAnnotations(0);
            throw null;
        }
        this.target = annotations;
    }

    /**
     * Type 11: a null argument raises IllegalArgumentException through reportNullType(0).
     */
    public CapabilityCheck(BaseComponent receiverType) {
        this.type = 11;
        if (receiverType == null) {
            reportNullType(0);
            throw null;
        }
        this.target = receiverType;
    }
}
