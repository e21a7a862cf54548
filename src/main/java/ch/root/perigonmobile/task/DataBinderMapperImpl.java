/*
 * Turns inflated layout views of this module into their generated binding objects and answers the
 * reverse lookups the data binding library asks of a module mapper. A layout resource id is first
 * mapped to a local code in INTERNAL_LAYOUT_ID_LOOKUP, and the view's tag is then checked against
 * the one tag string that layout accepts. Only then is the matching binding class constructed.
 * getLayoutId runs the other way, from tag string to resource id, through InnerLayoutIdLookup, so
 * the tag strings in both places have to agree. Layouts not in these tables fall through to null
 * here, and collectDependencies names two further mappers.
 */
package ch.root.perigonmobile.task;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ch.root.perigonmobile.task.databinding.FragmentAssignTaskBindingImpl;
import ch.root.perigonmobile.task.databinding.FragmentCreateTaskBindingImpl;
import ch.root.perigonmobile.task.databinding.FragmentCustomRecurrenceBindingImpl;
import ch.root.perigonmobile.task.databinding.FragmentTaskDetailBindingImpl;
import ch.root.perigonmobile.task.databinding.FragmentTaskListBindingImpl;
import ch.root.perigonmobile.task.databinding.FragmentTaskListFilterBindingImpl;
import ch.root.perigonmobile.task.databinding.ListItemCustomerBindingImpl;
import ch.root.perigonmobile.task.databinding.ListItemFloorBindingImpl;
import ch.root.perigonmobile.task.databinding.ListItemGroupBindingImpl;
import ch.root.perigonmobile.task.databinding.ListItemSectionBindingImpl;
import ch.root.perigonmobile.task.databinding.ListItemTaskBindingImpl;
import ch.root.perigonmobile.task.databinding.ListItemTaskListFilterInformationBindingImpl;
import ch.root.perigonmobile.task.databinding.ListItemTaskListFilterOptionBindingImpl;
import ch.root.perigonmobile.task.databinding.ListItemTimeBindingImpl;
import ch.root.perigonmobile.task.databinding.ListItemTimeReadOnlyBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local codes run from 1 to 15 and never use 0, because SparseIntArray.get returns 0 for a
   * missing key. getDataBinder relies on that 0 to recognise a layout id that is not in the table.
   */
  private static final int LAYOUT_FRAGMENTASSIGNTASK = 1;

  private static final int LAYOUT_FRAGMENTCREATETASK = 2;

  private static final int LAYOUT_FRAGMENTCUSTOMRECURRENCE = 3;

  private static final int LAYOUT_FRAGMENTTASKDETAIL = 4;

  private static final int LAYOUT_FRAGMENTTASKLIST = 5;

  private static final int LAYOUT_FRAGMENTTASKLISTFILTER = 6;

  private static final int LAYOUT_LISTITEMCUSTOMER = 7;

  private static final int LAYOUT_LISTITEMFLOOR = 8;

  private static final int LAYOUT_LISTITEMGROUP = 9;

  private static final int LAYOUT_LISTITEMSECTION = 10;

  private static final int LAYOUT_LISTITEMTASK = 11;

  private static final int LAYOUT_LISTITEMTASKLISTFILTERINFORMATION = 12;

  private static final int LAYOUT_LISTITEMTASKLISTFILTEROPTION = 13;

  private static final int LAYOUT_LISTITEMTIME = 14;

  private static final int LAYOUT_LISTITEMTIMEREADONLY = 15;

  /**
   * Maps each of the 15 layout resource ids to its local code. The capacity matches the entry
   * count, so the backing arrays need not grow while the static block fills them.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(15);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_assign_task, LAYOUT_FRAGMENTASSIGNTASK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_create_task, LAYOUT_FRAGMENTCREATETASK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_custom_recurrence, LAYOUT_FRAGMENTCUSTOMRECURRENCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_task_detail, LAYOUT_FRAGMENTTASKDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_task_list, LAYOUT_FRAGMENTTASKLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_task_list_filter, LAYOUT_FRAGMENTTASKLISTFILTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_customer, LAYOUT_LISTITEMCUSTOMER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_floor, LAYOUT_LISTITEMFLOOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_group, LAYOUT_LISTITEMGROUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_section, LAYOUT_LISTITEMSECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_task, LAYOUT_LISTITEMTASK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_task_list_filter_information, LAYOUT_LISTITEMTASKLISTFILTERINFORMATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_task_list_filter_option, LAYOUT_LISTITEMTASKLISTFILTEROPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_time, LAYOUT_LISTITEMTIME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_time_read_only, LAYOUT_LISTITEMTIMEREADONLY);
  }

  /**
   * Example: layoutId R.layout.list_item_task looks up as 11, so the view's tag must be exactly
   * "layout/list_item_task_0", and a ListItemTaskBindingImpl is returned. Any other tag for that
   * layout throws IllegalArgumentException, while a layoutId absent from the table skips every
   * check and yields null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A result of 0 means the layout is not one of this module's, and in that case the tag is
    // never read.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout whose root view has no tag cannot be matched to a binding, so this fails
      // with a plain RuntimeException instead of returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts exactly one tag, the layout name wrapped as "layout/<name>_0". The tags
      // are compared with equals, so a non-String tag also fails. The same strings are keys in
      // InnerLayoutIdLookup.
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGMENTASSIGNTASK: {
          if ("layout/fragment_assign_task_0".equals(tag)) {
            return new FragmentAssignTaskBindingImpl(component, view);
          }
          // The message includes the received tag to show what the view actually carried.
          throw new IllegalArgumentException("The tag for fragment_assign_task is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCREATETASK: {
          if ("layout/fragment_create_task_0".equals(tag)) {
            return new FragmentCreateTaskBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_create_task is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCUSTOMRECURRENCE: {
          if ("layout/fragment_custom_recurrence_0".equals(tag)) {
            return new FragmentCustomRecurrenceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_custom_recurrence is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTASKDETAIL: {
          if ("layout/fragment_task_detail_0".equals(tag)) {
            return new FragmentTaskDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_task_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTASKLIST: {
          if ("layout/fragment_task_list_0".equals(tag)) {
            return new FragmentTaskListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_task_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTASKLISTFILTER: {
          if ("layout/fragment_task_list_filter_0".equals(tag)) {
            return new FragmentTaskListFilterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_task_list_filter is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMCUSTOMER: {
          if ("layout/list_item_customer_0".equals(tag)) {
            return new ListItemCustomerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_customer is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMFLOOR: {
          if ("layout/list_item_floor_0".equals(tag)) {
            return new ListItemFloorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_floor is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMGROUP: {
          if ("layout/list_item_group_0".equals(tag)) {
            return new ListItemGroupBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_group is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMSECTION: {
          if ("layout/list_item_section_0".equals(tag)) {
            return new ListItemSectionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_section is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMTASK: {
          if ("layout/list_item_task_0".equals(tag)) {
            return new ListItemTaskBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_task is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMTASKLISTFILTERINFORMATION: {
          if ("layout/list_item_task_list_filter_information_0".equals(tag)) {
            return new ListItemTaskListFilterInformationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_task_list_filter_information is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMTASKLISTFILTEROPTION: {
          if ("layout/list_item_task_list_filter_option_0".equals(tag)) {
            return new ListItemTaskListFilterOptionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_task_list_filter_option is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMTIME: {
          if ("layout/list_item_time_0".equals(tag)) {
            return new ListItemTimeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_time is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMTIMEREADONLY: {
          if ("layout/list_item_time_read_only_0".equals(tag)) {
            return new ListItemTimeReadOnlyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_time_read_only is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids outside this module's table, since every case either returns or
    // throws.
    return null;
  }

  /**
   * Multi-view variant: a null or empty array gives null, and for a layout of this module only
   * views[0] is inspected, throwing if it has no tag. No layout here has a case in this method, so
   * every path that does not throw returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverse of the tag check: "layout/list_item_floor_0" returns R.layout.list_item_floor. A tag
   * not listed in InnerLayoutIdLookup returns 0, and a null tag returns 0 before any lookup is
   * made.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The map holds boxed Integers, so a missing key comes back as null and must be turned into 0
    // here before unboxing.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Resolves an id through InnerBrLookup alone, which lists ids 0 to 7. Any other id, such as 40,
   * returns null because SparseArray.get yields null for a missing key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns a fresh list on each call holding two new mappers, the library's base-adapter mapper
   * and the common module's mapper, in that order.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new ch.root.perigonmobile.common.DataBinderMapperImpl());
    return result;
  }

  /**
   * As a nested class, its table is built only when convertBrIdToString first touches sKeys,
   * following the JVM's lazy class initialisation. Its numbering, 0 to 7 over eight names, is
   * independent of BR's constants.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(8);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "addTimeListener");
      sKeys.put(2, "dateListener");
      sKeys.put(3, "item");
      sKeys.put(4, "listener");
      sKeys.put(5, "recurrenceListener");
      sKeys.put(6, "timeListener");
      sKeys.put(7, "viewModel");
    }
  }

  /**
   * Inverse of the tag checks in getDataBinder: each key is the exact tag string a case accepts,
   * and each value is the layout resource id. Adding a layout needs an entry here, an entry in
   * INTERNAL_LAYOUT_ID_LOOKUP and a switch case.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(15);

    static {
      sKeys.put("layout/fragment_assign_task_0", R.layout.fragment_assign_task);
      sKeys.put("layout/fragment_create_task_0", R.layout.fragment_create_task);
      sKeys.put("layout/fragment_custom_recurrence_0", R.layout.fragment_custom_recurrence);
      sKeys.put("layout/fragment_task_detail_0", R.layout.fragment_task_detail);
      sKeys.put("layout/fragment_task_list_0", R.layout.fragment_task_list);
      sKeys.put("layout/fragment_task_list_filter_0", R.layout.fragment_task_list_filter);
      sKeys.put("layout/list_item_customer_0", R.layout.list_item_customer);
      sKeys.put("layout/list_item_floor_0", R.layout.list_item_floor);
      sKeys.put("layout/list_item_group_0", R.layout.list_item_group);
      sKeys.put("layout/list_item_section_0", R.layout.list_item_section);
      sKeys.put("layout/list_item_task_0", R.layout.list_item_task);
      sKeys.put("layout/list_item_task_list_filter_information_0", R.layout.list_item_task_list_filter_information);
      sKeys.put("layout/list_item_task_list_filter_option_0", R.layout.list_item_task_list_filter_option);
      sKeys.put("layout/list_item_time_0", R.layout.list_item_time);
      sKeys.put("layout/list_item_time_read_only_0", R.layout.list_item_time_read_only);
    }
  }
}
