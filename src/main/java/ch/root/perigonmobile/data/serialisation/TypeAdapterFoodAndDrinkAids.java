/*
 * Keeps a FoodAndDrinkAidsProperty in JSON as a single integer, built with its int constructor on
 * read and written from getValue.
 */
package ch.root.perigonmobile.data.serialisation;

import ch.root.perigonmobile.data.enumeration.FoodAndDrinkAidsProperty;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * The adapter has no fields, so one instance can be shared by every conversion.
 */
public class TypeAdapterFoodAndDrinkAids
    implements JsonSerializer<FoodAndDrinkAidsProperty>, JsonDeserializer<FoodAndDrinkAidsProperty> {

    @Override
    public FoodAndDrinkAidsProperty deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        // For example, JSON 2 gives new FoodAndDrinkAidsProperty(2); a new object is built on each
        // call.
        return new FoodAndDrinkAidsProperty(json.getAsInt());
    }

    @Override
    public JsonElement serialize(FoodAndDrinkAidsProperty src, Type typeOfSrc, JsonSerializationContext context) {
        // Only getValue is written, so that value is the whole JSON form.
        return new JsonPrimitive(src.getValue());
    }
}
