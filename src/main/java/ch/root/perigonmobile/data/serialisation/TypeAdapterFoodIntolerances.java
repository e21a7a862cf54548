/*
 * Maps FoodIntolerancesProperty to a single JSON integer for Gson and back, so the value travels
 * as one number rather than as a JSON object.
 */
package ch.root.perigonmobile.data.serialisation;

import ch.root.perigonmobile.data.enumeration.FoodIntolerancesProperty;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class TypeAdapterFoodIntolerances implements JsonSerializer<FoodIntolerancesProperty>, JsonDeserializer<FoodIntolerancesProperty>
{
    @Override
    public FoodIntolerancesProperty deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
    {
        // getAsInt accepts a JSON number or a numeric string, so 5 and "5" both give 5; an object
        // or a non-numeric string throws instead.
        return new FoodIntolerancesProperty(json.getAsInt());
    }

    @Override
    public JsonElement serialize(FoodIntolerancesProperty src, Type typeOfSrc, JsonSerializationContext context)
    {
        // Writes the value from getValue() back out as a bare JSON primitive.
        return new JsonPrimitive(src.getValue());
    }
}
