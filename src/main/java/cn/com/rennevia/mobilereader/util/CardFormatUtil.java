/*
 * Formats values for display: formatDate splits a date string into year, month and day parts, and
 * bytesToHex renders bytes as uppercase hex.
 */
package cn.com.rennevia.mobilereader.util;

public final class CardFormatUtil {
    public static String formatDate(String text) {
        try {
            // 日 is appended first so substring(6) carries it: "12345678" becomes "1234年56月78日";
            // input under five characters throws below and comes back with only 日 added.
            text = text + "日";
            text = text.substring(0, 4) + "年" + text.substring(4, 6) + "月" + text.substring(6);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return text;
    }

    public static String bytesToHex(byte[] bytes) {
        String str = "";
        try {
            String[] hexTable = new String[]{"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "A", "B", "C", "D", "E", "F"};
            for (int i = 0; i < bytes.length; i++) {
                int iRet = bytes[i] & 255;
                // The masked byte is split into high and low nibbles, so (byte) 0xAF gives "AF"; a
                // null array is caught and yields "".
                str = (str + hexTable[(iRet >> 4) & 15]) + hexTable[iRet & 15];
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }
}
