/*
 * Small static string helpers for splitting and rejoining '#'-separated lists, ASCII lowercasing
 * and a test for non-ASCII text. sIndexofss builds on strToSubArray, and isCN is the per-character
 * check that ChineseTextWatcher runs on typed text.
 */
package com.melriza.nmgjj.util;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtil
{

    /**
     * String.split drops trailing empty pieces: "a#b##" gives [a, b], while "#a" gives ["", a].
     */
    public static String[] strToSubArray(String str)
    {
        String[] s = str.split("#");
        return s;
    }

    public static ArrayList<String> toArray(String[] str)
    {
        ArrayList<String> str_list = new ArrayList<String>();
        for (int i = 0; i < str.length; i++)
        {
            str_list.add(str[i]);
        }
        return str_list;
    }

    /**
     * Returns the index of the last piece equal to s, or 0 when none matches, so a missing s looks
     * the same as a match at position 0. For "x#y#x" and "x" it returns 2.
     */
    public static int sIndexofss(String ss, String s)
    {
        int index = 0;
        String[] urls = strToSubArray(ss);

        for (int i = 0; i < urls.length; i++)
        {
            if (s.equals(urls[i]))
            {
                index = i;
            }
        }
        return index;
    }

    /**
     * Concatenates in order with no separator. An empty array returns null rather than an empty
     * string.
     */
    public static String toLongStr(String[] string)
    {
        String longstr = null;
        for (int i = 0; i < string.length; i++)
        {
            longstr = longstr == null ? string[i] : longstr + string[i];
        }
        return longstr;
    }

    public static boolean containsSpec(String str)
    {
        String regEx = "";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return !m.matches();
    }

    /**
     * Only ASCII A–Z change. Every other character, including accented capitals, passes through
     * unchanged.
     */
    public static String upToLowChar(String str)
    {
        StringBuffer strb = new StringBuffer();
        String ch;

        for (int i = 0; i < str.length(); i++)
        {
            char character = str.charAt(i);
            if (character >= 'A' && character <= 'Z')
            {
                ch = String.valueOf((char) (character + 'a' - 'A'));
                strb.append(ch);
            }
            else
            {
                strb.append(character);
            }
        }
        return strb.toString();
    }

    /**
     * True when the UTF-8 byte count differs from the char count, which happens for any character
     * outside ASCII: "中" is 3 bytes for 1 char, but "é" (2 bytes) also counts.
     */
    public static boolean isCN(String str) {
        boolean temp = false;
        try {
            byte[] bytes = str.getBytes("UTF-8");
            if (bytes.length != str.length()) {
                temp = true;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return temp;
    }
}
