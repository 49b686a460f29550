/*
 * Empty class with no members; d takes it as an unused constructor argument.
 */
package com.huawei.hms.mlsdk.dsc.p;

class c {
}
