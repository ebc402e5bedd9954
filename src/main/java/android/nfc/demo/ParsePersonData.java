/*
 * Decodes a card-reader response frame into person text fields and a photo byte block.
 * hexStr2ByteArr turns hex text into bytes. parseUser reads a big-endian text length from bytes
 * 15–16, copies that many bytes from offset 19 and passes them to anayleData. anayleData slices
 * fixed-width UTF-16 fields, swaps each byte pair with hexBytesH2L and decodes them with
 * hexByes2String. parseImageByte uses the second length at bytes 17–18 to cut out the block that
 * follows the text. The parsers return null on failure instead of throwing.
 */
package android.nfc.demo;

import java.io.UnsupportedEncodingException;

/**
 * 身份证读卡器 数据解析
 */
public class ParsePersonData {
	/**
	 * Sample frame as hex text, two characters per byte; only main reads it.
	 */
	public static String data = "AA0512A001AAAAAA9669050800009001000400245C4351386C20002000200020002000200020002000200020002000200031003000310031003900380037003000390032003300715C1C4E0177344E826C025E577F845E3A53344E826CD89AB0653A53577F7F899E528B4E04592D4EF377E0575167370033003500F75320002000200020002000200020002000330037003100330031003100310039003800370030003900320033003400340031003800344E826C025E6C51895B405C577F845E0652405C200020002000200020003200300031003400300033003200380032003000330034003000330032003800200020002000200020002000200020002000200020002000200020002000200020002000574C66007E00320000FF85175151513E710DD564F325F89A7237BA9BEEE315D2ACC1075353A96AC19C3FBAF2764325D401B53D87EA4667A5DFDACE09F25AE6B6BC18BE4306815B4EF7034218A306277E72B7CCB1AEDC5251515A3E851403833D0AE945D46E0EC1A208855ACD082F58F69B7271BA931685790FB56EDC4894EF8C90A85471B7F10163E136F4765D296BFC651B8A27F30CF7F74599D705495EF94506E0638985FFAF6AEB63418F6383871E2E415DA5850100BE1EDB53FAEDFDEF9A404B7A89B1BD480EC57D7E8F7CBE20D2DE7E4BC03F8465082DE47C19E4542AA70A17B77DE677EF8D199F2A69F3C6AA85AA8D96AF175584DEF048304A6B71838B63F8D3F568597760F64D09D81F0BAC0EE6CE9EAF90E48415E264168D168B0E8E9E9F0496C6B1729EDCF039B3E07E3EE2595A59029179D5E8045139F41D36B8D921FC6770D8DD53D70ADE110479A89CD1323B129BD2E11047AE5103D596E056EFB1B6E7DD3C7ABE323AF5CC3929482EE890D7B283F150341FC64356DD602BF6A36AC1AC81654BB66AF1F351B1076B299DEA09EA095A96FB8B55667397519FAD03D2438A83DF8D33D4C6F9230053B69D47C2971EE86FBBF3D2631DDF2BE1D21D755B44F2E25761F1514C9745DC4449B03E4DE3EAD5616C31E2E11E183AC245C04A5EEE1DCBF2AA22B1F046556AD6FF7BB665ACA32C2606584B9D0C984B6FD9BA090DA0198B24D4BF32EDEC1D0BD43716116EDD5A5F210D4ABA57B17626FB279A13616B3A45E89E061D415091FAD7F22BB103B7066BF31AB44C390BC647E432031A35A21735689BEEEB4EFDB63F45C63D017389D382A0F4404905F7FE05C139E7FB9F07E41EFADA92FA31EC78956194A4B73D533F3DFA489F895393731328AA24838578BF45B956F226B20A787ACA77B0A981FECDFD2D67F7687505BF9AE1974B0F7A1321FA646509BD0D6CFF57CE3379F4DFFCF15F29B2C5EFE31D704482D827C81DC147326F2F54850E9017DF209914D9E1A3F5EAC703CB78DE57E5C6D435CCEFC9D8CF9ED5EC8FB714D85EC22ADF9A356CF6412C0DC3834191306F68B88446A376F31D3E75650E841DAC503AEC7B5B765FCD02687A54DEBDA0826C521EAB190E69EB3710DE592E731314B21E22F8A568E8AAB0594B3BAB18068825A03A18ECF20131C219FFD5301288088DD10E0CA644D283B01804F192D5285018249D6E1195DD5A8B1E5A3E0BD4EB9F02E9C37CFEA4D4E75860483C084E479BBEAFBFE2D7583C1D6D4671E0B0CD0375F227C9CDD2DCDDFC4816A2C455EB163CDA34A6415C9A808C88386AD44A6CD9AC35858E7D56D43D375C6913265A3E84BF47383D910496C1282E75D6E8C259D980B7A8E87E66CE61E08A426DA8036CC9B48E9931EA3BF587AE5120D452F486320E048139276DCF63AC187DA5C9B270A6965AACB05FD72C1F11";

