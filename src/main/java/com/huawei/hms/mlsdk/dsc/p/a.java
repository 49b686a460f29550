/*
 * Empty class with no members; b takes it as an unused constructor argument.
 */
package com.huawei.hms.mlsdk.dsc.p;

class a {
}
