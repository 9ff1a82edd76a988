/*
 * Shows the enriched calling parts of a call log entry: a call composer block (urgency, subject,
 * picture, location), a post-call block (reason and voice note) and thumbnails of shared sketches
 * or maps. bindViewHolder stores the bound EnrichedViewHolder in a field, and every helper writes
 * through that field, so the helpers work only after a bind. The voice note's file transfer state
 * decides between two paths. In one, this item subscribes to progress events and redraws them on
 * the UI thread. In the other, it unsubscribes and lets fileTransferPresenter handle playback.
 * equals and hashCode add the enriched fields to the base comparison.
 */
package unnamed;

import com.bumptech.glide.signature.ObjectKey;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.Glide;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.location.LocationManager;
import com.lanretix.android.cmail.location.db.LocationAddress;
import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.FileTransferInfo;
import com.dortatra.wcl.GeoURI;
import com.dortatra.wcl.HistoryEntryData;
import com.dortatra.wcl.URI;
import com.dortatra.wcl.api.GenericFileTransferAPI;
import com.dortatra.wcl.api.enrichedcalling.callcomposer.EnrichedCallingCallComposerFT;
import com.dortatra.wcl.api.enrichedcalling.postcall.EnrichedCallingPostCallFT;
import com.dortatra.wcl.api.enrichedcalling.sharedmodules.EnrichedCallingSharedModuleData;
import com.dortatra.wcl.sdk.filestore.FileStore;

import java.util.ArrayList;

import unnamed.CallDetailsAdapter.BaseViewHolder;
import unnamed.CallDetailsAdapter.EnrichedViewHolder;

public final class FileTransferItem extends CallLogEntry2 implements GenericFileTransferAPI.ProgressCallback
{
    /**
     * Drives the voice note controls. It is bound to the post-call transfer on each bind, attached
     * once the transfer is done, reset on visibility changes, and asked for the played position.
     * It is used without a null check, so it must be set before the first bind or visibility
     * change.
     */
    @NonNull
    public AudioSeekHelper fileTransferPresenter;
    /**
     * Read on every bind without a null check, so it must hold a list, empty when the call has no
     * shared sketches or maps.
     */
    public ArrayList<EnrichedCallingSharedModuleData> sharedModules;
    /**
     * Null hides the whole call composer block and the urgent icon; whether it is present also
     * counts in equals.
     */
    @Nullable
    public EnrichedCallingCallComposerFT callComposer;
    /**
     * Null hides the post-call layout; otherwise its voice note file id decides whether the audio
     * controls show.
     */
    @Nullable
    public EnrichedCallingPostCallFT postCall;
    /**
     * Set by each bind and read by every helper and callback below; null until the first bind.
     */
    public EnrichedViewHolder holder;
    /**
     * Used only to inflate one thumbnail per shared module, so it must be set before binding an
     * item whose module list is not empty.
     */
    public LayoutInflater inflater;

    public FileTransferItem(HistoryEntryData historyData, ResultForwardingFragment fragment) {
        super(historyData, fragment);
    }

    @Override
    public int getViewType() {
        return 1;
    }