	public static void main(String ar[]) {
		// The returned UserInfo is discarded; the decoded fields show up only through the println
		// calls in anayleData.
		parseUser(hexStr2ByteArr(data));
	}

	/**
	 * 转换 HEX String 到 ByteArr
	 */
	public static byte[] hexStr2ByteArr(String strIn) {
		byte[] arrB = null;
		byte[] arrOut = null;

		// Null or empty input returns null, not an empty array.
		if (strIn == null || "".equals(strIn)) {
			return arrOut;
		}

		arrB = strIn.getBytes();
		int iLen = arrB.length;

		// 两个字符表示一个字节，所以字节数组长度是字符串长度除以2
		arrOut = new byte[iLen / 2];
		for (int i = 0; i < iLen; i = i + 2) {
			String strTmp = new String(arrB, i, 2);
			// Each character pair is parsed as a value from 0 to 255 and narrowed to a signed
			// byte, so "A0" gives 160, stored as -96. A non-hex pair throws NumberFormatException
			// to the caller.
			arrOut[i / 2] = (byte) Integer.parseInt(strTmp, 16);
		}
		return arrOut;
	}

	/**
	 * 截取图片
	 */
	public static byte[] parseImageByte(byte[] src) {
		try {
			// Both lengths are big-endian unsigned 16-bit values. The mask stops sign extension,
			// so bytes 0x01 0x00 give 256, not a negative number.
			int len1 = ((src[15] & 0xff) << 8) + (src[16] & 0xff);
			int len2 = ((src[17] & 0xff) << 8) + (src[18] & 0xff);
			// An oversized length, or a short source, lands in the catch and gives null.
			byte[] imageByte = new byte[len2];
			for (int i = 0; i < imageByte.length; i++) {
				// The photo starts right after the 19-byte header and the text block. With len1 =
				// 256 and len2 = 1024 it copies src[275] through src[1298].
				imageByte[i] = src[i + 19 + len1];
			}
			return imageByte;
		} catch (Exception e) {
		}
		return null;
	}

	/**
	 * 用户文本信息
	 */
	public static UserInfo parseUser(byte[] src) {
		UserInfo item = null;
		try {
			// The same text length as in parseImageByte. The text block begins at offset 19, just
			// after the second length field.
			int len1 = ((src[15] & 0xff) << 8) + (src[16] & 0xff);
			byte[] content = new byte[len1];
			for (int i = 0; i < content.length; i++) {
				content[i] = src[i + 19];
			}
			// A short source makes the copy throw, so the catch returns the still-null item.
			item = anayleData(content);
			return item;
		} catch (Exception e) {
			return item;
		}
	}

