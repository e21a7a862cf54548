package ch.root.perigonmobile.data.serialisation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import ch.root.perigonmobile.api.dto.ErrorResponse;
import ch.root.perigonmobile.api.dto.InnerError;
import ch.root.perigonmobile.api.dto.PasswordDoesNotMeetPolicyError;
import ch.root.perigonmobile.data.entity.Address;
import ch.root.perigonmobile.data.entity.RootMessageNotification;
import ch.root.perigonmobile.data.enumeration.AddressType;
import ch.root.perigonmobile.data.enumeration.CivilStatus;
import ch.root.perigonmobile.data.enumeration.ImportanceType;
import ch.root.perigonmobile.data.enumeration.ResourceType;
import ch.root.perigonmobile.data.enumeration.RootMessageNotificationFlags;
import ch.root.perigonmobile.tools.ArrayUtils;
import ch.root.perigonmobile.tools.DateHelper;
import ch.root.perigonmobile.vo.ApiResponse;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.security.MessageDigest;
import java.util.Date;
import java.util.EnumSet;
import java.util.List;
import java.util.TimeZone;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import org.joda.time.DateTimeZone;
import org.joda.time.LocalDate;
import org.junit.After;
import org.junit.Test;

/**
 * The rules by which the app reads and writes the server's JSON (JsonHelper and its adapters).
 */
public class JsonRulesTest {
    private static final Gson GSON = JsonHelper.getGsonInstance();
    private static final TimeZone ZONE = TimeZone.getDefault();
    private static final DateTimeZone JODA_ZONE = DateTimeZone.getDefault();

    private static void zone(String id) {
        TimeZone.setDefault(TimeZone.getTimeZone(id));
        DateTimeZone.setDefault(DateTimeZone.forID(id));
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(ZONE);
        DateTimeZone.setDefault(JODA_ZONE);
    }

    /** "/Date(ms+hhmm)/": the ms are UTC, the offset is ignored; written back without it; other forms are refused. */
    @Test
    public void dotNetDateReadWithOffsetWrittenWithout() {
        zone("America/New_York");
        Address address = GSON.fromJson("{\"Birthdate\":\"/Date(-1262304000000+0100)/\"}", Address.class);
        // 1930-01-01T00:00Z is 31.12.1929 evening in New York; the birthday shown stays 1 January.
        assertEquals(new LocalDate(1930, 1, 1).toDate(), address.getBirthdateDotNetUtcCorrected());
        assertTrue(GSON.toJson(address).contains("\"Birthdate\":\"/Date(-1262304000000)/\""));
        assertThrows(JsonParseException.class, () -> GSON.fromJson("{\"Birthdate\":\"1930-01-01\"}", Address.class));
    }

    /** A day sent as midnight UTC keeps its calendar day west of UTC, and a day written in Swiss time reads back the same. */
    @Test
    public void localDateKeepsItsDayAcrossZones() {
        zone("America/New_York");
        assertEquals(new LocalDate(2020, 1, 27), GSON.fromJson("\"/Date(1580083200000)/\"", LocalDate.class));
        zone("Europe/Zurich");
        String json = GSON.toJson(new LocalDate(2020, 1, 27));
        assertEquals("\"/Date(1580079600000)/\"", json);
        assertEquals(new LocalDate(2020, 1, 27), GSON.fromJson(json, LocalDate.class));
    }

    /** A day the server sends as midnight UTC is that day in Swiss time: its day starts at local midnight. */
    @Test
    public void serverMidnightIsThatDayInSwissTime() {
        zone("Europe/Zurich");
        Date sent = GSON.fromJson("\"/Date(1580083200000)/\"", Date.class);
        assertEquals(new LocalDate(2020, 1, 27).toDate(), DateHelper.getDate(sent));
    }

    /** The ISO instance (login package for the order app) writes dates in ISO 8601 UTC but keeps the shared enum adapters. */
    @Test
    public void isoInstanceWritesIsoDatesAndSharedAdapters() {
        Gson iso = JsonHelper.getGsonInstanceDateInIsoFormat();
        assertEquals("\"2020-01-27T00:00:00.000Z\"", iso.toJson(new Date(1580083200000L)));
        assertEquals(new Date(1580083200000L), iso.fromJson("\"2020-01-27T00:00:00.000Z\"", Date.class));
        assertEquals("3", iso.toJson(AddressType.Female));
    }