    @Override
    public void bindViewHolder(BaseViewHolder holder, int pos) {
        // The base class binds its views first; the cast then requires an EnrichedViewHolder,
        // otherwise a ClassCastException is thrown.
        super.bindViewHolder(holder, pos);

        this.holder = (EnrichedViewHolder) holder;

        // Each branch sets every composer view it touches, because the holder may still show the
        // previous item's urgent icon, subject or picture.
        if (this.callComposer == null) {
            this.holder.callComposer.setVisibility(View.GONE);
            this.holder.urgentIcon.setVisibility(View.GONE);
        } else {
            this.holder.callComposer.setVisibility(View.VISIBLE);

            this.holder.urgentIcon.setVisibility(this.callComposer.isImportant() ? View.VISIBLE : View.GONE);
            // A null or empty subject hides the text view rather than leaving a blank line.
            if(TextUtils.isEmpty(this.callComposer.getSubject())) {
                this.holder.composerText.setVisibility(View.GONE);
            } else {
                this.holder.composerText.setText(this.callComposer.getSubject());
                this.holder.composerText.setVisibility(View.VISIBLE);
                this.holder.composerText.setSelected(true);
            }

            if (this.callComposer.getFileTransfer() == null) {
                this.holder.photoIcon.setVisibility(View.GONE);
            } else {
                FileTransferInfo ftInfo = this.callComposer.getFileTransfer();
                // The picture shows only when both the pre-call file id and the transfer id are
                // non-zero; for example, a pre-call file id of 0 hides the icon even when a
                // transfer exists.
                if (this.callComposer.getPreCallFileId() == 0 || ftInfo == null || ftInfo.getId() == 0) {
                    this.holder.photoIcon.setVisibility(View.GONE);
                } else {
                    this.holder.photoIcon.setVisibility(View.VISIBLE);
                    // When the file is not on disk, any earlier Glide request on the view is
                    // cleared so a late load cannot paint an old image, the click is removed, and
                    // the sample image is shown instead.
                    if(!FileExistenceChecker.exists(FileStore.fullpath(ftInfo.getFilePath()), ftInfo, false)) {
                        Glide.with(this.holder.photoIcon.getContext()).clear(this.holder.photoIcon);
                        this.holder.photoIcon.setOnClickListener(null);
                        this.holder.photoIcon.setImageResource(AttributeManager.INSTANCE.getResourceId(R.attr.imageSample));
                    } else {
                        RequestManager g = Glide.with(this.holder.photoIcon.getContext());

                        RequestBuilder<Drawable> request = g.load(FileStore.fullpath(ftInfo.getFilePath()));
                        // Using the transfer id as signature keeps Glide cache entries apart when
                        // two transfers share the same path; the sample image is the placeholder
                        // while loading.
                        request.apply(new RequestOptions().placeholder(AttributeManager.INSTANCE.getResourceId(R.attr.imageSample))
                                .signature(new ObjectKey(ftInfo.getId())));
                        request.into(this.holder.photoIcon);

                        this.holder.photoIcon.setOnClickListener(v -> {
                            // Opens the call composer picture in the media preview, as a call
                            // composer message of the chat does (ClickDispatcher5).
                            FileActions.openPreviewActivity(this.callback, this.callComposer.getPeer(), this.callComposer.getId(), 65536, 13);
                        });
                    }
                }
            }

            // The icon's parent is treated as the whole location row, so hiding it hides the icon
            // and the address text together.
            final View locationRow = (View) this.holder.locationIcon.getParent();
            // A null location is checked before isValid() is called, so it hides the location
            // row.
            if(this.callComposer.getLocation() != null && this.callComposer.getLocation().isValid()) {
                final GeoURI loc = this.callComposer.getLocation();
                if(loc != null) {
                    // The click and address text are cleared before the lookup, and the location
                    // is stored as the tag so the asynchronous callback can check, by reference,
                    // that the holder still shows it.
                    this.holder.locationIcon.setOnClickListener(null);
                    this.holder.locationInfo.setVisibility(View.GONE);
                    this.holder.locationInfo.setTag(loc);

                    // A cached address is shown at once; only a miss starts the asynchronous load
                    // below.
                    LocationAddress adr = LocationManager.getInstance().getAddress(loc.getLatitude(), loc.getLongitude());
                    if(adr != null) {
                        showLocationAddress(loc, adr.address);
                    } else {
                        // The callback may come later, after this holder has been bound to another
                        // item, so it only writes when the holder still shows this location.
                        LocationManager.getInstance().loadAddress(loc.getLatitude(), loc.getLongitude(), (address, locality, country) -> {
                            if (this.holder.locationInfo.getTag() == loc) {
                                showLocationAddress(loc, address);
                            }
                        });
                    }
                }
                // The row becomes visible even while the address is still loading; only the
                // address text stays hidden until one arrives.
                locationRow.setVisibility(View.VISIBLE);
            } else {
                locationRow.setVisibility(View.GONE);
            }

            // The divider sits between picture and location, so it shows only when both are
            // visible; either one alone hides it.
            if(this.holder.photoIcon.getVisibility() == View.VISIBLE && locationRow.getVisibility() == View.VISIBLE) {
                this.holder.composerDivider.setVisibility(View.VISIBLE);
            } else {
                this.holder.composerDivider.setVisibility(View.GONE);
            }
        }

        if (this.postCall == null) {
            this.holder.postCallLayout.setVisibility(View.GONE);
        } else {
            this.holder.postCallLayout.setVisibility(View.VISIBLE);
            this.holder.postCallLayout.setSelected(true);
            if(TextUtils.isEmpty(this.postCall.getReason())) {
                this.holder.postCallMessage.setVisibility(View.GONE);
            } else {
                this.holder.postCallMessage.setText(this.postCall.getReason());
                this.holder.postCallMessage.setVisibility(View.VISIBLE);
            }

            // A voice note file id of 0 means no voice note, so the audio controls are hidden and
            // no progress subscription is made.
            if (this.postCall.getVoiceNoteFileId() == 0) {
                this.holder.audioControls.setVisibility(View.GONE);
            } else {
                this.holder.audioControls.setVisibility(View.VISIBLE);

                // The state switch below reads this transfer without a null check, so a non-zero
                // voice note id relies on a transfer being present.
                final FileTransferInfo ft = this.postCall.getFileTransfer();
                // The play button is reset to enabled, invisible and without a listener, so every
                // state case below starts from the same point whatever the holder showed before.
                this.holder.playPauseAudio.setEnabled(true);
                this.holder.playPauseAudio.setVisibility(View.INVISIBLE);
                this.holder.playPauseAudio.setOnClickListener(null);

                // The seek bar is set from the player before the switch; among the cases, only the
                // finished states refresh it again.
                updateProgress(ft);

                // The presenter is bound to the transfer and the audio views for every state; only
                // the finished states also call attach.
                this.fileTransferPresenter.bindFileTransfer(this.callback, this.postCall.getFileTransfer(), this.holder.playPauseAudio, this.holder.audioTimeText, this.holder.audioSeekBar);
                switch (ft.getState()) {
                    // Awaiting acceptance: progress events are subscribed so the bar can appear
                    // once the transfer runs. The accept button is shown when the layout has one;
                    // otherwise a disabled play button takes its place.
                    case FT_STATE_PENDING_ACCEPT:
                        subscribeProgress(ft.getId());
                        if (this.holder.transferProgress != null) {
                            this.holder.transferProgress.setVisibility(View.GONE);
                        }

                        hideCancelButton();
                        updateStatusText();

                        if (this.holder.acceptTransfer != null) {
                            this.holder.acceptTransfer.setVisibility(View.VISIBLE);
                            this.holder.acceptTransfer.setOnClickListener(v -> FileTransferHelper.accept(ft));
                        } else {
                            this.holder.playPauseAudio.setVisibility(View.VISIBLE);
                            this.holder.playPauseAudio.setEnabled(false);
                        }
                        break;
                    // Connecting, transferring and the idle or queued states all subscribe for
                    // progress, show the current progress (0 gives an indeterminate bar) and offer
                    // cancel.
                    case FT_STATE_CONNECTING:
                        subscribeProgress(ft.getId());
                        updateProgressBar(FileTransferHelper.getTransferProgress(ft));
                        hideVoiceNoteButton();
                        showCancelButton(ft);
                        updateStatusText();
                        break;
                    case FT_STATE_TRANSFERRING:
                        subscribeProgress(ft.getId());
                        updateProgressBar(FileTransferHelper.getTransferProgress(ft));
                        hideVoiceNoteButton();
                        showCancelButton(ft);
                        updateStatusText();
                        break;
                    case FT_STATE_IDLE:
                    case FT_STATE_PRE_PROCESSING:
                    case FT_STATE_TRANSFER_QUEUE:
                        subscribeProgress(ft.getId());
                        updateProgressBar(FileTransferHelper.getTransferProgress(ft));
                        showCancelButton(ft);
                        hideVoiceNoteButton();
                        updateStatusText();
                        break;
                    // Transferred, post-processing and sending count as done for playback. No more
                    // progress events are needed, and the seek bar is refreshed. The icon picks
                    // the incoming or outgoing variant, the time text shows the played position,
                    // and the presenter is attached to the transfer.
                    case FT_STATE_TRANSFERRED:
                    case FT_STATE_POST_PROCESSING:
                    case FT_STATE_SENDING:
                        COMLibApp.comLibInstance().apis().genericFileTransfer().unsubscribeProgressFilteredEvent(FileTransferItem.this);
                        updateProgress(ft);
                        if (this.holder.transferProgress != null) {
                            this.holder.transferProgress.setVisibility(View.GONE);
                        }

                        hideVoiceNoteButton();
                        hideCancelButton();
                        int imageResId = ft.isIncoming() ? AttributeManager.INSTANCE.getResourceId(R.attr.iconPlayPauseLeft) : AttributeManager.INSTANCE.getResourceId(R.attr.iconPlayPauseRight);

                        this.holder.playPauseAudio.setImageResource(imageResId);
                        this.holder.playPauseAudio.setVisibility(View.VISIBLE);
                        this.holder.audioTimeText.setText(AudioFocusHelper.formatDuration(this.fileTransferPresenter.getPlayedPosition(), false));

                        this.fileTransferPresenter.attach(ft);
                        break;
                    // Cancelled, failed or expired transfers unsubscribe and show a disabled play
                    // button with no listener, so the note cannot be played.
                    case FT_STATE_CANCELLED_LOCALLY:
                    case FT_STATE_CANCELLED_REMOTELY:
                    case FT_STATE_FAILED:
                    case FT_STATE_EXPIRED:
                        COMLibApp.comLibInstance().apis().genericFileTransfer().unsubscribeProgressFilteredEvent(FileTransferItem.this);
                        if (this.holder.transferProgress != null) {
                            this.holder.transferProgress.setVisibility(View.GONE);
                        }

                        hideVoiceNoteButton();
                        hideCancelButton();
                        updateStatusText();
                        this.holder.playPauseAudio.setVisibility(View.VISIBLE);
                        this.holder.playPauseAudio.setEnabled(false);
                        this.holder.playPauseAudio.setOnClickListener(null);
                        break;
                    // Any other state also shows the disabled button, but leaves an existing
                    // progress subscription as it was.
                    default:
                        updateStatusText();
                        this.holder.playPauseAudio.setVisibility(View.VISIBLE);
                        this.holder.playPauseAudio.setEnabled(false);
                        this.holder.playPauseAudio.setOnClickListener(null);
                        break;
                }
            }
        }

        // Views added by the previous bind are removed first; otherwise a reused holder would gain
        // another set of thumbnails on each bind.
        this.holder.sharedSketchContainer.removeAllViews();
        if(this.sharedModules.isEmpty()) {
            this.holder.sharedSketchContainer.setVisibility(View.GONE);
        } else {
            this.holder.sharedSketchContainer.setVisibility(View.VISIBLE);

            for (EnrichedCallingSharedModuleData module : this.sharedModules){
                ImageView imageView = (ImageView) this.inflater.inflate(R.layout.call_details_shared_sketch_map_item, this.holder.sharedSketchContainer, false);
                // A generated id gives each inflated thumbnail a distinct id within the container.
                imageView.setId(View.generateViewId());

                final int flag;
                final int type;
                // A shared map gets one flag and view type pair; any other service type gets the
                // other pair, and both are passed to the preview on click.
                if(module.getServiceType() == EnrichedCallingSharedModuleData.ServiceType.SERVICE_TYPE_SHAREDMAP) {
                    flag = 262144;
                    type = 15;
                }
                else {
                    flag = 524288;
                    type = 14;
                }

                imageView.setOnClickListener((v) -> {
                    // Opens the finished sketch or map in the media preview with its history
                    // type (flag) and view type, as the call composer picture above.
                    FileActions.openPreviewActivity(this.callback, module.getPeer(), module.getId(), flag, type);
                });

                RequestManager requestManager = Glide.with(imageView.getContext());
                RequestBuilder<Drawable> request = requestManager.load(FileStore.fullpath(module.getFinalSnapshotPath()));
                // No signature is set here, so Glide caches these thumbnails by path alone.
                request.apply(new RequestOptions().placeholder(AttributeManager.INSTANCE.getResourceId(R.attr.imageSample)));
                request.into(imageView);

                this.holder.sharedSketchContainer.addView(imageView);
            }
        }
    }

