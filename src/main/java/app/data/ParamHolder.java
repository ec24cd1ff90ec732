package app.data;

import java.util.List;

public class ParamHolder {

    /**
     * Stays null until it is filled in, so readers must handle null.
     */
    @c.d.d.b0.a_2
    @c.d.d.b0.c_2("MyPrm")
    public List<String> params = null;

}
