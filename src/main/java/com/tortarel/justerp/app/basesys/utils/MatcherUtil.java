package com.tortarel.justerp.app.basesys.utils;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class MatcherUtil {
    /**
     * 将“{数字}”转换成“%数字$s”
     *
     * @param str
     * @return
     */
    public static String convertPlaceholders(String str) {
        try {
            // Whitespace around each placeholder is consumed, and the zero-based index becomes
            // Formatter's one-based one: "Hello {0}, { 1 }" becomes "Hello%1$s,%2$s".
            Pattern pattern = Pattern.compile("\\s*\\{\\s*(\\d+)\\s*\\}\\s*");
            Matcher matcher = pattern.matcher(str);
            StringBuffer buffer = new StringBuffer();
            while (matcher.find()) {
                int groupValue = Integer.parseInt(matcher.group(1)) + 1;
                matcher.appendReplacement(buffer, Matcher.quoteReplacement(String.format(Locale.ROOT, "%%%d$s", groupValue)));
            }
            matcher.appendTail(buffer);
            str = buffer.toString();
        } catch (Exception e) {
        }
        return str;
    }
}
