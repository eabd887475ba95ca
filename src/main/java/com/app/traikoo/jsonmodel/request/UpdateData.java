/*
 * Builds the JSON body for a settings update: an id plus an ordered list of key/value pairs, which
 * Gson writes as {"id":...,"property":[{"key":...,"value":...}]}.
 */
package com.app.traikoo.jsonmodel.request;

import java.util.ArrayList;

public class UpdateData {
    String id;
    ArrayList<KeyVal> property = new ArrayList<>();

    public UpdateData(String uid) {
        id = uid;
    }

    public void addProperty(String k, String v) {
        property.add(new KeyVal(k, v));
    }

    public void addProperty(String k, int v) {
        property.add(new KeyVal(k, v));
    }

    public void addProperty(String k, boolean v) {
        // Booleans are sent as integers, true as 1 and false as 0.
        property.add(new KeyVal(k, v ? 1 : 0));
    }

    class KeyVal {
        String key;
        Object value;

        KeyVal(String aKey, Object aValue) {
            key = aKey;
            value = aValue;
        }
    }
}