    @Override
    public void onVisibilityChanged(boolean visible)
    {
        // Progress events are dropped whether the item becomes visible or hidden; a later bind
        // subscribes again when the transfer state calls for it. The presenter receives the new
        // visibility.
        COMLibApp.comLibInstance().apis().genericFileTransfer().unsubscribeProgressFilteredEvent(this);
        this.fileTransferPresenter.reset(visible);
    }

    public void hideVoiceNoteButton()
    {
        // Hides the accept button and drops its listener; layouts without one are skipped.
        if (this.holder.acceptTransfer != null) {
            this.holder.acceptTransfer.setVisibility(View.GONE);
            this.holder.acceptTransfer.setOnClickListener(null);
        }
    }

    public void hideCancelButton()
    {
        // Layouts without a cancel button are skipped.
        if (this.holder.cancelTransfer != null) {
            this.holder.cancelTransfer.setVisibility(View.GONE);
            this.holder.cancelTransfer.setOnClickListener(null);
        }
    }

    public void updateStatusText()
    {
        // Shows the empty duration text while no playable voice note time is known.
        this.holder.audioTimeText.setText(TextFormatter.getEmptyDurationText());
    }

    /**
     * Progress is a percentage from 0 to 100. A value of 0 shows the bar in indeterminate mode
     * until real progress arrives.
     */
    public void updateProgressBar(int progress)
    {
        // Layouts without a progress bar skip progress display entirely.
        if (this.holder.transferProgress == null) {
            return;
        }

        this.holder.transferProgress.setVisibility(View.VISIBLE);
        // Example: onFileTransferProgress with a total of 0 passes 0 here, so the bar spins
        // instead of showing as empty.
        if (progress == 0) {
            this.holder.transferProgress.setIndeterminate(true);
            return;
        }

        this.holder.transferProgress.setIndeterminate(false);
        this.holder.transferProgress.setProgress(progress, 100);
    }

