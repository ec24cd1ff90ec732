/*
 * Gson model mapping the JSON array under key MyPrm to a string list.
 */
package app.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ParamHolder {

    @Expose
    @SerializedName("MyPrm")
    public List<String> params = null;

}
