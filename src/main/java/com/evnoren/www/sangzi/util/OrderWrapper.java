/*
 * Wraps a name so that lists sort naturally. compareTo splits both names into runs of digits and
 * non-digits and compares them run by run.
 */
package com.evnoren.www.sangzi.util;

import java.math.BigInteger;
import java.text.Collator;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 文件名的排序:文字按中文排序,其中的数字按大小排序(第2回在第10回之前)
 */
public class OrderWrapper implements Comparable<OrderWrapper> {
    private static final Collator COLLATOR = Collator.getInstance(Locale.CHINA);
    private static final Pattern PART = Pattern.compile("\\d+|\\D+");
    private String name;

    public OrderWrapper(String name) {
        this.name = name;
    }

    @Override
    public int compareTo(OrderWrapper another) {
        Matcher a = PART.matcher(name);
        Matcher b = PART.matcher(another.name);
        while (a.find() && b.find()) {
            String x = a.group();
            String y = b.group();
            int c;
            if (Character.isDigit(x.charAt(0)) && Character.isDigit(y.charAt(0))) {
                // BigInteger copes with runs too long for a long. "2" vs "10" compares 2 < 10, so
                // part 2 sorts first, and "007" ties with "7".
                c = new BigInteger(x).compareTo(new BigInteger(y));
            } else {
                // A digit run against text, or text against text, is compared by the Chinese
                // collator.
                c = COLLATOR.compare(x, y);
            }
            if (c != 0) {
                return c;
            }
        }
        // When every compared run ties, the shorter name sorts first: "a7" comes before "a07", and
        // "ab" before "ab1".
        return name.length() - another.name.length();
    }

    @Override
    public String toString() {
        return name;
    }
}
