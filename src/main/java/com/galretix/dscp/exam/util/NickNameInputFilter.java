/*
 * Limits a nickname field to a width of 14, counting characters below 128 as 1 and all others as
 * 2, by trimming what a typed or pasted source may add.
 */
package com.galretix.dscp.exam.util;

import android.text.InputFilter;
import android.text.Spanned;

public class NickNameInputFilter implements InputFilter {  
	
    final int maxLen = 14;
    
    @Override
    public CharSequence filter(CharSequence source, int start, int end,  
            Spanned dest, int dstart, int dend) {  
        // 累计字符宽度（非ASCII字符计2）  
        int keep = 0;  
        // 已输入字符串的下标  
        int dindex = 0;  
        // Measures the text that will remain, skipping the span from dstart to dend that the edit
        // replaces.
        for(; keep <= maxLen && dindex<dest.length(); dindex++) {  
            if(dindex >= dstart && dindex < dend) {
                continue;
            } else if(dest.charAt(dindex) < 128) {  
                keep++;  
            } else {  
                keep += 2;  
            }  
        }  
          
        if(keep > maxLen) {  
            return dest.subSequence(0, dindex-1);  
        }  
          
        // 新输入字符串的下标  
        int sindex = 0;  
        // Stops one step after the width first exceeds 14, so sindex-1 drops the character that
        // overflowed; with 12 ASCII characters kept and "你好" typed, keep goes to 14 then 16 and
        // the filter returns "你".
        for(; keep <= maxLen && sindex<source.length(); sindex++) {  
            if(source.charAt(sindex) < 128) {  
                keep++;  
            } else {  
                keep += 2;  
            }  
        }  
          
        if(keep > maxLen) {  
            return source.subSequence(0, sindex-1);  
        } else { 
            return source.subSequence(0, sindex);  
        }  
    }  
}
