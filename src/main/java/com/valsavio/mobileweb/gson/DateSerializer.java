package com.valsavio.mobileweb.gson;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.Date;

/**
 * Serializes a Date as its milliseconds since the epoch, a plain JSON number.
 */
public class DateSerializer implements JsonSerializer<Date> {

    @Override
    public JsonElement serialize(Date date, Type type, JsonSerializationContext context) {
        // E.g. new Date(1500) is written as 1500; the time zone plays no part.
        return new JsonPrimitive(date.getTime());
    }
}
