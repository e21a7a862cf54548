/*
 * Keeps RosterPosition as one integer in JSON for Gson, mapping the number through fromInt when
 * reading and writing getValue when serializing.
 */
package ch.root.perigonmobile.data.serialisation;

import ch.root.perigonmobile.data.entity.RosterPosition;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * This class is used from Gson to serialize and deserialize {@link RosterPosition} objects
 */
public class TypeAdapterRosterPosition implements JsonSerializer<RosterPosition>, JsonDeserializer<RosterPosition> {
    /**
     * A numeric string like "4" is accepted too, since getAsInt parses it to 4 before fromInt is
     * called.
     */
    @Override
    public RosterPosition deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        return RosterPosition.fromInt(json.getAsInt());
    }

    /**
     * Written as a primitive, the form deserialize reads.
     */
    @Override
    public JsonElement serialize(RosterPosition src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(src.getValue());
    }
}
