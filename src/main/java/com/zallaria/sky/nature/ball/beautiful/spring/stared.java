package com.zallaria.sky.nature.ball.beautiful.spring;

/** Filled by Gson from the "path" preference; field names are the JSON keys. */
public class stared {
    public String arte;
    public long beta;
    public long bombings;
    public String freezing11;
    public String freezing12;
    public String freezing21;
    public String freezing22;
    /**
     * freezing31, freezing32 and freezing41 hold namish rule text. Callers turn a null into an
     * empty string before parsing it.
     */
    public String freezing31;
    public String freezing32;
    public String freezing41;
    public String freezing42;
    public long glen;
    public String matlab;
    public long neelesh;
    public String quasim;
    public String seaside;
    public long stratford;

}
