/*
 * Holds two static string-list fields that stay null until assigned.
 */
package com.obvatra.supertron.healthmemoirs.helperclass;

import java.util.List;

public class HMVariableUtils {
    public static List<String> M_EVENT_ID_LIST;
    public static List<String> M_MEMBERS_ID_LIST;
}
