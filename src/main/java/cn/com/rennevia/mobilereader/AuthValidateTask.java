/*
 * Runs an authorization check off the UI thread and shares its outcome with the socket client.
 * doInBackground calls doAuthValidation, which gathers the device serial and MAC and tries to
 * detect the network carrier from a year-numbered web page. It then posts signed parameters
 * through HttpPoster and reads the JSON reply. On code "200" it copies ip, port, whiteId and an
 * optional memo2 into static fields of CardReader and NfcSocketClient and passes the first three
 * to R.saveValue. onPostExecute logs the returned message and toasts it unless it contains 成功.
 */
package cn.com.rennevia.mobilereader;

import android.os.AsyncTask;
import android.util.Log;

import cn.com.rennevia.mobilereader.reader.CardReader;
import cn.com.rennevia.mobilereader.reader.R;
import cn.com.rennevia.mobilereader.util.HttpPoster;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 静默校验
 */
final class AuthValidateTask extends AsyncTask<Object, Object, String>{

	/**
	 * Supplies the context for device info and R.saveValue, and shows the failure toast.
	 */
	private NFCReaderHelper helper;
	
	private AuthValidateTask(NFCReaderHelper context){
		this.helper=context;
	}
	
	AuthValidateTask(NFCReaderHelper context, byte unused){
		this(context);
	}
	
