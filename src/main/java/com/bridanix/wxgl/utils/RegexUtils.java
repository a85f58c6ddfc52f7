package com.bridanix.wxgl.utils;

public class RegexUtils {
    /**
     * True when the password holds an upper-case and a lower-case letter, a digit and a symbol;
     * the caller checks the length.
     */
    public static boolean VerifyPassword(String pass) {
        // matches() must cover the whole string, hence the .* on both sides. Anything outside
        // ASCII letters and digits counts as a symbol, including spaces. Null gives false.
        return pass != null && pass.matches(".*[A-Z].*") && pass.matches(".*[a-z].*")
                && pass.matches(".*[0-9].*") && pass.matches(".*[^A-Za-z0-9].*");
    }
}
