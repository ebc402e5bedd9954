package android.nfc.demo;

/**
 * 身份证文本信息
 */
public class UserInfo {
	public String name;
	public String sex;
	public String nation;
	public String brithday;
	public String address;
	public String id;
	public String issue;
	public String exper;
	public String exper2;
}
