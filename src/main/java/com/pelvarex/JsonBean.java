/*
 * Bean that Gson fills from JSON replies, holding a label, a status and a PublishData info block,
 * with a reflective toString for showing field values.
 */
package com.pelvarex;

import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Field;

public class JsonBean {
    // The error replies photos builds itself carry their text under "msg".
    @SerializedName(value = "label", alternate = "msg")
    public String label;
    String status;
    PublishData info;

    /**
     * When a reply has no status or info, Gson keeps these constructor values, so status reads
     * "nothing" and info is never null.
     */
    public JsonBean() {
        status = "nothing";
        info = new PublishData();
    }

    // 辅助方法用来显示反射操作结果

    @Override
    public String toString() {
        // Only fields declared by the runtime class are listed, so a subclass shows its own
        // fields, not these; field order is not guaranteed.
        final Field[] fields = getClass().getDeclaredFields();
        String s = getClass().getName() + " : ";
        for (final Field field : fields) {
            Object value = null;
            try {
                // A field this call may not read is printed as value=null after its stack trace.
                value = field.get(this);
            } catch (final IllegalArgumentException e) {
                e.printStackTrace();
            } catch (final IllegalAccessException e) {
                e.printStackTrace();
            }
            // Each field adds "name=value ", for example "status=nothing ".
            s += field.getName() + "=" + value + " ";
        }
        return new String(s);
    }
}
