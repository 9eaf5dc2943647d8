/*
 * Static text helpers for case conversion, splitting, format checks, substring extraction between
 * marker strings and applying a font-size span for Android text. The extract family reports "not
 * found" as an empty string, and extractBetween and extractBetweenNth both delegate to
 * extractBetweenFrom after choosing a start index.
 */
package com.obnotor.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;

import java.util.ArrayList;
import java.util.Locale;
import java.util.regex.Pattern;

public class StringUtils {
    public static String toUpper(String n) {
        // Casing follows the default locale, so results can differ between devices with different
        // language settings.
        return n.toUpperCase(Locale.getDefault());
    }
    public static String toLower(String n) {
        return n.toLowerCase(Locale.getDefault());
    }
    
    public static ArrayList<String> split(String text, String rule) {
		String s = rule;
		// These five single characters get a backslash so String.split treats them literally; any
		// other rule string is used as a regular expression as it stands.
		if (s.equals("|") || s.equals("*") || s.equals(":") ||
			s.equals(".") || s.equals("^")) {
			s = "\\" +s;
		}
		String[] re = text.split(s);
		ArrayList<String> results = new ArrayList<String>();
		for (int i = 0; i < re.length; i++) {
			// Empty pieces are dropped, so splitting "a||b" on "|" gives ["a", "b"].
			if (!re[i].equals(""))
				results.add(re[i]);
		}
		return results;
	}
	
    public static boolean isNumeric(String name){
		// A leading "0" rejects the input, so "0" and "012" are both false; an empty string throws
		// StringIndexOutOfBoundsException here.
		if(name.substring(0, 1).equals("0")){
			return false;
		}
		Pattern pattern = Pattern.compile("[0-9]+"); 
		return pattern.matcher(name).matches(); 
	}
    
    /**
     * 判断字符串不包含 ', ", &, = 或者空白符
     */
    public static boolean isSafeToken(String name){
		// The + quantifier needs at least one character, so an empty string returns false.
		Pattern pattern = Pattern.compile("[^&='\"\\s]+"); 
		return pattern.matcher(name).matches(); 
	}

    /**
     * 查找左右指定字符串间的字符串。只找第一个左边的字符串，接着找该字符串后的右边字符串。
     */
    public static String extractBetween(String text, String left, String right) {
        return StringUtils.extractBetweenFrom(text, 0, left, right);
    }

    /**
     * 从第fromIndex处开始，找到之后的第一个left和第一个right之间的字符串
     */
    public static String extractBetweenFrom(String text, int fromIndex,
            String left, String right) {
        // For text "a[b]c" with "[" and "]", lPos becomes 2 after skipping the left marker, rPos
        // is 3 and the result is "b".
        int lPos = text.indexOf(left, fromIndex);
        if (lPos < 0) {
            return "";
        }
        lPos += left.length();
        // search right
        int rPos = text.indexOf(right, lPos);
        if (rPos < 0) {
            return "";
        }
        return text.substring(lPos, rPos);
    }

    /**
     * 查找匹配组中的第N个left和第一个right间的字符串。
     * 
     * @param matchNo 第几个匹配项。例如，"2/4/6/8" 中查找left="/", right="/", matchNo=1时，将找到"4"
     */
    public static String extractBetweenNth(String text, String leftTag,
            String rightTag, int matchNo) {
        int startPos = -1;
        // The loop finds the matchNo-th left tag; a matchNo of 0 or less skips it, and indexOf
        // with -1 starts at 0, giving the same result as matchNo 1. In "2/4/6/8" with matchNo 2
        // the start lands on index 3 and the result is "6".
        while (matchNo > 0) {
            startPos = text.indexOf(leftTag, startPos + 1);
            if (startPos < 0) {
                return "";
            }
            matchNo--;
        }
        return StringUtils.extractBetweenFrom(text, startPos, leftTag, rightTag);
    }

    /**
     * 从字符串末尾的第一个right开始向前查找，第一个left，最后提取两个的中间文本
     */
    public static String extractLastBetween(String text, String left, String right) {
        int rPos = text.lastIndexOf(right);
        if (rPos < 0) {
            return "";
        }
        // left
        int lPos = text.lastIndexOf(left, rPos - 1);
        if (lPos < 0) {
            return "";
        }
        return text.substring(lPos + left.length(), rPos);
    }
    
    /**
     * 对sourceText的start－end之间的字符串设置字号。
     */
    public static SpannableString applySizeSpan(String sourceText, int start, int end,
            int fontSizePx) {
        SpannableString sp = new SpannableString(sourceText);
        AbsoluteSizeSpan ss = new AbsoluteSizeSpan(fontSizePx);
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted later at either boundary outside the span;
        // start and end are character indices into sourceText, and the size is in pixels.
        sp.setSpan(ss, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sp;
    }
}