    public void showCancelButton(@NonNull FileTransferInfo ft)
    {
        // Unlike hideCancelButton, this has no null check, so the states that call it rely on the
        // layout having a cancel button.
        this.holder.cancelTransfer.setVisibility(View.VISIBLE);
        // The click unsubscribes first so no progress event redraws the bar after cancelling, then
        // deletes the unfinished file and rejects the transfer by id.
        this.holder.cancelTransfer.setOnClickListener(v -> {
            COMLibApp.comLibInstance().apis().genericFileTransfer().unsubscribeProgressFilteredEvent(this);
            FileExistenceChecker.deleteNotReadyFile(FileStore.fullpath(ft.getFilePath()));
            COMLibApp.comLibInstance().apis().genericFileTransfer().reject(ft.getId());
        });
    }

    public void updateProgress(FileTransferInfo fti)
    {
        final AudioController mediaManager = ServiceLocator4.get();
        // When this voice note is not the file loaded in the player, the seek bar goes back to 0.
        if (!mediaManager.isAudioFileInMediaPlayer(fti.getId())) {
            this.holder.audioSeekBar.setProgress(0);
            return;
        }

        int maxTime = ServiceLocator4.get().getFileDuration(fti.getId(), FileStore.fullpath(fti.getFilePath()));
        // A zero duration sets 0 instead of dividing by zero.
        if (maxTime == 0) {
            this.holder.audioSeekBar.setProgress(0);
        } else {
            int time = ServiceLocator4.get().getFileCurrentPosition(fti.getId(), FileStore.fullpath(fti.getFilePath()));
            // Integer percentage; for example, position 30000 of a duration of 120000 gives 30000
            // * 100 / 120000 = 25.
            int progress = time * 100 / maxTime;
            this.holder.audioSeekBar.setProgress(progress);
        }
    }

