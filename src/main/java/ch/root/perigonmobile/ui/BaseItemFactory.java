/*
 * Builds the view objects shown in the app's lists from domain data. Planned times become roster
 * rows or richer schedule rows, notes and to-dos become sorted item lists, and addresses,
 * contacts, time ranges and tolerances become address, contact or standard rows. Every method is
 * static and keeps no state: each call reads its inputs, looks up text, colours and drawables
 * through the passed ResourceProvider or ConfigurationProvider, and returns a new item. Schedule
 * rows are assembled in stages on one PlannedTimesItem.Builder before it is built. Their time
 * texts are HTML fragments, so whatever displays them has to render HTML.
 */
package ch.root.perigonmobile.ui;

import android.graphics.Bitmap;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.common.ResourceProvider;
import ch.root.perigonmobile.data.entity.Address;
import ch.root.perigonmobile.data.entity.DispoSymbol;
import ch.root.perigonmobile.data.entity.Group;
import ch.root.perigonmobile.data.entity.Note;
import ch.root.perigonmobile.data.entity.NotesPackage;
import ch.root.perigonmobile.data.entity.PlannedTime;
import ch.root.perigonmobile.data.entity.RosterPosition;
import ch.root.perigonmobile.data.enumeration.CalculationType;
import ch.root.perigonmobile.data.enumeration.EmployeePersonalDataRestrictionOption;
import ch.root.perigonmobile.data.enumeration.GeocodeAccuracy;
import ch.root.perigonmobile.db.AddressBookAddress;
import ch.root.perigonmobile.db.entity.MinimalToDo;
import ch.root.perigonmobile.tools.DateHelper;
import ch.root.perigonmobile.tools.StringT;
import ch.root.perigonmobile.tools.image.ImageT;
import ch.root.perigonmobile.util.AddressUtil;
import ch.root.perigonmobile.util.ConfigurationProvider;
import ch.root.perigonmobile.util.ObjectUtils;
import ch.root.perigonmobile.util.SwissDateFormatHelper;
import ch.root.perigonmobile.util.aggregate.Aggregate;
import ch.root.perigonmobile.vo.Location;
import ch.root.perigonmobile.vo.ui.AddressItem;
import ch.root.perigonmobile.vo.ui.AssignmentStatus;
import ch.root.perigonmobile.vo.ui.BaseItem;
import ch.root.perigonmobile.vo.ui.ContactItem;
import ch.root.perigonmobile.vo.ui.DispoSymbolItem;
import ch.root.perigonmobile.vo.ui.ErrorItem;
import ch.root.perigonmobile.vo.ui.ImportantNoteItem;
import ch.root.perigonmobile.vo.ui.LoadingItem;
import ch.root.perigonmobile.vo.ui.PlannedTimesItem;
import ch.root.perigonmobile.vo.ui.RosterItem;
import ch.root.perigonmobile.vo.ui.StandardItem;
import ch.root.perigonmobile.vo.ui.ToDoItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

import org.joda.time.DateTime;
import org.joda.time.DateTimeComparator;
import org.joda.time.LocalDate;

/**
 * Creates the basic list items.
 */
public final class BaseItemFactory {
    /**
     * Private so the class cannot be instantiated; every member is static.
     */
    private BaseItemFactory() {}

    /**
     * The label text is "<time part> - <name>". Vacation entries show their roster position in
     * parentheses instead of a start–end range, so a vacation on MainAM gives "(<am text>) -
     * <name>", and a vacation with no position gives " - <name>".
     */
    public static BaseItem createRosterItem(PlannedTime plannedTime, Bitmap dispoSymbol, ResourceProvider resourceProvider, LocalDate selectedDate) {
        String timeText;
        if (plannedTime.getCalculationType() == CalculationType.Vacation) {
            timeText = getRosterPositionDisplayText(plannedTime.Position, resourceProvider);
        } else {
            timeText = createTimeRangeForSchedule(plannedTime, resourceProvider, selectedDate);
        }

        return new RosterItem(String.format("%s - %s", timeText, plannedTime.getName()), dispoSymbol, plannedTime.getPlannedTimeId(),
                plannedTime.getBackColor());
    }

