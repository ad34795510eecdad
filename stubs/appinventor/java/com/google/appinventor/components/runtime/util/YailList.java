package com.google.appinventor.components.runtime.util;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for App Inventor's runtime, which no registry here serves: the list type that blocks hand around. */
public class YailList extends ArrayList<Object> {
    /** A list of the items, in order. */
    public static YailList makeList(List<?> items) {
        YailList list = new YailList();
        list.addAll(items);
        return list;
    }
}
