/*
 * Holds one JSON field for Gson. urls starts null and stays null when the parsed JSON has no MyUrl
 * key.
 */
package app.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UrlList {

    /**
     * The server addresses, filled in by Gson from the native library's JSON.
     */
    @Expose
    @SerializedName("MyUrl")
    public List<String> urls = null;

}