    /**
     * Maps the whole-day, morning and afternoon positions to a parenthesised label. Null and any
     * other position give an empty string, and 0 serves as the "no resource" marker checked below.
     */
    private static String getRosterPositionDisplayText(RosterPosition rosterPosition, ResourceProvider resourceProvider) {
        if (rosterPosition == null) {
            return "";
        }

        int resourceId = 0;
        if (rosterPosition == RosterPosition.Main) {
            resourceId = R.string.planned_time_roster_position_entire_day;
        } else if (rosterPosition == RosterPosition.MainAM) {
            resourceId = R.string.planned_time_roster_position_am;
        } else if (rosterPosition == RosterPosition.MainPM) {
            resourceId = R.string.planned_time_roster_position_pm;
        }

        if (resourceId > 0) {
            return "(" + resourceProvider.getString(resourceId) + ")";
        }

        return "";
    }

    /**
     * Fills the builder in three stages (flags and counts here, then customer data, then schedule
     * data) and builds only once all are set. The employee count from the data provider is reduced
     * by one, so a planned time with three employees shows two additional ones. Key and material
     * availability are set to false here.
     */
    public static PlannedTimesItem createScheduleItem(PlannedTime plannedTime, int number,
                                                      AssignmentStatus assignmentStatus, boolean isCancelled,
                                                      ResourceProvider resourceProvider, boolean hasImportantInformation,
                                                      List<DispoSymbol> dispoSymbols, LocalDate selectedDate) {
        PlannedTimesItemAdapterDataProvider dataProvider = new PlannedTimesItemAdapterDataProvider();
        PlannedTimesItem.Builder builder = new PlannedTimesItem.Builder()
                .setStatus(assignmentStatus)
                .setNumber(number)
                .setImportantInformation(hasImportantInformation)
                .setIsKeyAvailable(false)
                .setIsMaterialAvailable(false)
                .setShowBottomSeparator(true)
                .setAdditionalEmployeeCount(dataProvider.getEmployeeCount(plannedTime.getPlannedTimeId()) - 1)
                .setDispoSymbolItems(createDispoSymbolItems(dispoSymbols, plannedTime.getBackColor()));
        setCustomerInformation(builder, plannedTime, dataProvider);
        setScheduleInformation(builder, plannedTime, isCancelled, resourceProvider, selectedDate);
        return builder.createPlannedTimesItem();
    }

    /**
     * Renders each dispo symbol to a bitmap tinted with the planned time's back colour and also
     * stores that colour on the item.
     */
    private static List<DispoSymbolItem> createDispoSymbolItems(List<DispoSymbol> dispoSymbols, int plannedTimeColor) {
        List<DispoSymbolItem> dispoSymbolItems = new ArrayList<>();
        Aggregate.of(dispoSymbols).forEach(symbol -> {
            Bitmap dispoSymbolImage = ImageT.getBitmapFromDispoSymbol(symbol, plannedTimeColor);
            dispoSymbolItems.add(new DispoSymbolItem(dispoSymbolImage, plannedTimeColor));
        });
        return dispoSymbolItems;
    }

    /**
     * A non-null fixed value marks the planned time as an anchor. Status text and colour are
     * computed from the same two flags, so they agree: cancelled wins over fixed, and neither
     * gives null text and colour 0.
     */
    private static void setScheduleInformation(PlannedTimesItem.Builder builder, PlannedTime plannedTime, boolean isCancelled,
                                               ResourceProvider resourceProvider, LocalDate selectedDate) {
        builder.setPlannedTimeId(plannedTime.getPlannedTimeId())
                .setName(plannedTime.getName())
                .setTime(createTimeRangeForSchedule(plannedTime, resourceProvider, selectedDate))
                .setTimeTolerance(getToleranceString(plannedTime, resourceProvider))
                .setDuration(DateHelper.createHourMinuteDurationString(plannedTime.getDuration()))
                .setScheduleStatusDisplayText(createScheduleStatusDisplayText(isCancelled, plannedTime.getFixed() != null, resourceProvider))
                .setScheduleStatusDisplayColor(createScheduleStatusDisplayColor(isCancelled, plannedTime.getFixed() != null));
    }

    /**
     * Joins the formatted start and end with " - ". Each end is marked on its own, so a range
     * running past midnight greys out and parenthesises only the end time.
     */
    private static String createTimeRangeForSchedule(PlannedTime plannedTime, ResourceProvider resourceProvider, LocalDate selectedDate) {
        return getHtmlTimeString(plannedTime.getStartDateTime(), resourceProvider, selectedDate) + " - " +
               getHtmlTimeString(plannedTime.getEndDateTime(), resourceProvider, selectedDate);
    }

