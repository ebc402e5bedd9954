package android.nfc.demo;

/**
 * 身份证文本信息，字段同读卡 SDK 的 UserInfo
 */
public class UserInfo extends cn.com.rennevia.mobilereader.UserInfo {
}
