// Stand-in for the MD5 helper of Tencent's wlogin library: the MD5 of the text, as hex.
package oicq.wlogin_sdk.tools;

public class MD5 {
    public static String toMD5(String text) {
        return com.garvelia.kssdk.util.MD5.toMD5(text);
    }
}