    public void subscribeProgress(int fileId)
    {
        // Only events for this file id reach onFileTransferProgress.
        COMLibApp.comLibInstance().apis().genericFileTransfer().subscribeProgressFilteredEvent(FileTransferItem.this, fileId);
    }

    @Override
    public void onFileTransferProgress(int fileTransferId, long transferredByteCount, long totalByteCount)
    {
        UiLog.debug(entryName, "onFileTransferProgress", "id=" + fileTransferId + "; transferred=" + transferredByteCount + "; total=" + totalByteCount);
        // Views are touched only on the UI thread, so the update is posted through the callback.
        callback.runOnUiThread(() -> {
            // Computed in long before the cast; for example, 512000 of 2048000 bytes gives 25, and
            // a total of 0 gives 0.
            final int value = totalByteCount != 0 ? (int)(transferredByteCount * 100 / totalByteCount) : 0;
            updateProgressBar(value);
        });
    }

    public void onTextChanged(@Nullable URI peer, @Nullable TextView composeText)
    {

    }

    @Override
    public boolean equals(Object o)
    {
        // Items that already differ in the base comparison return at once; the cast below assumes
        // o is a FileTransferItem whenever the base comparison matched.
        boolean res = super.equals(o);
        if(!res) {
            return false;
        }

        FileTransferItem other = (FileTransferItem) o;
        // The composer and post-call parts must each be present on both sides or on neither.
        if(this.callComposer == null && other.callComposer != null ||
                this.callComposer != null && other.callComposer == null) {
            return false;
        }

        if(this.postCall == null && other.postCall != null ||
                this.postCall != null && other.postCall == null) {
            return false;
        }

        // For two composers, urgency, subject, pre-call file id, transfer id and coordinates must
        // all match; coordinates are compared as exact doubles.
        if(this.callComposer != null && other.callComposer != null) {
            if(this.callComposer.isImportant() != other.callComposer.isImportant()) {
                return false;
            }
            if(!TextUtils.equals(this.callComposer.getSubject(), other.callComposer.getSubject())) {
                return false;
            }
            if(this.callComposer.getPreCallFileId() != other.callComposer.getPreCallFileId()) {
                return false;
            }
            // A file transfer or location present on only one side makes the items differ.
            if((this.callComposer.getFileTransfer() == null) != (other.callComposer.getFileTransfer() == null)) {
                return false;
            }
            if(this.callComposer.getFileTransfer() != null && other.callComposer.getFileTransfer() != null &&
                    this.callComposer.getFileTransfer().getId() != other.callComposer.getFileTransfer().getId()) {
                return false;
            }
            if((this.callComposer.getLocation() == null) != (other.callComposer.getLocation() == null)) {
                return false;
            }
            if(this.callComposer.getLocation() != null && other.callComposer.getLocation() != null &&
                    (this.callComposer.getLocation().getLatitude() != other.callComposer.getLocation().getLatitude() ||
                            this.callComposer.getLocation().getLongitude() != other.callComposer.getLocation().getLongitude())) {
                return false;
            }
        }

        // Two post-call parts match when both the reason text and the voice note file id are
        // equal.
        if(this.postCall != null && other.postCall != null) {
            if(!TextUtils.equals(this.postCall.getReason(), other.postCall.getReason())) {
                return false;
            }

            if(this.postCall.getVoiceNoteFileId() != other.postCall.getVoiceNoteFileId()) {
                return false;
            }
        }

        return true;
    }

