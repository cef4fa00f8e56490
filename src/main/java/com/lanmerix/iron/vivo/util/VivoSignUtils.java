/*
 * Computes vivo's pay signature, as lower-case hex MD5, from a map of parameters and the app key.
 * getVivoSign builds the text to hash, and md5 does both hashing steps.
 */
package com.lanmerix.iron.vivo.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

public class VivoSignUtils {

    /**
     * vivo's pay signature: the non-empty entries other than signature and signMethod, sorted by
     * key and joined as key=value with '&', then '&' and the MD5 of the app key; the MD5 of that.
     */
    public static String getVivoSign(Map<String,String> params, String key){
        StringBuilder sb = new StringBuilder();
        // The copy into a TreeMap sorts keys in case-sensitive String order and leaves the
        // caller's map untouched. For example, {b=2, a=1, c=""} gives "a=1&b=2&" before the key's
        // hash.
        for(Map.Entry<String,String> entry : new TreeMap<>(params).entrySet()){
            String value = entry.getValue();
            if(value == null || value.isEmpty() || entry.getKey().equals("signature")
                    || entry.getKey().equals("signMethod")){
                continue;
            }
            // Every kept pair ends with '&', so the last '&' separates the pairs from md5(key).
            // With no kept entries, the text is md5(key) alone.
            sb.append(entry.getKey()).append('=').append(value).append('&');
        }
        return md5(sb.append(md5(key)).toString());
    }

    private static String md5(String text){
        try{
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for(byte b : digest){
                // "%02x" treats each byte as unsigned, so -1 gives "ff", and the result is always
                // 32 hex digits.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e){
            throw new IllegalStateException(e);
        }
    }
}
