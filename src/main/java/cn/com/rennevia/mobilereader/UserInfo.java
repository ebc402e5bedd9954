/*
 * Holds the card's text as public strings, all null until set; toString prints one labelled field
 * per line, with both validity dates joined by a dash.
 */
package cn.com.rennevia.mobilereader;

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

	@Override
	public String toString() {
		return "姓名:" + name + "\n性别:" + sex + "\n民族:" + nation + "\n出生:" + brithday
				+ "\n住址:" + address + "\n公民身份号码:" + id + "\n签发机关:" + issue
				+ "\n有效期限:" + exper + "-" + exper2;
	}
}