    /**
     * A time on a day other than the selected one is wrapped in parentheses inside a grey span;
     * for example, an end time on the following day is rendered as "(time)" in grey. Times on the
     * selected day stay plain text.
     */
    private static String getHtmlTimeString(Date date, ResourceProvider resourceProvider, LocalDate selectedDate) {
        String time = DateHelper.timeFormat.format(date);
        if (!DateHelper.isDayEqual(date, selectedDate.toDate())) {
            time = String.format("<span style=\"color:%s\">%s</span>", resourceProvider.getColor(R.color.grey_500), "(" + time + ")");
        }
        return time;
    }

    private static String createScheduleStatusDisplayText(boolean isCancelled, boolean isAnchor, ResourceProvider resourceProvider) {
        if (isCancelled) {
            return resourceProvider.getString(R.string.planned_time_cancelled);
        }
        return isAnchor ? resourceProvider.getString(R.string.planned_time_fixed) : null;
    }

    /**
     * Returns a colour resource id, or 0 when the row is neither cancelled nor fixed, so callers
     * receive 0 for "no status colour".
     */
    public static int createScheduleStatusDisplayColor(boolean isCancelled, boolean isAnchor) {
        if (isCancelled) {
            return R.color.red_500;
        }
        return isAnchor ? R.color.green_a700 : 0;
    }

    /**
     * With a tolerance, shows the window from the earliest to the latest possible start; otherwise
     * it shows the "no tolerance" text.
     */
    private static String getToleranceString(PlannedTime plannedTime, ResourceProvider resourceProvider) {
        return plannedTime.hasTolerance() ? DateHelper.getTimeRangeString(plannedTime.getEarliestPossibleStart(),
                plannedTime.getLatestPossibleStart()) : resourceProvider.getString(R.string.planned_time_item_no_tolerance_time);
    }

    /**
     * Both addresses are looked up by planned time id. The displayed address prefers the place of
     * action and falls back to the customer's address. Name and address get "" as fallback. The
     * birthday is checked against the planned start, not the selected day.
     */
    private static void setCustomerInformation(PlannedTimesItem.Builder builder, PlannedTime plannedTime,
                                               PlannedTimesItemDataProvider dataProvider) {
        Address customerAddress = dataProvider.getCustomerAddress(plannedTime.getPlannedTimeId());
        Address placeOfActionAddress = dataProvider.getPlaceOfActionAddress(plannedTime.getPlannedTimeId());

        builder.setCustomerName(ObjectUtils.tryGet(customerAddress, Address::getFullName, ""));
        builder.setAddress(ObjectUtils.ifNull(getFirstAddressSingleLine(placeOfActionAddress, customerAddress), ""));
        builder.setAddressDeviation(isAddressDeviation(customerAddress, placeOfActionAddress));
        builder.setIsCustomerBirthday(isBirthDay(customerAddress, plannedTime.getStartDateTime()));
    }

    /**
     * True only when a place of action exists and differs from the customer's address. No place of
     * action gives false, a place of action without a customer address gives true, and equal
     * address ids give false.
     */
    private static boolean isAddressDeviation(Address address, Address placeOfActionAddress) {
        return placeOfActionAddress != null && (address == null || !Objects.equals(placeOfActionAddress.getAddressId(), address.getAddressId()));
    }

    /**
     * Collections.sort reorders the list returned by the notes package in place, by Note's natural
     * ordering, so the items follow that order.
     */
    public static List<BaseItem> createImportantNoteItems(NotesPackage notesPackage, LocalDate dayToShow) {
        List<BaseItem> importantNotes = new ArrayList<>();
        List<Note> importantNotesList = notesPackage.getImportantInformationNotes(dayToShow);

        Collections.sort(importantNotesList);
        Aggregate.of(importantNotesList).forEach(note -> {
            // The group may be null, which createImportantNoteItem turns into an empty title.
            Group group = notesPackage.getGroup(note);
            importantNotes.add(createImportantNoteItem(group, note));
        });

        return importantNotes;
    }