	/**
	 * Field offsets are running sums of earlier widths in characters times two bytes. For example,
	 * the address starts at (15+1+2+8)*2 = 52 and spans 35 chars = 70 bytes. All fields together
	 * need at least 220 bytes of data.
	 */
	public static UserInfo anayleData(byte[] data) {
		UserInfo userInfo;
		try {
			// 读取证件信息
			userInfo = new UserInfo();
			// 读取姓名,15个字
			byte[] temp = new byte[30];
			for (int i = 0; i < temp.length; i++) {
				temp[i] = data[i];
			}
			// The swap turns little-endian UTF-16 into the big-endian order that the UTF-16BE
			// decode expects. Trimming in hexByes2String drops any space padding.
			temp = hexBytesH2L(temp);
			userInfo.name = hexByes2String(temp, "UTF-16BE");
			System.out.println(userInfo.name);
			// 读取性别
			temp = new byte[2];
			for (int i = 0; i < temp.length; i++) {
				temp[i] = data[i + 15 * 2];
			}
			temp = hexBytesH2L(temp);
			userInfo.sex = hexByes2String(temp, "UTF-16BE");
			// Only the exact string "1" maps to 男; every other value, including an empty one,
			// becomes 女.
			if (userInfo.sex.equals("1")) {
				userInfo.sex = "男";
			} else {
				userInfo.sex = "女";
			}

			System.out.println(userInfo.sex);
			// 读取民族
			temp = new byte[4];
			for (int i = 0; i < temp.length; i++) {
				temp[i] = data[i + 15 * 2 + 1 * 2];
			}
			temp = hexBytesH2L(temp);
			// A non-numeric code makes GetNationName throw from parseInt, and the catch below then
			// turns the whole result into null.
			userInfo.nation = GetNationName(hexByes2String(temp, "UTF-16BE"));
			System.out.println(userInfo.nation);
			// 读取出生日期
			temp = new byte[16];
			for (int i = 0; i < temp.length; i++) {
				temp[i] = data[i + 15 * 2 + 1 * 2 + 2 * 2];
			}
			temp = hexBytesH2L(temp);
			userInfo.brithday = hexByes2String(temp, "UTF-16BE");
			System.out.println(userInfo.brithday);
			// 读取家庭地址
			temp = new byte[70];
			for (int i = 0; i < temp.length; i++) {
				temp[i] = data[i + 15 * 2 + 1 * 2 + 2 * 2 + 8 * 2];
			}
			temp = hexBytesH2L(temp);
			userInfo.address = hexByes2String(temp, "UTF-16BE");
			System.out.println(userInfo.address);

			// 读取证件号码
			temp = new byte[36];
			for (int i = 0; i < temp.length; i++) {
				temp[i] = data[i + 15 * 2 + 1 * 2 + 2 * 2 + 8 * 2 + 35 * 2];
			}
			temp = hexBytesH2L(temp);
			userInfo.id = hexByes2String(temp, "UTF-16BE");
			System.out.println(userInfo.id);

			// 读取签发机关
			temp = new byte[30];
			for (int i = 0; i < temp.length; i++) {
				temp[i] = data[i + 15 * 2 + 1 * 2 + 2 * 2 + 8 * 2 + 35 * 2
						+ 18 * 2];
			}
			temp = hexBytesH2L(temp);
			userInfo.issue = hexByes2String(temp, "UTF-16BE");
			System.out.println(userInfo.issue);

			// 读取有效期限
			temp = new byte[16];
			for (int i = 0; i < temp.length; i++) {
				temp[i] = data[i + 15 * 2 + 1 * 2 + 2 * 2 + 8 * 2 + 35 * 2
						+ 18 * 2 + 15 * 2];
			}
			temp = hexBytesH2L(temp);
			userInfo.exper = hexByes2String(temp, "UTF-16BE");
			System.out.println(userInfo.exper);

			// 读取有效期限
			temp = new byte[16];
			for (int i = 0; i < temp.length; i++) {
				temp[i] = data[i + 15 * 2 + 1 * 2 + 2 * 2 + 8 * 2 + 35 * 2
						+ 18 * 2 + 15 * 2 + 8 * 2];
			}
			temp = hexBytesH2L(temp);
			userInfo.exper2 = hexByes2String(temp, "UTF-16BE");
			System.out.println(userInfo.exper2);
		} catch (Exception e) {
			// Any short array or decode failure discards the fields already filled and returns
			// null.
			return null;
		}
		return userInfo;
	}

	/**
	 * Starts from 汉族, so every code outside "02" to "08", including "01" and unknown values,
	 * yields 汉族. A null code throws.
	 */
	public static String GetNationNameOld(String code) {
		String nationname = "汉族";
		if (code.equals("02")) {
			nationname = "蒙古族";
		} else if (code.equals("03")) {
			nationname = "回族";
		} else if (code.equals("04")) {
			nationname = "藏族";
		} else if (code.equals("05")) {
			nationname = "维吾尔族";
		} else if (code.equals("06")) {
			nationname = "苗族";
		} else if (code.equals("07")) {
			nationname = "彝族";
		} else if (code.equals("08")) {
			nationname = "壮族";
		}
		return nationname;
	}

