/*
 * Declares an empty public class with no fields or methods.
 */
package com.garvelia.ksapp.zhsango.qihoo;

public class QihooUserInfo {
}
