/*
 * Immutable important-note row whose validity dates are already formatted strings. The nested
 * DiffUtil callback lets a RecyclerView adapter compare rows. Item identity is delegated to the
 * base item callback, and content equality also requires every note field to match.
 */
package ch.root.perigonmobile.vo.ui;

import java.util.Objects;

/**
 * View object for a single important note entry (in e.g. a list).
 */
public class ImportantNoteItem extends BaseItem {

    public final String title;
    public final String noteGroupText;
    public final String validFromFormatted;
    public final String validThroughFormatted;
    public final boolean definesObservationPhase;

    public ImportantNoteItem(String title, String noteGroupText, String validFromFormatted,
                             String validThroughFormatted, boolean definesObservationPhase) {
        this.title = title;
        this.noteGroupText = noteGroupText;
        this.validFromFormatted = validFromFormatted;
        this.validThroughFormatted = validThroughFormatted;
        this.definesObservationPhase = definesObservationPhase;
    }

    public static final class DiffUtil {

        /**
         * The nested class is itself named DiffUtil, so the androidx type has to be written fully
         * qualified.
         */
        public static final androidx.recyclerview.widget.DiffUtil.ItemCallback<ImportantNoteItem> CALLBACK = new androidx.recyclerview.widget.DiffUtil.ItemCallback<ImportantNoteItem>() {
            @Override
            public boolean areItemsTheSame(ImportantNoteItem oldItem, ImportantNoteItem newItem) {
                return BaseItem.DiffUtil.CALLBACK.areItemsTheSame(oldItem, newItem);
            }

            @Override
            public boolean areContentsTheSame(ImportantNoteItem oldItem, ImportantNoteItem newItem) {
                // Runs the base content check first. Objects.equals treats two null strings as
                // equal, and the boolean flag is compared after autoboxing.
                return BaseItem.DiffUtil.CALLBACK.areContentsTheSame(oldItem, newItem) &&
                        Objects.equals(oldItem.title, newItem.title) &&
                        Objects.equals(oldItem.noteGroupText, newItem.noteGroupText) &&
                        Objects.equals(oldItem.validFromFormatted, newItem.validFromFormatted) &&
                        Objects.equals(oldItem.validThroughFormatted, newItem.validThroughFormatted) &&
                        Objects.equals(oldItem.definesObservationPhase, newItem.definesObservationPhase);
            }
        };
    }
}
