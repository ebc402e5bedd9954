/*
 * Tests CardDataParser on the built-in dump and on built dumps: the text fields, sex and nation
 * codes, date formatting, the photo block, and null for dumps too short. dump() builds a minimal
 * dump, with 19 header bytes, 256 text bytes and 1024 photo bytes, so single fields can vary.
 */
package cn.com.rennevia.mobilereader.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.nfc.demo.ParsePersonData;

import cn.com.rennevia.mobilereader.UserInfo;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.Test;

/** The fields and the photo block of a card dump. */
public class CardDataParserTest {

    private static final byte[] DUMP = CardDataParser.hexToBytes(ParsePersonData.data);

    /** A dump with 256 text bytes (UTF-16LE, space padded) and a 4-byte photo block. */
    private static byte[] dump(String sex, String nation, String birth) {
        byte[] d = new byte[19 + 256 + 1024];
        d[15] = 1;
        d[17] = 4;
        // The widths add up to 128 characters, which is exactly 256 bytes in UTF-16LE.
        String text = String.format("%-15s%-1s%-2s%-8s%-35s%-18s%-15s%-8s%-8s%-18s",
                "张三", sex, nation, birth, "北京市", "110101199001011234", "公安局", "20200101", "20300101", "");
        byte[] t = text.getBytes(StandardCharsets.UTF_16LE);
        System.arraycopy(t, 0, d, 19, 256);
        return d;
    }

    @Test
    public void parsesFieldsAndPhotoOfDump() {
        UserInfo info = CardDataParser.parseUserInfo(DUMP);
        assertEquals("尤元永", info.name.trim());
        assertEquals("男", info.sex);
        assertEquals("汉族", info.nation);
        // The stored 19870923 comes back formatted as 1987年09月23日.
        assertEquals("1987年09月23日", info.brithday);
        assertTrue(info.address.startsWith("山东省临沂市罗庄区"));
        assertEquals("371311198709234418", info.id);
        assertEquals("临沂市公安局罗庄分局", info.issue.trim());
        assertEquals("20140328", info.exper);
        assertEquals("20340328", info.exper2);
        byte[] photo = CardDataParser.extractPayload(DUMP);
        assertEquals(1024, photo.length);
        assertArrayEquals(Arrays.copyOfRange(DUMP, 19 + 256, 19 + 256 + 1024), photo);
        assertTrue(CardFormatUtil.bytesToHex(photo).startsWith("574C66"));
    }

    @Test
    public void nationCodesAndSex() {
        // Code 05 maps to its name and 97 to 其他; code 60, which has no entry, gives an empty
        // string.
        assertEquals("维吾尔族", CardDataParser.parseUserInfo(dump("1", "05", "19900101")).nation);
        assertEquals("其他", CardDataParser.parseUserInfo(dump("1", "97", "19900101")).nation);
        assertEquals("", CardDataParser.parseUserInfo(dump("1", "60", "19900101")).nation);
        UserInfo woman = CardDataParser.parseUserInfo(dump("2", "56", "19900101"));
        assertEquals("女", woman.sex);
        assertEquals("基诺族", woman.nation);
        assertEquals("1990年01月01日", woman.brithday);
        assertEquals("110101199001011234", woman.id);
    }

    @Test
    public void shortDumpGivesNull() {
        // 100 bytes do not reach the end of the text at byte 275. 400 bytes hold the text but not
        // the photo, which ends at byte 1299.
        assertNull(CardDataParser.parseUserInfo(Arrays.copyOf(DUMP, 100)));
        assertNull(CardDataParser.extractPayload(Arrays.copyOf(DUMP, 400)));
    }
}
