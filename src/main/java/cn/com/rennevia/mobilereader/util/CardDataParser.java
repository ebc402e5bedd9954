/*
 * Turns a binary frame into a UserInfo and extracts the block that follows its text fields. Bytes
 * 15–16 and 17–18 of the frame hold big-endian lengths of the text block and the trailing block,
 * and the text block starts at offset 19. parseUserInfo copies the text block and parseFields cuts
 * it into fixed-width fields. Each field is little-endian UTF-16, so swapByteOrder flips every
 * byte pair before decodeText reads it as UTF-16BE. Both public parsers catch failures and return
 * null; hexToBytes builds byte input from hex text.
 */
package cn.com.rennevia.mobilereader.util;

import cn.com.rennevia.mobilereader.UserInfo;

import java.io.UnsupportedEncodingException;

public final class CardDataParser {

    /**
     * An empty charset name falls back to UTF-16BE; an unsupported name prints the stack trace and
     * returns an empty string.
     */
    private static String decodeText(byte[] raw, String decodeName) {
        String decodedText = "";
        String codeName = decodeName;
        if ("".equals(decodeName)) {
            codeName = "UTF-16BE";
        }
        try {
            decodedText = new String(raw, codeName);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return decodedText;
    }

    /**
     * Runs an embedded hex frame through the same path as live data and prints the resulting
     * UserInfo.
     */
    private static void printSampleInfo() {
        UserInfo userinfo = parseUserInfo(hexToBytes("AA0512A010AAAAAA96690508000090010004004E677E67895B20002000200020002000200020002000200020002000200031003000310031003900390030003000340032003800B36C57530177577F715CBF531C4EFA94614EB75E975E516727594E6765684D52C47E200020002000200020002000200020002000200020002000200020002000200020002000340031003100350032003100310039003900300030003400320038003300390031003500577F715CBF536C51895B405C2000200020002000200020002000200020003200300031003600300036003000380032003000330036003000360030003800200020002000200020002000200020002000200020002000200020002000200020002000574C66007E00320000FF851A5151513E710DD564F377A09724CAFCEFB21FB48DB5904A618495F8057BA1B60B33D847497DCB7A0E06AF609D9CA6E2AFB42256E64DC44C6D47CF607AB9B1CF4F66C4A54EA4AD08AD7ED4FEB351AED95251515A3E8B7BA2B7C129D9FA51D3DB29ACD3B51D504655EDA64C82BD7C352816701160993FD3362871E81B5A27AC41FB41000F15379E8422C961DD611B94C0710A77EE74DCD952D9495F0176CC6A35267BABB43101A069394C504B63438703437BD6D33DD30DAE51E0E287D895A6D5B3F8A46CE18AC7BD4748D15E37B44BFE003D57A89158560475E319F94B1C3151F7A4F975F5BC40D2E5E81F4A9BAB06AB1F2A47F6367C23247543C6C8AA7F21A04119129A5991D63A1FDB0BC2B5A724AF273165870A9743345D3ACFC6DEC0477E56B9C88EE4D88B09289DF8501C1B61B899AD4172C6042ACB37A12B5900FB9C2FABF311C2FA59001B39B8ED4182516A25CE486E509D6F371F8C1094147C6DBB062F803987FB791A1E2FDF608FC6553241C3D348141DDFB9BE088FD7371B3D0AA15F67DD6B44FF30AD2FA2BF7DB7897FE4277D2B185CD387D47980CFEBD6E7265F816B0448975E3D00C1C85E676DF6135D4031D62072F437BA32EF4D49E6BDE21C38B4768FA75E69F2C824AF3993C8E36041E232D1B00CF5606F4E1EE0758A116CCE18AF0502AD6D5B6F85B87CC0CF7D47D08D8A8F5C9F4DF2A5BB7760AC5B9413F25777E9107F0A48855A75B866E4569A8950EAF86B5B8558B8323B37664E41F519381E314F21A7A2DBC6BD993567355724F65044D6C9DC44D45390D8CF02A5EE5471B3A3F955A02FA9707122D37B0B4D0CEFC404FC940F3E67963400E5325BBF86CDD0E689A9E01FBC6D9F9E62B3B48A53F582E9E0412C93EC8585519C31EC5FE06F2A850A41E96CE0B58D7CA51FA58A2F9472A2E8C2F41C4D45DD371D577B547558B70F199FF7826993C8DAFB0DA192AA3114E89D41D05000B512ED7BCACB2F71C1B58360603122782A4660AE512FA812BD97DB16F35E4B061094528DEAFE681719518B9D48144914D2EAD9F78FADEB93D44E72472DE37CA37DC28B20AC86F8FE97FB5C51AB1C9E2A725A7B554512580A851E66BAF131F775381DC5177CA716A65C2E600CC3C8B90C966A6796CCFEA83EA158C2D55390C554B97853B8B92283FC519F96C210894F73F803DDF95D1CCE561CB23D7BF76AF365995A3EB6B6D0F991478F2D02E134E12BB466249EFA9DB2809C04EA0256033C964751851AFA5BDFE56967EFF1C6200395C9224103326B569B5DDA7D8CA8FDC83F51B6B1060280828179B70C8D8CCF0346FE56DC5A3E024A1EA880AE51FDDCAE51C9A3A69B8B4E34C7D52DFAC0764B0DFA81322F261BFDFA89F3394489301507AA26D16E5262207A4063538C144BC6F14DE0A3100D4CBD45D080485F7F1418"));
        System.out.println(userinfo.toString());
    }

    /**
     * Converts hex text two digits at a time, e.g. "0A1F" to {0x0A, 0x1F}; null or empty input
     * returns null. The text must have an even number of hex digits, or the substring or parse
     * step throws.
     */
    public static byte[] hexToBytes(String hex) {
        byte[] bts = null;
        if (hex != null && !"".equals(hex)) {
            byte[] bytes = hex.getBytes();
            int n = bytes.length;
            bts = new byte[n / 2];
            for (int i = 0; i < n; i += 2) {
                // parseInt gives 0–255 and the cast keeps the low eight bits, so "FF" is stored as
                // -1.
                bts[i / 2] = (byte) Integer.parseInt(new String(bytes, i, 2), 16);
            }
        }
        return bts;
    }

    // The block after the text fields; its length is read from header bytes 17 and 18
    public static byte[] extractPayload(byte[] binary) {
        byte[] raw = null;
        try {
            // cnt skips the text block: with 0x01,0x00 here (256) and a length of 1024 in bytes
            // 17–18, the copy runs from binary[275] to binary[1298].
            int cnt = ((binary[15] & 0xff) << 8) + (binary[16] & 0xff);
            raw = new byte[(((binary[17] & 0xff) << 8) + (binary[18] & 0xff))];
            for (int i = 0; i < raw.length; i++) {
                raw[i] = binary[(i + 19) + cnt];
            }
        } catch (Exception e) {
            // A null array, a short frame or an out-of-range length ends here as a null result.
            raw = null;
        }
        return raw;
    }

    /**
     * Any exception, from a null or short frame or from the copy, is caught and null is returned.
     */
    public static UserInfo parseUserInfo(byte[] binary) {
        UserInfo info = null;
        try {
            int cnt = ((binary[15] & 0xff) << 8) + (binary[16] & 0xff);
            byte[] raw = new byte[cnt];
            for (int i = 0; i < cnt; i++) {
                raw[i] = binary[i + 19];
            }
            // parseFields reads offsets 0–219, so a block shorter than 220 bytes makes it return
            // null.
            info = parseFields(raw);
        } catch (Exception e) {
        }
        return info;
    }

    /**
     * Compares strings, so only "02" to "08" get their own label; any other code, "01" or "2"
     * included, keeps the default.
     */
    private static String ethnicNameFromCode(String code) {
        String ethnicName = "汉族";
        if (code.equals("02")) {
            ethnicName = "蒙古族";
        } else if (code.equals("03")) {
            ethnicName = "回族";
        } else if (code.equals("04")) {
            ethnicName = "藏族";
        } else if (code.equals("05")) {
            ethnicName = "维吾尔族";
        } else if (code.equals("06")) {
            ethnicName = "苗族";
        } else if (code.equals("07")) {
            ethnicName = "彝族";
        } else if (code.equals("08")) {
            ethnicName = "壮族";
        }
        return ethnicName;
    }

    /**
     * Fields sit at fixed offsets: name 0–29, sex 30–31, nation 32–35, birth date 36–51, address
     * 52–121, id 122–157, issue 158–187, exper 188–203, exper2 204–219. Two bytes make one
     * character, and nothing is trimmed, so padding inside a field stays in the string.
     */
    private static UserInfo parseFields(byte[] raw) {
        UserInfo info;
        try {
            int i;
            info = new UserInfo();
            byte[] name = new byte[30];
            for (i = 0; i < 30; i++) {
                name[i] = raw[i];
            }
            info.name = decodeText(swapByteOrder(name), "UTF-16BE");
            byte[] sex = new byte[2];
            for (i = 0; i < 2; i++) {
                sex[i] = raw[i + 30];
            }
            // The two bytes 0x31,0x00 swap to 0x00,0x31 and decode to "1", which maps to 男; every
            // other value, blank or unreadable included, maps to 女.
            info.sex = decodeText(swapByteOrder(sex), "UTF-16BE");
            if (info.sex.equals("1")) {
                info.sex = "男";
            } else {
                info.sex = "女";
            }
            byte[] nation = new byte[4];
            for (i = 0; i < 4; i++) {
                nation[i] = raw[i + 32];
            }
            // Four bytes give two digits such as "01", which ethnicNameFromIndex parses as a
            // number.
            info.nation = ethnicNameFromIndex(decodeText(swapByteOrder(nation), "UTF-16BE"));
            byte[] brith = new byte[16];
            for (i = 0; i < 16; i++) {
                brith[i] = raw[i + 36];
            }
            // Sixteen bytes give eight characters, which formatDate splits 4 + 2 + 2.
            info.brithday = CardFormatUtil.formatDate(decodeText(swapByteOrder(brith), "UTF-16BE"));
            byte[] addr = new byte[70];
            for (i = 0; i < 70; i++) {
                addr[i] = raw[i + 52];
            }
            info.address = decodeText(swapByteOrder(addr), "UTF-16BE");
            byte[] id = new byte[36];
            for (i = 0; i < 36; i++) {
                id[i] = raw[i + 122];
            }
            info.id = decodeText(swapByteOrder(id), "UTF-16BE");
            byte[] issue = new byte[30];
            for (i = 0; i < 30; i++) {
                issue[i] = raw[i + 158];
            }
            info.issue = decodeText(swapByteOrder(issue), "UTF-16BE");
            byte[] exper = new byte[16];
            for (i = 0; i < 16; i++) {
                exper[i] = raw[i + 188];
            }
            info.exper = decodeText(swapByteOrder(exper), "UTF-16BE");
            byte[] exper2 = new byte[16];
            for (i = 0; i < 16; i++) {
                exper2[i] = raw[i + 204];
            }
            info.exper2 = decodeText(swapByteOrder(exper2), "UTF-16BE");
            return info;
        } catch (Exception e) {
            // An index past the end of a short block lands here, so callers get null, never a
            // half-filled UserInfo.
            info = null;
        }
        return info;
    }

    private static String ethnicNameFromIndex(String index) {
        String ethnicName;
        int i = 0;
        try {
            // "01" and "1" both parse to 1; a non-numeric code prints the trace and leaves i at 0,
            // which falls to the default case.
            i = Integer.parseInt(index);
        } catch (Exception e) {
            e.printStackTrace();
        }
        switch (i) {
            case 1:
                ethnicName = "汉族";
                break;
            case 2:
                ethnicName = "蒙古族";
                break;
            case 3:
                ethnicName = "回族";
                break;
            case 4:
                ethnicName = "藏族";
                break;
            case 5:
                ethnicName = "维吾尔族";
                break;
            case 6:
                ethnicName = "苗族";
                break;
            case 7:
                ethnicName = "彝族";
                break;
            case 8:
                ethnicName = "壮族";
                break;
            case 9:
                ethnicName = "布依族";
                break;
            case 10:
                ethnicName = "朝鲜族";
                break;
            case 11:
                ethnicName = "满族";
                break;
            case 12:
                ethnicName = "侗族";
                break;
            case 13:
                ethnicName = "瑶族";
                break;
            case 14:
                ethnicName = "白族";
                break;
            case 15:
                ethnicName = "土家族";
                break;
            case 16:
                ethnicName = "哈尼族";
                break;
            case 17:
                ethnicName = "哈萨克族";
                break;
            case 18:
                ethnicName = "傣族";
                break;
            case 19:
                ethnicName = "黎族";
                break;
            case 20:
                ethnicName = "傈僳族";
                break;
            case 21:
                ethnicName = "佤族";
                break;
            case 22:
                ethnicName = "畲族";
                break;
            case 23:
                ethnicName = "高山族";
                break;
            case 24:
                ethnicName = "拉祜族";
                break;
            case 25:
                ethnicName = "水族";
                break;
            case 26:
                ethnicName = "东乡族";
                break;
            case 27:
                ethnicName = "纳西族";
                break;
            case 28:
                ethnicName = "景颇族";
                break;
            case 29:
                ethnicName = "柯尔克孜族";
                break;
            case 30:
                ethnicName = "土族";
                break;
            case 31:
                ethnicName = "达斡尔族";
                break;
            case 32:
                ethnicName = "仫佬族";
                break;
            case 33:
                ethnicName = "羌族";
                break;
            case 34:
                ethnicName = "布朗族";
                break;
            case 35:
                ethnicName = "撒拉族";
                break;
            case 36:
                ethnicName = "毛南族";
                break;
            case 37:
                ethnicName = "仡佬族";
                break;
            case 38:
                ethnicName = "锡伯族";
                break;
            case 39:
                ethnicName = "阿昌族";
                break;
            case 40:
                ethnicName = "普米族";
                break;
            case 41:
                ethnicName = "塔吉克族";
                break;
            case 42:
                ethnicName = "怒族";
                break;
            case 43:
                ethnicName = "乌孜别克族";
                break;
            case 44:
                ethnicName = "俄罗斯族";
                break;
            case 45:
                ethnicName = "鄂温克族";
                break;
            case 46:
                ethnicName = "德昂族";
                break;
            case 47:
                ethnicName = "保安族";
                break;
            case 48:
                ethnicName = "裕固族";
                break;
            case 49:
                ethnicName = "京族";
                break;
            case 50:
                ethnicName = "塔塔尔族";
                break;
            case 51:
                ethnicName = "独龙族";
                break;
            case 52:
                ethnicName = "鄂伦春族";
                break;
            case 53:
                ethnicName = "赫哲族";
                break;
            case 54:
                ethnicName = "门巴族";
                break;
            case 55:
                ethnicName = "珞巴族";
                break;
            case 56:
                ethnicName = "基诺族";
                break;
            // Only 97 and 98 are listed above 56; 0, 57–96 and every other number return an empty
            // string.
            case 97:
                ethnicName = "其他";
                break;
            case 98:
                ethnicName = "外国血统中国籍人士";
                break;
            default:
                ethnicName = "";
                break;
        }
        return ethnicName;
    }

    // Swaps each pair of bytes in place
    private static byte[] swapByteOrder(byte[] b) {
        // temp carries each even-indexed byte into the following odd step, so {0x31, 0x00, 0x32,
        // 0x00} becomes {0x00, 0x31, 0x00, 0x32}.
        byte temp = 0;
        for (int i = 0; i < b.length; i++) {
            // The length must be even: on an odd length the last even index reads b[i + 1] past
            // the end and throws. Every slice in parseFields is even.
            if (i % 2 == 0) {
                temp = b[i];
                b[i] = b[i + 1];
            } else {
                b[i] = temp;
            }
        }
        // The same array is modified and returned, so the caller's slice holds the swapped bytes.
        return b;
    }
}
