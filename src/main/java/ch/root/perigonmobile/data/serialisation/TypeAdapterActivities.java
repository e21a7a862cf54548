/*
 * Converts ActivitiesProperty to and from JSON for Gson: reading wraps the element's integer in a
 * new ActivitiesProperty, writing emits its getValue result as a primitive.
 */
package ch.root.perigonmobile.data.serialisation;

import ch.root.perigonmobile.data.enumeration.ActivitiesProperty;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class TypeAdapterActivities implements JsonSerializer<ActivitiesProperty>, JsonDeserializer<ActivitiesProperty> {

    @Override
    public ActivitiesProperty deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context){
        // Each element yields a fresh object, so JSON 5 becomes new ActivitiesProperty(5); the
        // element must hold an integer.
        return new ActivitiesProperty(json.getAsInt());
    }

    @Override
    public JsonElement serialize(ActivitiesProperty src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(src.getValue());
    }
}
