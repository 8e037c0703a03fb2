/*
 * Turns a byte count into short text with a 1024-based unit and at most one decimal.
 */
package com.dradavik.foxbrowser;

import java.text.DecimalFormat;

public class FileSizeFormatter {
    
    /**
     * 自动格式化文件大小（支持B, KB, MB, GB, TB）
     * @param size 文件字节数
     * @return 格式化后的字符串（最多保留1位小数）
     */
    public static String convertFileSize(long size) {
        // Also keeps zero and negative sizes away from log10 below.
        if (size <= 0) return "0 B";
        
        final String[] units = new String[]{"B", "KB", "MB", "GB", "TB"};
        // The unit index is the whole part of log base 1024. For 1536 that is 1.06, so 1, and
        // 1536/1024 prints "1.5 KB". For 1023 it is 0, which prints "1,023 B".
        int digGroups = (int) (Math.log10(size)/Math.log10(1024));
        
        DecimalFormat df = new DecimalFormat("#,##0.#");
        double formattedSize = size / Math.pow(1024, digGroups);
        
        return df.format(formattedSize) + " " + units[digGroups];
    }    
    
    public static final String formatFileSize(long total) {
        return convertFileSize(total);
    }
}
