/*
 * Lets Gson hold a QuestionFeasibilitiesProperty as one JSON integer, constructing a new instance
 * from it when reading and writing getValue when writing.
 */
package ch.root.perigonmobile.data.serialisation;

import ch.root.perigonmobile.data.enumeration.QuestionFeasibilitiesProperty;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * This class is used from Gson to serialize and deserialize {@link QuestionFeasibilitiesProperty} objects
 */
public class TypeAdapterQuestionFeasibilities implements JsonSerializer<QuestionFeasibilitiesProperty>, JsonDeserializer<QuestionFeasibilitiesProperty> {
    /**
     * No lookup happens here: the constructor receives the raw integer, so the JSON number 6
     * yields new QuestionFeasibilitiesProperty(6), a separate object on every call.
     */
    @Override
    public QuestionFeasibilitiesProperty deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        return new QuestionFeasibilitiesProperty(json.getAsInt());
    }

    @Override
    public JsonElement serialize(QuestionFeasibilitiesProperty src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(src.getValue());
    }
}