    /** Address keeps three fields in lower camel case; the server names them AddressType, CivilStatus, GeocodeAccuracy. */
    @Test
    public void addressEnumFieldsUseServerNamesBothWays() {
        List<Address> addresses = GSON.fromJson("[{\"AdrId\":5003,\"AddressType\":3,\"CivilStatus\":3,\"GeocodeAccuracy\":0,"
                + "\"LastName\":\"Brunner\"},{\"AddressType\":42}]", new TypeToken<List<Address>>() { }.getType());
        Address brunner = addresses.get(0);
        assertEquals(AddressType.Female, brunner.getAddressType());
        assertEquals(CivilStatus.MARRIED, brunner.getCivilStatus());
        assertEquals(AddressType.Null, addresses.get(1).getAddressType());

        String json = GSON.toJson(brunner);
        assertTrue(json, json.contains("\"AddressType\":3") && json.contains("\"CivilStatus\":3") && json.contains("\"GeocodeAccuracy\":0"));
        assertFalse(json, json.contains("addressType") || json.contains("civilStatus") || json.contains("geocodeAccuracy"));
    }

    /** Enums travel as their codes, not ordinals or names; an unknown code falls back to the enum's default. */
    @Test
    public void enumsTravelAsCodes() {
        assertEquals("0", GSON.toJson(ImportanceType.Low));
        assertEquals(ImportanceType.High, GSON.fromJson("2", ImportanceType.class));
        assertEquals("1", GSON.toJson(ResourceType.Human));
        assertEquals(ResourceType.None, GSON.fromJson("17", ResourceType.class));
    }

    /** A message notification's flags are one bit mask: 6 = IsNew + HasChanges, 0 = none, null stays null; written back as the mask. */
    @Test
    public void notificationFlagsAreABitMask() {
        RootMessageNotification notification = GSON.fromJson("{\"Flags\":6,\"Subject\":\"x\"}", RootMessageNotification.class);
        assertEquals(EnumSet.of(RootMessageNotificationFlags.IsNew, RootMessageNotificationFlags.HasChanges), notification.Flags);
        assertTrue(GSON.toJson(notification).contains("\"Flags\":6"));
        assertTrue(GSON.fromJson("{\"Flags\":0}", RootMessageNotification.class).Flags.isEmpty());
        assertNull(GSON.fromJson("{\"Flags\":null}", RootMessageNotification.class).Flags);
    }

    /** An error body is read with its inner errors as the subtypes their codes name; the localized message is shown. */
    @Test
    public void errorBodyInnerErrorsReadAsTheirSubtypes() {
        String body = "{\"error\":{\"code\":\"PasswordChangeFailed\",\"message\":\"failed\",\"localizedMessage\":\"Passwort zu kurz\","
                + "\"innerError\":{\"code\":\"PasswordDoesNotMeetPolicy\",\"minLength\":8,\"characterTypes\":[\"Digit\"],"
                + "\"innerError\":{\"code\":\"PasswordError\"}}}}";
        ApiResponse<Void> response = new ApiResponse<>(retrofit2.Response.<Void>error(400,
                ResponseBody.create(MediaType.parse("application/json"), body)));

        assertFalse(response.successful);
        assertEquals("Passwort zu kurz", response.errorMessage);
        ErrorResponse error = response.errorBody;
        PasswordDoesNotMeetPolicyError policy = (PasswordDoesNotMeetPolicyError) error.error.innerError;
        assertEquals(8, policy.minLength);
        assertEquals("Digit", policy.characterTypes[0]);
        assertEquals(InnerError.class, policy.innerError.getClass());
        assertEquals("PasswordError", policy.innerError.code);
    }

    /** The form-definition digest goes to the server as .NET hex: two upper-case digits a byte, leading zeros kept. */
    @Test
    public void digestWrittenInDotNetHex() throws Exception {
        byte[] md5 = MessageDigest.getInstance("MD5").digest(ArrayUtils.createByteArray(""));
        assertEquals("D41D8CD98F00B204E9800998ECF8427E", ArrayUtils.createDotNetString(md5));
    }
}
