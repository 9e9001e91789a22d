/*
 * Declares an empty public class with no fields or methods.
 */
package com.obvatra.supertron.healthmemoirs.helperclass;

public class HMGlobalVariable {
}
