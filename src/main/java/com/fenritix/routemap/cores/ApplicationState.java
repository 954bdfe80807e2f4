/*
 * A single static slot: SetObject stores any object, and GetObject returns the last one stored, or
 * null before any call.
 */
package com.fenritix.routemap.cores;

public class ApplicationState {
    private static Object mObjectTemp;


    public static void SetObject(Object obj) {
        mObjectTemp = obj;
    }

    public static Object GetObject() {
        return mObjectTemp;
    }
}
