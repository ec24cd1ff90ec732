// Stand-in for Gson (com.google.gson.Gson): hands on to the real one, reading field names from the
// shrunk @SerializedName (c.d.d.b0.c_2).
package c.d.d;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import c.d.d.b0.c_2;

public final class j {
    private final Gson gson = new GsonBuilder().setFieldNamingStrategy(field -> {
        c_2 name = field.getAnnotation(c_2.class);
        return name != null ? name.value() : field.getName();
    }).create();

    /** fromJson(json, type). */
    public <T> T a(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }
}
