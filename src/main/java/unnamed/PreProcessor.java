/*
 * Transfer pre-processing helpers built around a SparseArray of item lists keyed by single state
 * bits. notifyUser runs a transfer task at once, or defers it until the attachment confirms.
 * concludePreProcessing collects the lists for the bits present in a state mask and wraps them in
 * an FTPreProcessedOperationState for the holder's error handler callback.
 * recalculateAvailableBigFiles does the same for bits 512, 128 and 64, and with a user selection
 * it keeps only the bit 64 items that are still too large.
 */
package unnamed;

import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public final class PreProcessor {
    /**
     * Filled once, when the class loads, with seven processors in the order listed. It is a raw
     * list, so readers cast its elements.
     */
    public static final ArrayList processors = new ArrayList<>();

    static {
        processors.add(new StickerTransformationPolicy());
        processors.add(new MessageFlagsHandler());
        processors.add(new MessageStateMatcher());
        processors.add(new ImageTransformationPolicy());
        processors.add(new SatInstantMessageFilter());
        processors.add(new ChatMessageFlagsProvider());
        processors.add(new TransformationSupport());
    }

    /**
     * Runs the transfer task right away, or, when the request needs confirmation, only after the
     * attachment's confirmation listener fires. The sink must be an RecipientOperationErrorSink whenever
     * confirmation is required, or the cast throws.
     */
    public static void notifyUser(SketchRequest request, @NonNull ResultSink sink, @NonNull FallbackCallback fallback) {
        // A size counts as set when it is above -1. For example, a maxSize of 0 or 5000 makes
        // isExceed true, while -1 makes it false.
        final boolean isExceed = request.maxSize > -1L;
        final boolean isWarn = request.totalSize > -1L;

        UiLog.debug("PreProcessor", "notifyUser", InstallerFeatureGate.concatFlags(isExceed, isWarn, "isMaxExceed", " isWarnExceed="));
        final ExecuteTransferTask operationsTask = new ExecuteTransferTask(
                sink,
                isExceed,
                request,
                isWarn,
                fallback
        );
        // The source state is stored in the callback under its name. That same name and the task
        // then go to TransferConfirmationHandler, which the attachment receives as its result
        // listener.
        if (request.containsEmptyFiles) {
            RecipientOperationErrorSink wrapper = ((RecipientOperationErrorSink) sink);
            BaseFileOperationState params = wrapper.source;
            final String providerId = params.name;

            wrapper.callback.store(providerId, params);
            ((ResultAttachment) params.data).onResultReceived(
                    new TransferConfirmationHandler(wrapper, providerId, operationsTask));
        } else {
            // With no empty files, onComplete runs directly on the calling thread.
            operationsTask.onComplete();
        }
    }

    /**
     * Appends lists in the fixed bit order 512, 2, 16, 8, 128, 4, 64, so output order follows this
     * sequence rather than bit value. For example, when bits 2 and 4 both match, the bit 2 items
     * precede the bit 4 items. Every matching bit needs a list in preProcessed, because
     * SparseArray.get returns null for a missing key and addAll then throws.
     */
    public static void concludePreProcessing(OperationHolder holder, SparseArray preProcessed, int state, FileTransferResize.ResizeOption selected, final boolean include) {
        ArrayList<PreProcessedItem> o = new ArrayList<>();
        if (FlowUtils.intersects(state, 512L)) {
            UiLog.debug("PreProcessor", "concludePreProcessing", "add state=512");
            List<PreProcessedItem> fitting = ((List<PreProcessedItem>) preProcessed.get(512));
            o.addAll(fitting);
        }

        if (FlowUtils.intersects(state, 2L)) {
            UiLog.debug("PreProcessor", "concludePreProcessing", "add state=2");
            List<PreProcessedItem> fitting = ((List<PreProcessedItem>) preProcessed.get(2));
            o.addAll(fitting);
        }

        if (FlowUtils.intersects(state, 16L)) {
            UiLog.debug("PreProcessor", "concludePreProcessing", "add state=16");
            List<PreProcessedItem> fitting = ((List<PreProcessedItem>) preProcessed.get(16));
            o.addAll(fitting);
        }

        if (FlowUtils.intersects(state, 8L)) {
            UiLog.debug("PreProcessor", "concludePreProcessing", "add state=8");
            List<PreProcessedItem> fitting = ((List<PreProcessedItem>) preProcessed.get(8));
            o.addAll(fitting);
        }

        if (FlowUtils.intersects(state, 128L)) {

            UiLog.debug("PreProcessor", "concludePreProcessing", "add state=128");
            List<PreProcessedItem> fitting = ((List<PreProcessedItem>) preProcessed.get(128));
            o.addAll(fitting);
        }

        if (FlowUtils.intersects(state, 4L)) {

            UiLog.debug("PreProcessor", "concludePreProcessing", "add state=4");
            List<PreProcessedItem> fitting = ((List<PreProcessedItem>) preProcessed.get(4));
            o.addAll(fitting);
        }

        if (FlowUtils.intersects(state, 64L)) {
            UiLog.debug("PreProcessor", "concludePreProcessing", "add state=64");
            List<PreProcessedItem> fitting = ((List<PreProcessedItem>) preProcessed.get(64));
            o.addAll(fitting);
        }

        // The listener of the holder's error handler must be an OperationManager.ResultListener.
        RecipientOperationErrorSink est = holder.errorHandler;
        // The new state copies the source's id, name and description. data is cast to
        // ResultAttachment, so a source holding other data throws ClassCastException.
        BaseFileOperationState s = est.source;
        FTPreProcessedOperationState item = new FTPreProcessedOperationState(s.id, s.name, s.description);
        item.preProcessedTransfers = o;
        item.selectedSize = selected;
        item.forceSelectedSize = include;
        item.data = ((ResultAttachment) s.data);

        // The result goes to the same callback that notifyUser uses to store the pending state.
        est.callback.onResult(item);
    }

    /**
     * Collects the pre-processed items of the states set in the mask. For state 64 with a user selection, only the
     * items whose selected transformation is still above the WMS file transfer limit are kept.
     *
     * @param preProcessed pre-processed items by state
     * @param state        state mask
     * @param userSelected user selected size, may be {@code null}
     * @return the collected items
     */
    public static ArrayList<PreProcessedItem> recalculateAvailableBigFiles(@NonNull SparseArray preProcessed, int state, @Nullable FileTransferResize.ResizeOption userSelected) {
        ArrayList<PreProcessedItem> o = new ArrayList<>();
        // Only bits 512, 128 and 64 are read here, in that order. Any other bits in state have no
        // effect.
        if (FlowUtils.intersects(state, 512L)) {
            List<PreProcessedItem> fitting = ((List<PreProcessedItem>) preProcessed.get(512));
            o.addAll(fitting);
        }
        if (FlowUtils.intersects(state, 128L)) {
            List<PreProcessedItem> fitting = ((List<PreProcessedItem>) preProcessed.get(128));
            o.addAll(fitting);
        }

        if (FlowUtils.intersects(state, 64L)) {
            List<PreProcessedItem> fitting;
            // no user selected, just add all
            if (userSelected == null) {
                fitting = ((List<PreProcessedItem>) preProcessed.get(64));
                o.addAll(fitting);
            } else {
                // Keeps an item only when its selected transformation exceeds the maximum for its
                // recipient tech. For example, with a limit of 10000, a selected size of 12000 is
                // kept and 8000 is dropped. A limit of 0 or less drops the item.
                fitting = ((List<PreProcessedItem>) preProcessed.get(64));

                final ArrayList<PreProcessedItem> operationsTooBig = new ArrayList<>();
                UiLog.debug("PreProcessor", "recalculateAvailableBigFiles", "recalculateAvailableBigFile. start preProcessedFiles size=" + fitting.size()
                        + " user selected size=" + userSelected
                );
                for (PreProcessedItem oo : fitting) {
                    final ConfigurationProvider config = ConfigurationProvider.get();
                    int operationIndex = oo.recipient.tech;
                    final long wmsFtTransferLimit = config.getMaxSize(operationIndex);
                    final List process = oo.transformations;
                    // Sorts the item's own transformations list in place before the selected
                    // transformation is looked up.
                    ListUtils2.sortList(process, new FileTransferResize.SizeComparator());

                    long c = FileTransferUtils.getInternalSelectedTransformation(process, userSelected).size;
                    final boolean skipInLimitation = wmsFtTransferLimit > 0L && c > wmsFtTransferLimit;

                    if (skipInLimitation) {
                        operationsTooBig.add(oo);
                    }
                }
                IntLogHelper.appendAndLog(new StringBuilder("recalculateAvailableBigFile. end new preProcessedFiles size="),
                        operationsTooBig.size(),
                        "PreProcessor", "recalculateAvailableBigFiles");

                // For bit 64 with a selection, only the too-large items reach the result. Items
                // that now fit are left out.
                o.addAll(operationsTooBig);
            }

        }
        return o;
    }

}