	public static String GetNationName(String codeTemp) {
		String nationname = "";
		// The parse sits outside the try, so a non-numeric code such as "" throws to the caller
		// instead of returning "". Leading zeros are accepted: "01" gives 1.
		int code = Integer.parseInt(codeTemp);
		try {
			switch (code) {
			case 1:
				nationname = "汉族";
				break;
			case 2:
				nationname = "蒙古族";
				break;
			case 3:
				nationname = "回族";
				break;
			case 4:
				nationname = "藏族";
				break;
			case 5:
				nationname = "维吾尔族";
				break;
			case 6:
				nationname = "苗族";
				break;
			case 7:
				nationname = "彝族";
				break;
			case 8:
				nationname = "壮族";
				break;
			case 9:
				nationname = "布依族";
				break;
			case 10:
				nationname = "朝鲜族";
				break;
			case 11:
				nationname = "满族";
				break;
			case 12:
				nationname = "侗族";
				break;
			case 13:
				nationname = "瑶族";
				break;
			case 14:
				nationname = "白族";
				break;
			case 15:
				nationname = "土家族";
				break;
			case 16:
				nationname = "哈尼族";
				break;
			case 17:
				nationname = "哈萨克族";
				break;
			case 18:
				nationname = "傣族";
				break;
			case 19:
				nationname = "黎族";
				break;
			case 20:
				nationname = "傈僳族";
				break;
			case 21:
				nationname = "佤族";
				break;
			case 22:
				nationname = "畲族";
				break;
			case 23:
				nationname = "高山族";
				break;
			case 24:
				nationname = "拉祜族";
				break;
			case 25:
				nationname = "水族";
				break;
			case 26:
				nationname = "东乡族";
				break;
			case 27:
				nationname = "纳西族";
				break;
			case 28:
				nationname = "景颇族";
				break;
			case 29:
				nationname = "柯尔克孜族";
				break;
			case 30:
				nationname = "土族";
				break;
			case 31:
				nationname = "达斡尔族";
				break;
			case 32:
				nationname = "仫佬族";
				break;
			case 33:
				nationname = "羌族";
				break;
			case 34:
				nationname = "布朗族";
				break;
			case 35:
				nationname = "撒拉族";
				break;
			case 36:
				nationname = "毛南族";
				break;
			case 37:
				nationname = "仡佬族";
				break;
			case 38:
				nationname = "锡伯族";
				break;
			case 39:
				nationname = "阿昌族";
				break;
			case 40:
				nationname = "普米族";
				break;
			case 41:
				nationname = "塔吉克族";
				break;
			case 42:
				nationname = "怒族";
				break;
			case 43:
				nationname = "乌孜别克族";
				break;
			case 44:
				nationname = "俄罗斯族";
				break;
			case 45:
				nationname = "鄂温克族";
				break;
			case 46:
				nationname = "德昂族";
				break;
			case 47:
				nationname = "保安族";
				break;
			case 48:
				nationname = "裕固族";
				break;
			case 49:
				nationname = "京族";
				break;
			case 50:
				nationname = "塔塔尔族";
				break;
			case 51:
				nationname = "独龙族";
				break;
			case 52:
				nationname = "鄂伦春族";
				break;
			case 53:
				nationname = "赫哲族";
				break;
			case 54:
				nationname = "门巴族";
				break;
			case 55:
				nationname = "珞巴族";
				break;
			case 56:
				nationname = "基诺族";
				break;
			case 97:
				nationname = "其他";
				break;
			case 98:
				nationname = "外国血统中国籍人士";
				break;
			// Codes outside 1–56, 97 and 98 return an empty name.
			default:
				nationname = "";
				break;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return nationname;
	}

	public static String hexByes2String(byte[] data, String encode) {
		// Only an empty name is replaced; a null encode would throw a NullPointerException, which
		// the UnsupportedEncodingException handler does not catch.
		if ("".equals(encode)) {
			encode = "UTF-16BE";
		}
		String s;
		try {
			// trim removes leading and trailing characters at or below U+0020, so padded fields
			// come back without their spaces.
			s = new String(data, encode).trim();
		} catch (UnsupportedEncodingException e) {
			// The retry uses the same charset name, so it fails the same way and the result
			// becomes an empty string. The printed trace is the first exception.
			try {
				s = new String(data, encode);
			} catch (Exception e1) {
				e.printStackTrace();
				s = "";
			}
		}
		return s;
	}

	/**
	 * Swaps each adjacent byte pair in place and returns the same array. An odd length makes
	 * data[i + 1] run past the end on the last element.
	 */
	public static byte[] hexBytesH2L(byte[] data) {
		byte tmp = 0x00;
		for (int i = 0; i < data.length; i++) {
			if (i % 2 == 0) {
				tmp = data[i];
				data[i] = data[i + 1];
			} else {
				data[i] = tmp;
			}
		}
		return data;
	}

}
