// Stand-in for Gson's @SerializedName (com.google.gson.annotations.SerializedName): the JSON name of
// a field, read by c.d.d.j.
package c.d.d.b0;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface c_2 {
    String value();
}
