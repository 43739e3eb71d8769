package com.ucweb.union.ads.statistic;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One statistic record of an SDK: its type, slot and SDK version, plus extra params;
 * toString() renders it as backtick-separated key=value pairs.
 */
public class Statistic {

    private final String type;

    private final String slotId;

    private final String sdkVersionName;

    private final String sdkVersionCode;

    /**
     * Insertion order is kept, so extras print in the order they were put. Subclasses fill this
     * map.
     */
    protected final Map<String, String> extras = new LinkedHashMap<String, String>();

    public Statistic(String type, String slotId, String sdkVersionName, String sdkVersionCode) {
        this.type = type;
        this.slotId = slotId;
        this.sdkVersionName = sdkVersionName;
        this.sdkVersionCode = sdkVersionCode;
    }

    @Override
    public String toString() {
        // For type click, slot 12, name 1.0, code 10 and extra k=v this gives
        // type=click`slot=12`sdkversionname=1.0`sdkversioncode=10`k=v.
        final StringBuilder sb = new StringBuilder();
        sb.append("type").append("=").append(type);
        sb.append("`").append("slot").append("=").append(slotId);
        sb.append("`").append("sdkversionname").append("=").append(sdkVersionName);
        sb.append("`").append("sdkversioncode").append("=").append(sdkVersionCode);
        for (Map.Entry<String, String> entry : extras.entrySet()) {
            // Values are written as they are, and null prints as "null".
            sb.append("`").append(entry.getKey()).append("=").append(entry.getValue());
        }
        return sb.toString();
    }
}