    /**
     * Missing dates, and the open-ended bounds, leave the texts null. A valid-thru at or after the
     * 2099 limit and a valid-from at or before the minimum date count as open-ended.
     */
    private static ImportantNoteItem createImportantNoteItem(Group group, Note note) {
        String validThru = null;
        if (note.getValidThru() != null) {
            Date date = DateHelper.getDate(note.getValidThru());
            if (DateHelper.compare(date, DateHelper.DATE_MAX_2099) < 0) {
                // No date if valid thru is year 2099
                validThru = DateHelper.dateFormat.format(note.getValidThru());
            }
        }
        String validFrom = null;
        if (note.getValidFrom() != null) {
            Date date = DateHelper.getDate(note.getValidFrom());
            if (DateHelper.compare(date, DateHelper.DATE_MIN) > 0) {
                // No date if valid from is the minimum date
                validFrom = DateHelper.dateFormat.format(note.getValidFrom());
            }
        }
        String title = group == null ? "" : group.getName();
        // Only notes whose group id equals the observation phase group id are flagged.
        boolean isImportantInformation = Group.OBSERVATION_PHASE_GROUP_ID.equals(note.getGroupId());

        return new ImportantNoteItem(note.getText(), title, validFrom, validThru, isImportantInformation);
    }

    public static List<BaseItem> createToDoBaseItems(List<MinimalToDo> minimalToDos) {
        List<BaseItem> baseItems = new ArrayList<>();
        List<MinimalToDo> sortedToDos = new ArrayList<>(minimalToDos);
        sortedToDos.sort(ToDoComparatorHolder.INSTANCE);

        for (MinimalToDo item : sortedToDos) {
            BaseItem toDoItem = new ToDoItem(item.messageId, item.clientId, item.sender, item.subject,
                    item.sentTimestamp, item.dueTimestamp, item.importanceType, item.status, item.read, item.folderIdentifier);
            baseItems.add(toDoItem);
        }
        return baseItems;
    }

    /**
     * Keeping the comparator in a nested holder class delays building it until createToDoBaseItems
     * first touches it, and JVM class initialisation runs that setup only once. Joda's
     * DateTimeComparator treats a null timestamp as the current time, so a to-do without a due
     * date sorts as if due now.
     */
    private static final class ToDoComparatorHolder {
        private static final Comparator<MinimalToDo> INSTANCE = Comparator.comparing((MinimalToDo obj) -> obj.dueTimestamp, DateTimeComparator.getInstance())
                .thenComparing(obj -> obj.sentTimestamp, DateTimeComparator.getInstance());
    }

    /**
     * Compares the address's corrected birthdate with the planned start; a missing address gives
     * false.
     */
    private static boolean isBirthDay(Address address, Date destinationDateTime) {
        return address != null && DateHelper.isBirthday(address.getBirthdateDotNetUtcCorrected(), destinationDateTime);
    }

    /**
     * Returns the single-line text of the first non-null address in argument order and stops as
     * soon as one is found. The result is null when all are null, which setCustomerInformation
     * replaces with "".
     */
    private static String getFirstAddressSingleLine(Address... addresses) {
        String addressLine = null;
        for (int i = 0; i < addresses.length && addressLine == null; i++) {
            if (addresses[i] != null) {
                addressLine = addresses[i].getAddressSingleLine().toString();
            }
        }
        return addressLine;
    }

    /**
     * The display text has two lines: the street, then postal code and city. The Location keeps
     * the raw parts together with the coordinates and geocode accuracy. The caller decides whether
     * a separator is drawn.
     */
    public static AddressItem createAddressItem(UUID id, String streetName, String postalCode, String city,
                                                Double longitude, Double latitude, GeocodeAccuracy fullLocationAccuracy,
                                                ResourceProvider resourceProvider, boolean showSeparator) {
        String address = streetName + "\n" + postalCode + " " + city;
        String title = resourceProvider.getString(R.string.LabelAddress);
        int rightDrawable = R.drawable.all_position;
        Location location = new Location(streetName, postalCode, city, longitude, latitude, fullLocationAccuracy);
        return new AddressItem(id, address, title, rightDrawable, location, showSeparator);
    }

    /**
     * Unlike createAddressItem, the text comes from AddressUtil with the address name on top, the
     * icon is the red position marker, and no separator line is drawn.
     */
    public static AddressItem createPlaceOfActionItem(UUID id, String addressName, String streetName, String postalCode,
                                                      String city, Double longitude, Double latitude, GeocodeAccuracy fullLocationAccuracy,
                                                      ResourceProvider resourceProvider) {
        String singleLineAddress = AddressUtil.getSingleLineLocationText(streetName, postalCode, city);
        String address = AddressUtil.getTwoLineAddressText(addressName, singleLineAddress);
        String title = resourceProvider.getString(R.string.LabelDispoLocation);
        int rightDrawable = R.drawable.position_red;
        Location location = new Location(streetName, postalCode, city, longitude, latitude, fullLocationAccuracy);
        return new AddressItem(id, address, title, rightDrawable, location, false);
    }

