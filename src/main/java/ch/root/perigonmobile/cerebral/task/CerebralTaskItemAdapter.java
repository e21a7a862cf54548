/*
 * Extends the task list adapter with a group header row type that has its own layout.
 */
package ch.root.perigonmobile.cerebral.task;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.ui.clickhandler.TaskClickHandler;
import ch.root.perigonmobile.ui.recyclerview.adapter.TaskItemAdapter;
import ch.root.perigonmobile.ui.recyclerview.diffutil.DynamicItemCallback;
import ch.root.perigonmobile.vo.ui.BaseItem;

class CerebralTaskItemAdapter extends TaskItemAdapter {
    CerebralTaskItemAdapter(TaskClickHandler taskItemClickHandler) {
        super(taskItemClickHandler, null);
        // Header items are inflated from the cerebral group header layout.
        registerLayout(
                TaskGroupHeaderBaseItem.class,
                R.layout.item_cerebral_task_group_header);

        // This replaces the parent's diff callback: headers are compared with the header callback,
        // and every other BaseItem row is compared with the parent's callback, which is kept as
        // the fallback.
        diffUtilItemCallback = new DynamicItemCallback.Builder<BaseItem>()
                .with(TaskGroupHeaderBaseItem.class, TaskGroupHeaderBaseItem.DiffUtil.CALLBACK)
                .with(BaseItem.class, diffUtilItemCallback)
                .build();
    }
}
