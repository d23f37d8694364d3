/*
 * Implements JsonSpi on Gson, with one static Gson shared by all instances of this class for every
 * parse and serialize call. select parses the text into a Gson element tree, and getJsonString
 * follows one path segment per recursion level, returning the JSON text of the element reached.
 */
package me.ralnonor.gluon.support;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import me.ralnonor.gluon.lang.TypeReference;
import me.ralnonor.gluon.spi.internal.JsonSpi;
import me.ralnonor.gluon.util.Types;

public class GsonJsonImpl implements JsonSpi {
    private static Gson gson = new Gson();

    @Override
    public Object parse(String json) {
        // Parsing to Object.class yields Gson's natural mapping: maps for objects, lists for
        // arrays, and Double for every number.
        return gson.fromJson(json, Object.class);
    }

    @Override
    public <T> T parse(String json, Type type) {
        return gson.fromJson(json, type);
    }

    @Override
    public <T> T parse(String json, TypeReference<T> type) {
        return gson.fromJson(json, type.getActualType());
    }

    @Override
    public <T> T parseObject(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }

    @Override
    public <E> List<E> parseList(String json, Class<E> type) {
        // A bare List class would lose the element type; building ArrayList<E> lets Gson convert
        // each element to E.
        ParameterizedType ptype = Types.parameterizedType(ArrayList.class, type);
        return gson.fromJson(json, ptype);
    }

    @Override
    public String toJsonString(Object object) {
        return gson.toJson(object);
    }

    @Override
    public String select(String json, String jsonPath) {
        if (json == null) {
            return null;
        }
        if (jsonPath == null || jsonPath.isEmpty()) {
            return json;
        }
        String[] paths = JsonPaths.toPaths(jsonPath);
        if (paths.length == 0) {
            return json;
        }
        JsonParser parser = new JsonParser();
        JsonElement jsElem = parser.parse(json);
        return getJsonString(jsElem, paths, 0);
    }

    private String getJsonString(JsonElement jsElem, String[] paths, int index) {
        // Reached when a path step lands on an explicit JSON null, which JsonObject.get returns as
        // JsonNull rather than null.
        if (jsElem == JsonNull.INSTANCE) {
            return null;
        }
        String key = paths[index];
        Object val = null;
        // A primitive matches neither branch, so val stays null and the selection ends with null.
        if (jsElem instanceof JsonObject) {
            val = ((JsonObject) jsElem).get(key);
        }
        if (jsElem instanceof JsonArray) {
            // A non-numeric key or an index out of range yields null, like a missing key.
            try {
                val = ((JsonArray) jsElem).get(Integer.parseInt(key));
            } catch (NumberFormatException | IndexOutOfBoundsException e) {
                return null;
            }
        }
        if (val == null) {
            return null;
        }
        if (paths.length > index + 1) {
            if (val instanceof JsonElement) {
                return getJsonString((JsonElement) val, paths, index + 1);
            }
            // String, Number, Boolean can not have child
            return null;
        }
        // JsonElement.toString yields JSON text, so a string leaf comes back quoted and an
        // explicit null leaf as the word null.
        return val.toString();
    }
}