    /**
     * The formatted value goes into the title slot and the label into the subtitle, because
     * createStandardItem takes the title before the subtitle. The row has no uuid, no right icon
     * (0) and no separator, and it is not touchable; the two tolerance rows below use the same
     * layout.
     */
    public static StandardItem createAssignmentItem(DateTime startDateTime, DateTime endDateTime, ResourceProvider resourceProvider) {
        String time = SwissDateFormatHelper.createDateTimeRangeWithDurationString(startDateTime, endDateTime);
        String title = resourceProvider.getString(R.string.LabelPlannedTimePlannedFor);
        int leftDrawable = R.drawable.all_calendar;
        return createStandardItem(null, time, title, leftDrawable, 0, false, false);
    }

    public static StandardItem createToleranceItem(DateTime startDateTime, DateTime endDateTime, ResourceProvider resourceProvider) {
        String tolerance = DateHelper.getTimeRangeString(startDateTime.toDate(), endDateTime.toDate());
        String title = resourceProvider.getString(R.string.all_time_tolerance);
        int leftDrawable = R.drawable.all_info;
        return createStandardItem(null, tolerance, title, leftDrawable, 0, false, false);
    }

    /**
     * Same layout as createToleranceItem, with the "no tolerance" text as its value.
     */
    public static StandardItem createNoToleranceItem(ResourceProvider resourceProvider) {
        String tolerance = resourceProvider.getString(R.string.planned_time_item_no_tolerance_time);
        String title = resourceProvider.getString(R.string.all_time_tolerance);
        int leftDrawable = R.drawable.all_info;
        return createStandardItem(null, tolerance, title, leftDrawable, 0, false, false);
    }

    /**
     * The street address is filled in only when the configured restriction allows it; otherwise
     * the address line is empty. The contact type comes from the employee and customer flags.
     */
    public static ContactItem createContactItem(AddressBookAddress address, ConfigurationProvider configurationProvider) {
        EmployeePersonalDataRestrictionOption restrictions = configurationProvider.getEmployeePersonalDataRestriction();
        // True for NO_RESTRICTIONS, or for NO_RESTRICTIONS_IF_ALSO_CUSTOMER when the address is a
        // customer; every other option, including null, gives false.
        boolean isEmployeeRestricted = restrictions == EmployeePersonalDataRestrictionOption.NO_RESTRICTIONS
                || (restrictions == EmployeePersonalDataRestrictionOption.NO_RESTRICTIONS_IF_ALSO_CUSTOMER && address.isCustomer());

        String addressLine = isEmployeeRestricted ? createOneLineAddress(address.street, address.postalCode, address.city) : "";
        ContactItem contactItem = new ContactItem(address.firstName, address.lastName, address.addressNumber,
                "", "", addressLine, false, false, getContactType(address), false, true);
        contactItem.setUuid(address.addressId);
        return contactItem;
    }

    /**
     * The operation string drives the row: it is stored as the item type and selects both the left
     * icon and the right action icon. The type argument becomes the title, and number and title
     * together form the subtitle.
     */
    public static StandardItem createAddressContactItem(UUID uuid, String type, String number, String title, String operation) {
        return new StandardItem.Builder()
                .withUuid(uuid)
                .withType(operation)
                .withLeftDrawableResourceId(getAddressContactIcon(operation))
                .withRightDrawableResourceId(getAddressContactAction(operation))
                .withTitle(type)
                .withSubTitle(createAddressContactSubtitle(title, number))
                .withHasSeparatorLine(false)
                .withTouchable(false)
                .build();
    }

    /**
     * The operation must not be null, because a switch on a null String throws
     * NullPointerException. Unknown operations get the invisible placeholder drawable.
     */
    private static int getAddressContactIcon(String operation) {
        switch (operation) {
            case "itemTypeTelephone":
                return R.drawable.all_call;
            case "itemTypeEmail":
                return R.drawable.all_mail;
            case "itemTypeWebsite":
                return R.drawable.all_internet;
            default:
                return R.drawable.all_invisible_placeholder;
        }
    }