	/**
	 * Always returns a non-null message; only the success path produces text containing 成功, which
	 * is what onPostExecute uses to decide whether to toast.
	 */
	private String doAuthValidation(){
		String message="";
		
		String serial="";
		String mac="";
		
		// If either lookup throws, both values that were not yet set stay empty strings and the
		// request is still sent.
		try {
			serial=DeviceInfo.getSerial();
			mac=new DeviceInfo(helper.context).getMac();
		} catch (Exception e) {
			
		}
		
		Map<String,String> params=new HashMap<String,String>();
		
		//运营商信息
		Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        HttpURLConnection conn  = null;
        BufferedReader brw = null;
        String yunyingshangType=null;
        try {
            // The host name starts with the current year, so the lookup address changes each year.
            conn = (HttpURLConnection) new URL("http://"+year+".ip138.com/ic.asp").openConnection();
            conn.setConnectTimeout(1500);
            conn.setReadTimeout(2000);
        	if(conn.getResponseCode() == 200){
        		brw = new BufferedReader(new InputStreamReader(conn.getInputStream(),"gbk"));
        		String yunyingshangInfo="";
	            String line;
                while((line = brw.readLine()) != null){
                	yunyingshangInfo+=line;
                }
                // The first carrier name found wins in this order; if none appears, the type stays
                // null and the key is left out of the request.
                if(yunyingshangInfo!=null&&yunyingshangInfo.contains("移动"))yunyingshangType="移动";
                else if(yunyingshangInfo!=null&&yunyingshangInfo.contains("联通"))yunyingshangType="联通";
                else if(yunyingshangInfo!=null&&yunyingshangInfo.contains("电信"))yunyingshangType="电信";
        	}
        } catch (Exception e) {
            e.printStackTrace();
            // Only an exception triggers this second try, with the previous year's host; a non-200
            // response on the first try does not.
            try {
            	year = cal.get(Calendar.YEAR) - 1;
            	conn = (HttpURLConnection) new URL("http://"+year+".ip138.com/ic.asp").openConnection();
            	conn.setConnectTimeout(1500);
            	conn.setReadTimeout(2000);
            	if(conn.getResponseCode() == 200){
                    brw = new BufferedReader(new InputStreamReader(conn.getInputStream(),"gbk"));
                    String yunyingshangInfo="";
                    String line;
                    while((line = brw.readLine()) != null){
                    	yunyingshangInfo+=line;
                    }
                    if(yunyingshangInfo!=null&&yunyingshangInfo.contains("移动"))yunyingshangType="移动";
                    else if(yunyingshangInfo!=null&&yunyingshangInfo.contains("联通"))yunyingshangType="联通";
                    else if(yunyingshangInfo!=null&&yunyingshangInfo.contains("电信"))yunyingshangType="电信";
            	}
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        finally{
        	if(brw!=null){
        		try {
        		    brw.close();
        			} catch (Exception e) { 
        			    e.printStackTrace();
        			}
        	}
        }
        if(yunyingshangType!=null)params.put("yunyingshangType", yunyingshangType);
		
        // memo2 is always sent as the fixed value "99".
        params.put("memo2", "99");
        
		//获取返回结果
		String result=HttpPoster.postSigned("http://auth.example:9080/nfcreader/public/auth/validate", params, NFCReaderHelper.appKey, NFCReaderHelper.appSecret,serial,mac);
		
		// 结果码暂不区分处理
		if(result.equals(HttpPoster.CODE_TIMEOUT)){
		}else if(result.equals(HttpPoster.CODE_ERROR)){
		}else{
		}
		
		Log.e("NFC_Reader",result);
		
		//解析
		if(result!=null&&result.length()>0){
			try {
				// getString throws when a key is missing, and the catch below replaces the
				// message. So a "200" reply lacking ip, port or whiteId is reported as a failure
				// and no static field is updated.
				JSONObject jsonObj=new JSONObject(result);
				
				String code=jsonObj.getString("code");
				message=jsonObj.getString("message");
				
				if(code!=null&&"200".equals(code)){
					
					//扩展字段
					String serverIp=jsonObj.getString("ip");
					message="授权码校验成功"+serverIp;
					
					//扩展字段
					String serverPort=jsonObj.getString("port");
					//扩展字段
					String nfcDeviceId=jsonObj.getString("whiteId");
					try {
						// memo2 is optional in the reply; when absent, connectMode keeps its
						// previous value, which starts as "2".
						String connectMode=jsonObj.getString("memo2");
						NfcSocketClient.connectMode=connectMode;
					} catch (Exception e) {
					}
					
					// NfcSocketClient reads deviceId in its apply request and connectMode to
					// choose how openSocket connects.
					CardReader.ip=serverIp;
					CardReader.port=serverPort;
					NfcSocketClient.deviceId=nfcDeviceId;
					
					// A failure here is only logged; the static fields above are already set.
					try {
						R.saveValue(helper.context, "nfc_ip", serverIp);
						R.saveValue(helper.context, "nfc_port", serverPort);
						R.saveValue(helper.context, "nfc_deviceId", nfcDeviceId);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}else{
					try {
						// For any code other than "200", empty strings are passed to R.saveValue
						// under the same three keys.
						if(code!=null&&(!"200".equals(code)||"400".equals(code))){
							try {
								R.saveValue(helper.context, "nfc_ip", "");
								R.saveValue(helper.context, "nfc_port", "");
								R.saveValue(helper.context, "nfc_deviceId", "");
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					} catch (Exception e) {
						
						e.printStackTrace();
					}
					// The server's own message is kept unless it is empty.
					if(message==null||"".equals(message))
						message="授权码校验失败，其他原因";
				}
				
				
			} catch (Exception e) {
				message="授权码校验失败,异常";
				e.printStackTrace();
			}
		}else{
			message="授权码校验出现问题，请重试";
		}
		return message;
	}
	
	private void showResult(String result){
		super.onPostExecute(result);
		//显示结果，同样，你可以换成你需要的展示方式，你自行处理
		try {
			Log.e("校验结果", result);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		//其他结果进行全局提醒
		if(result!=null&&!result.contains("成功")){
			helper.toast(result);
		}
	}

	@Override
	protected String doInBackground(Object... arg0) {
		// Runs on the background thread; the returned message is handed to onPostExecute.
		return doAuthValidation();
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		//显示结果，同样，你可以换成你需要的展示方式，你自行处理
		try {
			Log.e("校验结果", result);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		//其他结果进行全局提醒
		if(result!=null&&!result.contains("成功")){
			helper.toast(result);
		}
	}
}
