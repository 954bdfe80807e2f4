package com.fenritix.routemap.utilities;

import com.google.gson.Gson;

/**
 * One shared Gson for the whole process; field names map to JSON keys as they are written.
 */
public class JSONUtility {
    private static final Gson mGSON = new Gson();

    public static Gson getGSON() {
        return mGSON;
    }
}
