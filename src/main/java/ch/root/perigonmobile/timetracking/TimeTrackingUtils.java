/*
 * Decides which service items should have their duration pinned to the planned value. The
 * single-item check flags a VARIABLE item whose current duration has reached a positive planned
 * duration; the list check applies it to each item but withholds the instruction for a flagged
 * item that is the last remaining variable one.
 */
package ch.root.perigonmobile.timetracking;

import ch.root.perigonmobile.util.aggregate.Aggregate;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public final class TimeTrackingUtils {
    private TimeTrackingUtils() {}

    public static FixDurationInstruction checkForPlannedDurationCompliance(TimeTrackingServiceItem item) {
        boolean isVariableDuration = item.durationType == DurationType.VARIABLE;
        boolean hasReachedPlannedDuration = item.currentDuration >= item.plannedDuration;
        FixDurationInstruction instruction = null;
        if (isVariableDuration && hasReachedPlannedDuration && item.plannedDuration > 0) {
            instruction = new FixDurationInstruction(item.workReportItemId, item.plannedDuration);
        }
        return instruction;
    }

    public static List<FixDurationInstruction> checkForPlannedDurationCompliance(List<TimeTrackingServiceItem> items) {
        List<FixDurationInstruction> instructions = new ArrayList<>();

        // Includes VARIABLE_BY_USER items, which never get an instruction and so are never
        // removed; while one is present, no flagged item counts as last.
        List<UUID> remainingVariableDurationItems = Aggregate.of(items)
            .where(TimeTrackingServiceItem::hasVariableDuration)
            .map(x -> x.workReportItemId)
            .toList();

        for (TimeTrackingServiceItem item : items) {
            FixDurationInstruction instruction = checkForPlannedDurationCompliance(item);

            // Keep instructions for all items except the last remaining item with variable duration
            if (instruction != null) {
                // Example: three VARIABLE items A, B, C all at plan; A sees size 3 and is kept, B
                // sees 2 and is kept, C sees 1 and is dropped.
                boolean isLastItem = remainingVariableDurationItems.size() == 1
                    && remainingVariableDurationItems.contains(instruction.workReportItemId);

                remainingVariableDurationItems.remove(instruction.workReportItemId);

                if (isLastItem) {
                    instruction = null;
                }
            }

            if (instruction != null) {
                instructions.add(instruction);
            }
        }
        return instructions;
    }
}
