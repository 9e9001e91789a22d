package com.obvatra.supertron.healthmemoirs;

public class GuavaTestClass {

    // Splits on commas, trims each part, drops the empty ones and joins the rest with ",".
    public static String cleanUpCommas(String string) {
        StringBuilder sb = new StringBuilder();
        for (String part : string.split(",")) {
            if (!part.trim().isEmpty()) {
                if (sb.length() > 0) {
                    sb.append(",");
                }
                sb.append(part.trim());
            }
        }
        return sb.toString();
    }
}
