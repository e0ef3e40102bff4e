// Stand-in for the codec of the strings hidden on purpose: no decoder is written, the text is
// returned as given.
package com.tencent.tp;

public class StringCodec {
    public static String decode(String text) {
        return text;
    }
}
