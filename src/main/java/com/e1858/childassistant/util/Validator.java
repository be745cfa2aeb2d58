/*
 * Regex checks for user input. Pattern.matches must match the whole string, and a null argument
 * throws.
 */
package com.e1858.childassistant.util;

import java.util.regex.Pattern;

/** 数据验证类，内部提供了常用的验证方法*/


public class Validator {

    /** 昵称：字母、数字、中文组成的2-10个字符*/
    public static boolean isValidName(String name){
        String regex="^[a-zA-Z0-9\\u4e00-\\u9fa5]{2,10}$";

        return Pattern.matches(regex, name);
    }

    public static boolean isValidPassword(String password){
        String regex="^[a-zA-Z0-9]{6,16}$";

        return Pattern.matches(regex, password);
    }

    public static boolean isValidPhone(String phone){
        // Eleven digits: a 1, then 3, 5, 7 or 8, then nine more.
        String regex="^[1][3578][0-9]{9}$";
        return Pattern.matches(regex, phone);
    }
    public static boolean isValidChineseName(String name){
        // Accepts up to four characters in the U+4E00 to U+9FA5 range, including none.
        String regex="^[\\u4e00-\\u9fa5]{0,4}$";
        return Pattern.matches(regex, name);
    }
}
