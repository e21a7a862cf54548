/*
 * Reads and writes TrackScope as its integer code in JSON, so Gson never uses the enum's name for
 * this type.
 */
package ch.root.perigonmobile.data.serialisation;

import ch.root.perigonmobile.data.enumeration.TrackScope;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class TypeAdapterTrackScope implements JsonSerializer<TrackScope>, JsonDeserializer<TrackScope> {

    @Override
    public TrackScope deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // Both the JSON number 2 and the string "2" reach fromInt as 2, since getAsInt parses
        // string primitives.
        return TrackScope.fromInt(json.getAsInt());
    }

    @Override
    public JsonElement serialize(TrackScope src, Type typeOfSrc, JsonSerializationContext context) {
        // Writes getValue() unquoted.
        return new JsonPrimitive(src.getValue());
    }
}