    /**
     * Uses the same keys as getAddressContactIcon. The three accent drawables returned here are
     * the ones getActionWord maps to the call, mail and open words.
     */
    private static int getAddressContactAction(String operation) {
        switch (operation) {
            case "itemTypeTelephone":
                return R.drawable.all_call_accent;
            case "itemTypeEmail":
                return R.drawable.all_message_accent;
            case "itemTypeWebsite":
                return R.drawable.all_open_accent;
            default:
                return R.drawable.all_invisible_placeholder;
        }
    }

    /**
     * The word of a row's right-hand button, by the action its icon stands for (call, mail, open,
     * expand or collapse); 0 for a row without one.
     */
    public static int getActionWord(int rightDrawableResourceId) {
        if (rightDrawableResourceId == R.drawable.all_call_accent) return R.string.words_call;
        if (rightDrawableResourceId == R.drawable.all_message_accent) return R.string.words_mail;
        if (rightDrawableResourceId == R.drawable.all_open_accent) return R.string.all_open;
        if (rightDrawableResourceId == R.drawable.all_disclosure_down_accent) return R.string.words_expand;
        if (rightDrawableResourceId == R.drawable.all_disclosure_up_accent) return R.string.words_collapse;
        return 0;
    }

    /**
     * Puts the number first and the title on the next line, dropping blank parts without leaving
     * an empty line. Number "123" with title "Office" gives "123", a line separator, then
     * "Office"; the title alone gives "Office"; both blank give "".
     */
    private static String createAddressContactSubtitle(String title, String number) {
        StringBuilder subtitle = new StringBuilder();
        if (!StringT.isNullOrWhiteSpace(number)) {
            subtitle.append(number);
        }
        if (!StringT.isNullOrWhiteSpace(title)) {
            if (subtitle.length() > 0) {
                subtitle.append(System.lineSeparator());
            }
            subtitle.append(title);
        }
        return subtitle.toString();
    }

    /**
     * Joins the street and "postal city" with a comma, or uses postal code and city alone when the
     * street is blank, then trims the result. "Main 1", "8000", "Town" give "Main 1, 8000 Town"; a
     * blank street with empty postal code and city trims " " down to "".
     */
    private static String createOneLineAddress(String street, String postalCode, String city) {
        String lastAddressLine = postalCode + " " + city;
        if (!StringT.isNullOrWhiteSpace(street)) {
            if (!StringT.isNullOrWhiteSpace(lastAddressLine)) {
                street += ", " + lastAddressLine;
            }
        } else {
            street = lastAddressLine;
        }
        return street.trim();
    }

    /**
     * The combined case is tested first; if it were checked later, an address that is both would
     * come back as STAFF.
     */
    private static ContactItem.ContactType getContactType(AddressBookAddress address) {
        if (address.isEmployee() && address.isCustomer()) {
            return ContactItem.ContactType.CLIENT_AND_STAFF;
        }
        if (address.isEmployee()) {
            return ContactItem.ContactType.STAFF;
        }
        if (address.isCustomer()) {
            return ContactItem.ContactType.CLIENT;
        }
        return ContactItem.ContactType.UNASSIGNED;
    }

    /**
     * The name is the title and the type the subtitle. isLast is passed through as the separator
     * flag, and person rows are touchable.
     */
    public static StandardItem createPersonItem(String name, String type, boolean isLast) {
        return createStandardItem(null, name, type, R.drawable.all_user, 0, isLast, true);
    }

    /**
     * Setter-based construction shared by the assignment, tolerance and person rows;
     * createAddressContactItem uses StandardItem.Builder instead.
     */
    private static StandardItem createStandardItem(UUID uuid, String title, String subTitle, int leftDrawableResourceId,
                                                   int rightDrawableResourceId, boolean hasSeparatorLine, boolean isTouchable) {
        StandardItem item = new StandardItem();
        item.setUuid(uuid);
        item.setTitle(title);
        item.setSubTitle(subTitle);
        item.setLeftDrawableResourceId(leftDrawableResourceId);
        item.setRightDrawableResourceId(rightDrawableResourceId);
        item.setHasSeparatorLine(hasSeparatorLine);
        item.setIsTouchable(isTouchable);
        return item;
    }

    public static BaseItem createErrorItem(String titleText, String subtitleText) {
        return new ErrorItem(titleText, subtitleText);
    }

    public static BaseItem createLoadingItem(String titleText, boolean isLast) {
        return new LoadingItem(titleText, isLast);
    }
}
