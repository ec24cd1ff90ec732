package app.data;

import java.util.List;

public class UrlList {

    /**
     * The server addresses, filled in by Gson from the native library's JSON.
     */
    @c.d.d.b0.a_2
    @c.d.d.b0.c_2("MyUrl")
    public List<String> urls = null;

}