    @Override
    public int hashCode()
    {
        // Uses only fields that equals also compares, leaving out urgency, so equal items hash
        // alike. Coordinates are truncated to int: latitudes 48.85 and 48.86 both add 48.
        int res = super.hashCode();
        if(this.callComposer != null) {
            res = res * 31 + (this.callComposer.getSubject() != null ? this.callComposer.getSubject().hashCode() : 0);
            res = res * 31 + (this.callComposer.getPreCallFileId());
            res = res * 31 + (this.callComposer.getFileTransfer() != null ? this.callComposer.getFileTransfer().getId() : 0);
            res = res * 31 + (this.callComposer.getLocation() != null ? (int)this.callComposer.getLocation().getLatitude() : 0);
            res = res * 31 + (this.callComposer.getLocation() != null ? (int)this.callComposer.getLocation().getLongitude() : 0);
        }
        if(this.postCall != null) {
            res = res * 31 + (this.postCall.getReason() != null ? this.postCall.getReason().hashCode() : 0);
            res = res * 31 + (this.postCall.getVoiceNoteFileId());
        }
        return res;
    }

    public void showLocationAddress(@NonNull GeoURI loc, @Nullable String address)
    {
        // A null or empty address hides the text and leaves the icon without the click listener
        // the bind removed.
        if(TextUtils.isEmpty(address)) {
            this.holder.locationInfo.setVisibility(View.GONE);
        } else {
            this.holder.locationInfo.setVisibility(View.VISIBLE);
            this.holder.locationInfo.setText(address);
            this.holder.locationIcon.setOnClickListener((v) -> {
                // Builds a geo URI with a query label; for example, latitude 1.5, longitude 2.25
                // and address text A give geo:1.5,2.25?q=1.5,2.25(A).
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + loc.getLatitude() + "," + loc.getLongitude() + "?q=" + loc.getLatitude() + "," + loc.getLongitude() + "(" + address + ")"));
                v.getContext().startActivity(intent);
            });
            this.holder.locationIcon.setEnabled(true);

            SizeDeterminer sizeDeterminer = new SizeDeterminer();
            sizeDeterminer.determineSize(this.holder.locationIcon, true, new LocationMapCallback(this, loc));
        }
    }


}
