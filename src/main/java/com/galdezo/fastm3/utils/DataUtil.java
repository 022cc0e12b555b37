/*
 * Translates between two parallel string-array resources, mapping a name to its id or an id to its
 * name.
 */
package com.galdezo.fastm3.utils;

import android.content.Context;

import java.util.HashMap;

public class DataUtil {


    public static String name2Id(String name , int idString , int nameString , String order , Context context) {
        String result = "";
        String[] stringId = context.getResources().getStringArray(idString);
        String[] stringName = context.getResources().getStringArray(nameString);
        HashMap hashMap = new HashMap();
        for (int i = 0; i < stringId.length; i++) {
            // order must be "name" (key by name, return id) or "id" (key by id, return name); any
            // other value leaves the map empty, so the result is "". A key that appears twice
            // keeps its last entry, and a key with no match returns "".
            if (order.equals("name")) {
                hashMap.put(stringName[i], stringId[i]);
            } else if(order.equals("id")) {
                hashMap.put(stringId[i], stringName[i]);
            }
        }
        if (hashMap.containsKey(name)) {
            result = (String) hashMap.get(name);
        }
        return result;
    }


}
